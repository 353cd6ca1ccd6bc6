/*
 * Injects DailyStepGoalFragment's members once per instance through the Hilt component, which it
 * reaches by casting this fragment to GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.dailyStepGoals;

import com.zenrania.changers.presentation.ExpandableFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of DailyStepGoalFragment: injects DailyStepGoalFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_DailyStepGoalFragment extends ExpandableFragment {
  private boolean injected = false;

  Hilt_DailyStepGoalFragment() {
    super();
  }

  @Override
  protected void inject() {
    // If the runtime object is not a GeneratedComponentManagerHolder, the checked cast below
    // throws ClassCastException before any member is set.
    if (!injected) {
      injected = true;
      ((DailyStepGoalFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDailyStepGoalFragment(UnsafeCasts.<DailyStepGoalFragment>unsafeCast(this));
    }
  }
}
