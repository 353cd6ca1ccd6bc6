/*
 * Injects CustomActivityInfoFragment's members by asking the fragment's own Hilt component for its
 * generated injector, and does so at most once per instance.
 */
package com.zenrania.changers.view.customactivities;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CustomActivityInfoFragment: injects CustomActivityInfoFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_CustomActivityInfoFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CustomActivityInfoFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before the injector call, so if injection throws, later inject() calls
    // return here and do not retry.
    if (!injected) {
      injected = true;
      ((CustomActivityInfoFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCustomActivityInfoFragment(UnsafeCasts.<CustomActivityInfoFragment>unsafeCast(this));
    }
  }
}
