/*
 * Overrides BaseFragment's inject() to fill UndefinedJourneyFragment's fields, at most once, from
 * the component this instance holds as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.undefinedjourneys;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of UndefinedJourneyFragment: injects UndefinedJourneyFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_UndefinedJourneyFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_UndefinedJourneyFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Any inject() after the first sees this flag and skips the casts and the injector.
      injected = true;
      ((UndefinedJourneyFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUndefinedJourneyFragment(UnsafeCasts.<UndefinedJourneyFragment>unsafeCast(this));
    }
  }
}
