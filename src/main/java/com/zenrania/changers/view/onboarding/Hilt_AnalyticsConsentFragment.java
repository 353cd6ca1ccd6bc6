/*
 * Injects AnalyticsConsentFragment's members when BaseFragment invokes inject(), with a flag
 * limiting the work to one pass.
 */
package com.zenrania.changers.view.onboarding;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AnalyticsConsentFragment: injects AnalyticsConsentFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_AnalyticsConsentFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_AnalyticsConsentFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Passes only once; the cast of this to GeneratedComponentManagerHolder below throws
    // ClassCastException if the object does not implement that interface.
    if (!injected) {
      injected = true;
      ((AnalyticsConsentFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAnalyticsConsentFragment(UnsafeCasts.<AnalyticsConsentFragment>unsafeCast(this));
    }
  }
}
