/*
 * Declares the method that injects dependencies into a StepsGoalSettingsFragment.
 */
package com.zenrania.changers.view.stepsgoal;

public interface StepsGoalSettingsFragment_GeneratedInjector {
  void injectStepsGoalSettingsFragment(StepsGoalSettingsFragment stepsGoalSettingsFragment);
}
