/*
 * Registers PurchasedVoucherViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule places the instance into a ViewModel map under the class's fully qualified name.
 * KeyModule adds that same name to the key set Hilt consults.
 */
package com.zenrania.changers.view.rewards.purchasedVoucher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PurchasedVoucherViewModel_HiltModules {
  private PurchasedVoucherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.rewards.purchasedVoucher.PurchasedVoucherViewModel")
    public abstract ViewModel binds(PurchasedVoucherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {

      // Must match the @StringKey value in BindsModule exactly, or this key points to no entry in
      // the map.
      return "com.zenrania.changers.view.rewards.purchasedVoucher.PurchasedVoucherViewModel";
    }
  }
}
