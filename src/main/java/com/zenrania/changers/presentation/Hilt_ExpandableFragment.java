/*
 * Injects ExpandableFragment's fields at most once per instance, through the component that the
 * fragment exposes as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.presentation;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ExpandableFragment: injects its fields through its own injector.
 */
public abstract class Hilt_ExpandableFragment extends HomeFragment {
  private boolean injected = false;

  Hilt_ExpandableFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so any later call to inject() does nothing.
    if (!injected) {
      injected = true;
      ((ExpandableFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectExpandableFragment(UnsafeCasts.<ExpandableFragment>unsafeCast(this));
    }
  }
}
