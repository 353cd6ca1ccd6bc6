/*
 * Registers LotteryDetailsViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule adds the instance to the ViewModel map under its fully qualified class name, and
 * KeyModule contributes that same name to the key set. Both strings must match for a lookup to
 * find this view model.
 */
package com.zenrania.changers.view.rewards.lotteryDetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LotteryDetailsViewModel_HiltModules {
  /**
   * The private constructor keeps this class a holder for the nested modules.
   */
  private LotteryDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.rewards.lotteryDetails.LotteryDetailsViewModel")
    public abstract ViewModel binds(LotteryDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must stay identical to the StringKey on BindsModule.binds.
      return "com.zenrania.changers.view.rewards.lotteryDetails.LotteryDetailsViewModel";
    }
  }
}
