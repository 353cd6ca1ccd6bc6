/*
 * Declares two Dagger modules for OfferDetailsViewModel. BindsModule puts the view model into the
 * Hilt view model map under its class name, and KeyModule adds the same name to the key set.
 * Private constructors prevent instantiation.
 */
package com.zenrania.changers.view.rewards.offerDetials;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OfferDetailsViewModel_HiltModules {
  private OfferDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  abstract public static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.rewards.offerDetials.OfferDetailsViewModel")
    abstract public ViewModel binds(OfferDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Keep this equal to the StringKey on binds, so the key set and the map entry name the same
      // view model.
      return "com.zenrania.changers.view.rewards.offerDetials.OfferDetailsViewModel";
    }
  }
}
