/*
 * Registers TrackingSourcesViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the instance into a map under its class-name string, and KeyModule adds the
 * same string to the key set.
 */
package com.zenrania.changers.view.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TrackingSourcesViewModel_HiltModules {
  private TrackingSourcesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string from KeyModule.provide are identical, so any rename has to update
     * both.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.settings.TrackingSourcesViewModel")
    public abstract ViewModel binds(TrackingSourcesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zenrania.changers.view.settings.TrackingSourcesViewModel";
    }
  }
}
