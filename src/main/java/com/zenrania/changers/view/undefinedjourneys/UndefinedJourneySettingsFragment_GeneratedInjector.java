/*
 * Declares the method that injects dependencies into an UndefinedJourneySettingsFragment.
 */
package com.zenrania.changers.view.undefinedjourneys;

public interface UndefinedJourneySettingsFragment_GeneratedInjector {
  void injectUndefinedJourneySettingsFragment(
      UndefinedJourneySettingsFragment undefinedJourneySettingsFragment);
}
