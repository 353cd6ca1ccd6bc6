/*
 * Declares the method that injects dependencies into an UndefinedJourneyDetailsActivity.
 */
package com.zenrania.changers.view.undefinedjourneys;

public interface UndefinedJourneyDetailsActivity_GeneratedInjector {
  void injectUndefinedJourneyDetailsActivity(
      UndefinedJourneyDetailsActivity undefinedJourneyDetailsActivity);
}
