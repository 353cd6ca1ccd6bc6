/*
 * Supplies the OfferDetailsViewModel key string to Dagger. get and the static provide both return
 * KeyModule.provide's value after a null check.
 */
package com.zenrania.changers.view.rewards.offerDetials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfferDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OfferDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every create call returns the one instance held by InstanceHolder, which is built when that
    // class is first initialized.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OfferDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OfferDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfferDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
