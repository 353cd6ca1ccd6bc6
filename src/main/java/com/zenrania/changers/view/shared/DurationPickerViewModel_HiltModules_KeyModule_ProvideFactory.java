/*
 * Exposes the DurationPickerViewModel key string as a Dagger Factory. get() and the static
 * provide() both return the name from KeyModule.provide() after a null check.
 */
package com.zenrania.changers.view.shared;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DurationPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DurationPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DurationPickerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: class-initialisation rules create the single stateless instance lazily on the
   * first create() call.
   */
  private static final class InstanceHolder {
    private static final DurationPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DurationPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
