/*
 * Registers DurationPickerViewModel with Hilt's view-model lookup. BindsModule puts the view model
 * into a map keyed by its fully qualified class name. KeyModule adds that same name to the key
 * set. The two string literals are identical and must be changed together.
 */
package com.zenrania.changers.view.shared;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DurationPickerViewModel_HiltModules {
  /**
   * The private constructor means this class only serves as a holder for the two nested modules.
   */
  private DurationPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zenrania.changers.view.shared.DurationPickerViewModel")
    public abstract ViewModel binds(DurationPickerViewModel vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zenrania.changers.view.shared.DurationPickerViewModel";
    }
  }
}
