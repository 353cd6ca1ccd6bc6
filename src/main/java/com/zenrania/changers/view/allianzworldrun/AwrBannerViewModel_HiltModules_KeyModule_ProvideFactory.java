/*
 * Wraps KeyModule's view model name in a Factory of String that is shared as one instance.
 */
package com.zenrania.changers.view.allianzworldrun;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AwrBannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AwrBannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A constant is returned, yet checkNotNullFromProvides still rejects any null.
    return Preconditions.checkNotNullFromProvides(AwrBannerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built lazily when the holder class first loads, on the first create() call.
     */
    private static final AwrBannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AwrBannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
