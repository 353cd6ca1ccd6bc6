/*
 * Registers SelectOfferViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the instance into a map keyed by its class-name string, and KeyModule adds that
 * same string to a key set.
 */
package com.zenrania.changers.view.rewards.selectOffer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectOfferViewModel_HiltModules {
  private SelectOfferViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string returned by KeyModule.provide are identical, so a change to one must
     * be made in both.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.rewards.selectOffer.SelectOfferViewModel")
    public abstract ViewModel binds(SelectOfferViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zenrania.changers.view.rewards.selectOffer.SelectOfferViewModel";
    }
  }
}
