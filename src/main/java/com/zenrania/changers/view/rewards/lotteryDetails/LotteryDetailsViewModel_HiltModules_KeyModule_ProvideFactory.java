/*
 * Supplies the LotteryDetailsViewModel key string as a Dagger Factory. create returns one shared
 * instance held in a nested class. provide forwards to KeyModule.provide and fails if that returns
 * null.
 */
package com.zenrania.changers.view.rewards.lotteryDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LotteryDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LotteryDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LotteryDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialisation happens once, so the first call to create builds INSTANCE, and every
   * later call gets that same object.
   */
  private static final class InstanceHolder {
    private static final LotteryDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LotteryDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
