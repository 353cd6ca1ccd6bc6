/*
 * Supplies the LotteriesViewModel key string as a Dagger Factory. create returns one shared
 * instance kept in a nested holder class. provide forwards to KeyModule.provide and fails if that
 * returns null.
 */
package com.zenrania.changers.view.rewards.lotteries;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LotteriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LotteriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LotteriesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialisation runs once, so INSTANCE is built on the first call to create, and any
   * later caller gets that same object.
   */
  private static final class InstanceHolder {
    private static final LotteriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LotteriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
