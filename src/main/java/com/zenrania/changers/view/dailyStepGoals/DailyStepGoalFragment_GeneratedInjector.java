/*
 * Declares the Hilt injection method for DailyStepGoalFragment instances.
 */
package com.zenrania.changers.view.dailyStepGoals;

public interface DailyStepGoalFragment_GeneratedInjector {
  void injectDailyStepGoalFragment(DailyStepGoalFragment dailyStepGoalFragment);
}
