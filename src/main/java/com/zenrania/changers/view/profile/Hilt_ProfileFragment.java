/*
 * Provides BaseFragment's inject hook for ProfileFragment: the first call looks up the component
 * and injects, and later calls return.
 */
package com.zenrania.changers.view.profile;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ProfileFragment: injects ProfileFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_ProfileFragment extends BaseFragment {
  /**
   * Only inject() changes this, setting it true before the injector call, so a throw there is not
   * retried.
   */
  private boolean injected = false;

  Hilt_ProfileFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProfileFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectProfileFragment(UnsafeCasts.<ProfileFragment>unsafeCast(this));
    }
  }
}
