/*
 * Supplies the PurchasedLotteryViewModel key string to Dagger as a Factory by delegating to
 * KeyModule.provide(), and rejects a null result.
 */
package com.zenrania.changers.view.rewards.purchasedLottery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasedLotteryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PurchasedLotteryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PurchasedLotteryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the one stateless instance is created lazily on the first create() call, under
   * class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final PurchasedLotteryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PurchasedLotteryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
