/*
 * Declares the method that injects dependencies into an UndefinedJourneySettings activity.
 */
package com.zenrania.changers.view.undefinedjourneys;

public interface UndefinedJourneySettings_GeneratedInjector {
  void injectUndefinedJourneySettings(UndefinedJourneySettings undefinedJourneySettings);
}
