/*
 * Fills LocationPermissionInfoFragment's fields by overriding the superclass's inject(), reading
 * the component from this instance viewed as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.shared;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of LocationPermissionInfoFragment: injects LocationPermissionInfoFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_LocationPermissionInfoFragment extends BaseFragment {
  /**
   * Set on the first inject() call, so any later call returns without touching the component.
   */
  private boolean injected = false;

  Hilt_LocationPermissionInfoFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // A component that is not a LocationPermissionInfoFragment injector makes the cast in the
      // call below throw ClassCastException.
      injected = true;
      ((LocationPermissionInfoFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLocationPermissionInfoFragment(UnsafeCasts.<LocationPermissionInfoFragment>unsafeCast(this));
    }
  }
}
