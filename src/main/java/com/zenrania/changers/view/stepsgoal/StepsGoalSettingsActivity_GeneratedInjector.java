/*
 * Declares the method that injects dependencies into a StepsGoalSettingsActivity.
 */
package com.zenrania.changers.view.stepsgoal;

public interface StepsGoalSettingsActivity_GeneratedInjector {
  void injectStepsGoalSettingsActivity(StepsGoalSettingsActivity stepsGoalSettingsActivity);
}
