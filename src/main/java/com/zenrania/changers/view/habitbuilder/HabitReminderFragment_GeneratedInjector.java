/*
 * Declares the Hilt injection method for HabitReminderFragment instances.
 */
package com.zenrania.changers.view.habitbuilder;

public interface HabitReminderFragment_GeneratedInjector {
  void injectHabitReminderFragment(HabitReminderFragment habitReminderFragment);
}
