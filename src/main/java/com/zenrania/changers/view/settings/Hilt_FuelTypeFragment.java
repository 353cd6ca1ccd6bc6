/*
 * inject takes the component from this object through GeneratedComponentManagerHolder, casts it to
 * FuelTypeFragment_GeneratedInjector and injects this object as a FuelTypeFragment. The flag, set
 * beforehand, keeps that to one time.
 */
package com.zenrania.changers.view.settings;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of FuelTypeFragment: injects FuelTypeFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_FuelTypeFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_FuelTypeFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FuelTypeFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectFuelTypeFragment(UnsafeCasts.<FuelTypeFragment>unsafeCast(this));
    }
  }
}
