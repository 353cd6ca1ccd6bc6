/*
 * Registers CommunityViewModel for Hilt's view model lookup. KeyModule adds its class name to the
 * key set. BindsModule puts the view model into the view model map under that same name.
 */
package com.zenrania.changers.view.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommunityViewModel_HiltModules {
  private CommunityViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Equals the StringKey in BindsModule, so the key in the set and the map entry name the same
      // class.
      return "com.zenrania.changers.view.community.CommunityViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds no construction logic of its own; the map entry is whatever binding provides
     * CommunityViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.community.CommunityViewModel")
    public abstract ViewModel binds(CommunityViewModel vm);
  }
}
