/*
 * Registers AllianzWorldRunPromptViewModel with Hilt's view model lookup. KeyModule adds its fully
 * qualified name to the key set, and BindsModule puts the view model into a ViewModel map under
 * that same string.
 */
package com.zenrania.changers.view.allianzworldrun;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AllianzWorldRunPromptViewModel_HiltModules {
  private AllianzWorldRunPromptViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule, or the key set and the map entry no
      // longer match.
      return "com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptViewModel")
    public abstract ViewModel binds(AllianzWorldRunPromptViewModel vm);
  }
}
