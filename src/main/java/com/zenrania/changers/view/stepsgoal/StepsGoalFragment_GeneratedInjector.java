/*
 * Declares the method that injects dependencies into a StepsGoalFragment.
 */
package com.zenrania.changers.view.stepsgoal;

public interface StepsGoalFragment_GeneratedInjector {
  void injectStepsGoalFragment(StepsGoalFragment stepsGoalFragment);
}
