/*
 * Exposes the VouchersViewModel key string as a Dagger Factory. create() always hands back a
 * single instance held in a nested holder class. provide() passes KeyModule.provide's value
 * through a null check.
 */
package com.zenrania.changers.view.rewards.vouchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VouchersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VouchersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VouchersViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded only when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final VouchersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VouchersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
