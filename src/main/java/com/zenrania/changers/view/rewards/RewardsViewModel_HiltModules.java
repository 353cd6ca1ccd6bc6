/*
 * Registers RewardsViewModel with Hilt's view model lookup through two Dagger modules. BindsModule
 * puts the instance into the ViewModel map under its fully qualified class name, and KeyModule
 * adds that same name to the key set. Both strings must match exactly for a lookup to find this
 * view model.
 */
package com.zenrania.changers.view.rewards;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RewardsViewModel_HiltModules {
  /**
   * The private constructor keeps this class a holder for its nested modules only.
   */
  private RewardsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.rewards.RewardsViewModel")
    public abstract ViewModel binds(RewardsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must equal the StringKey on BindsModule.binds, character for character.
      return "com.zenrania.changers.view.rewards.RewardsViewModel";
    }
  }
}
