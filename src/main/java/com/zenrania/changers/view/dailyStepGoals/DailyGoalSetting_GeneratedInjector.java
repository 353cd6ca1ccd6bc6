/*
 * Declares the Hilt injection method for DailyGoalSetting activity instances.
 */
package com.zenrania.changers.view.dailyStepGoals;

public interface DailyGoalSetting_GeneratedInjector {
  void injectDailyGoalSetting(DailyGoalSetting dailyGoalSetting);
}
