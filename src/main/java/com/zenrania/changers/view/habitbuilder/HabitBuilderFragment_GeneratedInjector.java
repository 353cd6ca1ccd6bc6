/*
 * Declares the Hilt injection method for HabitBuilderFragment instances.
 */
package com.zenrania.changers.view.habitbuilder;

public interface HabitBuilderFragment_GeneratedInjector {
  void injectHabitBuilderFragment(HabitBuilderFragment habitBuilderFragment);
}
