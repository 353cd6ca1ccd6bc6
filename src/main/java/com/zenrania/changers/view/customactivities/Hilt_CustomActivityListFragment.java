/*
 * Runs CustomActivityListFragment's member injection once per instance, fetching the injector from
 * the component this fragment exposes as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.customactivities;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CustomActivityListFragment: injects CustomActivityListFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_CustomActivityListFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CustomActivityListFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Because the flag is set first, a repeat call returns without touching the component again,
      // even after an injection that failed.
      injected = true;
      ((CustomActivityListFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCustomActivityListFragment(UnsafeCasts.<CustomActivityListFragment>unsafeCast(this));
    }
  }
}
