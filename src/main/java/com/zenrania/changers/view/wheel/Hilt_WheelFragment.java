/*
 * Injects WheelFragment's fields once, by casting itself to GeneratedComponentManagerHolder, so
 * HomeFragment or one of its bases must implement that interface or the cast throws.
 */
package com.zenrania.changers.view.wheel;

import com.zenrania.changers.presentation.HomeFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of WheelFragment: injects WheelFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_WheelFragment extends HomeFragment {
  private boolean injected = false;

  Hilt_WheelFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Later calls return without injecting again.
    if (!injected) {
      injected = true;
      ((WheelFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectWheelFragment(UnsafeCasts.<WheelFragment>unsafeCast(this));
    }
  }
}
