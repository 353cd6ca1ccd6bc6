/*
 * Injects HomeFragment's fields at most once per instance, through the component that the fragment
 * exposes as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.presentation;

import com.zenrania.changers.view.challenge.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of HomeFragment: injects its fields through its own injector.
 */
public abstract class Hilt_HomeFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_HomeFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before the injector runs, so a repeated call to inject() does nothing.
    if (!injected) {
      injected = true;
      ((HomeFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectHomeFragment(UnsafeCasts.<HomeFragment>unsafeCast(this));
    }
  }
}
