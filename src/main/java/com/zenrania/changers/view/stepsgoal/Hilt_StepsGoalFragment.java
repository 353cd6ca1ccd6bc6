/*
 * Fills StepsGoalFragment's fields by overriding ExpandableFragment's inject(), taking the
 * component from this object as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.stepsgoal;

import com.zenrania.changers.presentation.ExpandableFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of StepsGoalFragment: injects StepsGoalFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_StepsGoalFragment extends ExpandableFragment {
  private boolean injected = false;

  Hilt_StepsGoalFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The cast to GeneratedComponentManagerHolder succeeds only if the ExpandableFragment class
      // chain implements it; otherwise inject() throws ClassCastException.
      injected = true;
      ((StepsGoalFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectStepsGoalFragment(UnsafeCasts.<StepsGoalFragment>unsafeCast(this));
    }
  }
}
