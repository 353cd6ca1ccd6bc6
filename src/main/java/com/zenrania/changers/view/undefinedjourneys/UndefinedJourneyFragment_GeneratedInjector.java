/*
 * Declares the method that injects dependencies into an UndefinedJourneyFragment.
 */
package com.zenrania.changers.view.undefinedjourneys;

public interface UndefinedJourneyFragment_GeneratedInjector {
  void injectUndefinedJourneyFragment(UndefinedJourneyFragment undefinedJourneyFragment);
}
