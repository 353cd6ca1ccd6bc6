/*
 * Registers TreeplantingViewModel for Hilt's view model lookup. BindsModule puts the view model
 * into a map keyed by its class-name string, and KeyModule adds that same string to a key set.
 */
package com.zenrania.changers.view.tree;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TreeplantingViewModel_HiltModules {
  /**
   * Private constructor: the class only groups the two nested modules and is never instantiated.
   */
  private TreeplantingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.tree.TreeplantingViewModel")
    public abstract ViewModel binds(TreeplantingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zenrania.changers.view.tree.TreeplantingViewModel";
    }
  }
}
