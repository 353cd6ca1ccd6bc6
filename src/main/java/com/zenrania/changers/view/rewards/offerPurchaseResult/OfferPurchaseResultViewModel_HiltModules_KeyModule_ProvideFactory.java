/*
 * Dagger factory for the OfferPurchaseResultViewModel key string. get delegates to the static
 * provide, which calls KeyModule.provide and rejects a null result through Preconditions.
 */
package com.zenrania.changers.view.rewards.offerPurchaseResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfferPurchaseResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OfferPurchaseResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // create always returns the single instance from InstanceHolder, built lazily when that holder
    // class is first initialized.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OfferPurchaseResultViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OfferPurchaseResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfferPurchaseResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
