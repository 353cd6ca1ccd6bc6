/*
 * Exposes KeyModule's view model name as a Factory of String, through one shared instance.
 */
package com.zenrania.changers.view.allianzworldrun;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllianzWorldRunPromptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllianzWorldRunPromptViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The key comes from a constant, and checkNotNullFromProvides still guards against a null
    // return.
    return Preconditions.checkNotNullFromProvides(AllianzWorldRunPromptViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is loaded on the first create() call, which builds this single instance
     * lazily.
     */
    private static final AllianzWorldRunPromptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllianzWorldRunPromptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
