/*
 * Registers OfferPurchaseResultViewModel with Hilt through two modules. BindsModule binds it into
 * the view model map keyed by its fully qualified class name, and KeyModule adds that same name to
 * the key set.
 */
package com.zenrania.changers.view.rewards.offerPurchaseResult;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OfferPurchaseResultViewModel_HiltModules {
  private OfferPurchaseResultViewModel_HiltModules() {
  }

  @dagger.Module
  abstract public static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.rewards.offerPurchaseResult.OfferPurchaseResultViewModel")
    abstract public ViewModel binds(OfferPurchaseResultViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Keep this equal to the StringKey on binds; otherwise the key set would name an entry the
      // map does not hold.
      return "com.zenrania.changers.view.rewards.offerPurchaseResult.OfferPurchaseResultViewModel";
    }
  }
}
