/*
 * Hands Dagger the DailyStepGoalViewModel key string. create() returns one shared instance, held
 * in a nested class and built on first use. get() and provide() both call KeyModule.provide() and
 * throw if it returns null.
 */
package com.zenrania.changers.data.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DailyStepGoalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DailyStepGoalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DailyStepGoalViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DailyStepGoalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DailyStepGoalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
