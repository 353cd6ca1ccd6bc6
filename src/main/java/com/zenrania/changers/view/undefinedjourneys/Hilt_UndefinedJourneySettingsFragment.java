/*
 * Fills UndefinedJourneySettingsFragment's fields through BaseFragment's inject() hook, reading
 * the component from this object viewed as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.undefinedjourneys;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of UndefinedJourneySettingsFragment: injects UndefinedJourneySettingsFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_UndefinedJourneySettingsFragment extends BaseFragment {
  /**
   * False until inject() first runs; after that, inject() does nothing.
   */
  private boolean injected = false;

  Hilt_UndefinedJourneySettingsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // If the component is not an UndefinedJourneySettingsFragment injector, the cast in the call
      // below throws ClassCastException.
      injected = true;
      ((UndefinedJourneySettingsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUndefinedJourneySettingsFragment(UnsafeCasts.<UndefinedJourneySettingsFragment>unsafeCast(this));
    }
  }
}
