/*
 * Declares a single method that injects the dependencies of an ActivityPrompt.
 */
package com.zenrania.changers.view.manualtracking.prompts;

public interface ActivityPrompt_GeneratedInjector {
  void injectActivityPrompt(ActivityPrompt activityPrompt);
}
