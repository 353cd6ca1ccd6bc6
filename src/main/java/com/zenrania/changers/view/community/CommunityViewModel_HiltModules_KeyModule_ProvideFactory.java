/*
 * Supplies the CommunityViewModel key string as a Factory, using one shared instance kept in
 * InstanceHolder.
 */
package com.zenrania.changers.view.community;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CommunityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is only loaded on the first call, so the single instance is created lazily
    // and without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null; it returns a constant string, so this check
    // passes.
    return Preconditions.checkNotNullFromProvides(CommunityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CommunityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
