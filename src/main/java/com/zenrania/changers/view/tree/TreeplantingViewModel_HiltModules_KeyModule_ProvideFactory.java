/*
 * Supplies the TreeplantingViewModel key string through the Factory interface. get() and provide()
 * both return KeyModule.provide() after a null check, and create() returns one shared instance.
 */
package com.zenrania.changers.view.tree;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TreeplantingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TreeplantingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TreeplantingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder class is initialized only when create() first reads INSTANCE, so the shared
   * factory is built lazily.
   */
  private static final class InstanceHolder {
    private static final TreeplantingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TreeplantingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
