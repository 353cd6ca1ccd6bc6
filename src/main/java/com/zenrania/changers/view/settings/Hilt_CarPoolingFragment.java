/*
 * The first inject call casts this object to GeneratedComponentManagerHolder and uses its
 * component as a CarPoolingFragment_GeneratedInjector to inject it as a CarPoolingFragment. Later
 * calls do nothing, because the flag is set first.
 */
package com.zenrania.changers.view.settings;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CarPoolingFragment: injects CarPoolingFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_CarPoolingFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CarPoolingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CarPoolingFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCarPoolingFragment(UnsafeCasts.<CarPoolingFragment>unsafeCast(this));
    }
  }
}
