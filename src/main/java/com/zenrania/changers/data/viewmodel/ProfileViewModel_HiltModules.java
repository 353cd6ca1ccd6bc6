/*
 * Registers ProfileViewModel with Hilt's view-model lookup. BindsModule maps the key string to the
 * injected instance in a ViewModel map, and KeyModule adds that same string to the key set. The
 * two strings are the class's fully qualified name and must match. The outer class only groups the
 * two modules and cannot be instantiated.
 */
package com.zenrania.changers.data.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.data.viewmodel.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zenrania.changers.data.viewmodel.ProfileViewModel";
    }
  }
}
