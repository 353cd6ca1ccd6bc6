/*
 * Registers AwrBannerViewModel with Hilt's view model lookup: KeyModule contributes its qualified
 * name to the key set, and BindsModule maps that same name to the view model as a ViewModel.
 */
package com.zenrania.changers.view.allianzworldrun;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AwrBannerViewModel_HiltModules {
  private AwrBannerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to equal the StringKey in BindsModule so the key set and the map entry agree.
      return "com.zenrania.changers.view.allianzworldrun.AwrBannerViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.allianzworldrun.AwrBannerViewModel")
    public abstract ViewModel binds(AwrBannerViewModel vm);
  }
}
