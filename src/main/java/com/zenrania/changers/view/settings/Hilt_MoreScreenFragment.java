/*
 * Overrides inject so that its first call obtains the component through
 * GeneratedComponentManagerHolder and injects this object, cast to MoreScreenFragment, via
 * MoreScreenFragment_GeneratedInjector. Setting injected first makes later calls return at once.
 */
package com.zenrania.changers.view.settings;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of MoreScreenFragment: injects MoreScreenFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_MoreScreenFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_MoreScreenFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MoreScreenFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMoreScreenFragment(UnsafeCasts.<MoreScreenFragment>unsafeCast(this));
    }
  }
}
