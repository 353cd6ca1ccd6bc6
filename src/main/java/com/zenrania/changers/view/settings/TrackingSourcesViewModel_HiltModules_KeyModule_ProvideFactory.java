/*
 * Hands the TrackingSourcesViewModel key string to Dagger as a Factory. create() returns a single
 * shared instance from a nested holder, and get() and provide() delegate to KeyModule.provide. A
 * null from that call is rejected by checkNotNullFromProvides.
 */
package com.zenrania.changers.view.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingSourcesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrackingSourcesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TrackingSourcesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Its field is set up when create() first touches it.
   */
  private static final class InstanceHolder {
    private static final TrackingSourcesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackingSourcesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
