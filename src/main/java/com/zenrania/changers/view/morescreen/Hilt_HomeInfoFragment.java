/*
 * Supplies the inject hook that BaseFragment calls, and fills HomeInfoFragment's members at most
 * once per instance.
 */
package com.zenrania.changers.view.morescreen;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of HomeInfoFragment: injects HomeInfoFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_HomeInfoFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_HomeInfoFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Flipped before injecting, so a second inject() call skips the work; the cast chain below
      // needs this object to be a GeneratedComponentManagerHolder.
      injected = true;
      ((HomeInfoFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectHomeInfoFragment(UnsafeCasts.<HomeInfoFragment>unsafeCast(this));
    }
  }
}
