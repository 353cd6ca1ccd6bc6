/*
 * Injects VisibilityInfoFragment's fields once through the superclass's inject() hook, casting
 * this to GeneratedComponentManagerHolder to reach the component.
 */
package com.zenrania.changers.view.shared;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of VisibilityInfoFragment: injects VisibilityInfoFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_VisibilityInfoFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_VisibilityInfoFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Marked before injecting, so an exception from the injector leaves the flag set and the
      // injection is not tried again.
      injected = true;
      ((VisibilityInfoFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVisibilityInfoFragment(UnsafeCasts.<VisibilityInfoFragment>unsafeCast(this));
    }
  }
}
