/*
 * Overrides BaseFragment's inject() to fill StepsGoalSettingsFragment's fields from the component
 * this instance holds.
 */
package com.zenrania.changers.view.stepsgoal;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of StepsGoalSettingsFragment: injects StepsGoalSettingsFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_StepsGoalSettingsFragment extends BaseFragment {
  /**
   * Keeps inject() idempotent: only the first call casts and calls the injector.
   */
  private boolean injected = false;

  Hilt_StepsGoalSettingsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The component cast fails with ClassCastException if the component does not implement the
      // StepsGoalSettingsFragment injector.
      injected = true;
      ((StepsGoalSettingsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectStepsGoalSettingsFragment(UnsafeCasts.<StepsGoalSettingsFragment>unsafeCast(this));
    }
  }
}
