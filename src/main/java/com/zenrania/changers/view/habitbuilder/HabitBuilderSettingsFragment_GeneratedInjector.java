/*
 * Declares the Hilt injection method for HabitBuilderSettingsFragment instances.
 */
package com.zenrania.changers.view.habitbuilder;

public interface HabitBuilderSettingsFragment_GeneratedInjector {
  void injectHabitBuilderSettingsFragment(
      HabitBuilderSettingsFragment habitBuilderSettingsFragment);
}
