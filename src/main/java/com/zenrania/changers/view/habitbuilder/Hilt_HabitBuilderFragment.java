/*
 * Injects HabitBuilderFragment's members once per instance by passing the fragment, cast to that
 * subclass, to the injector that its Hilt component implements.
 */
package com.zenrania.changers.view.habitbuilder;

import com.zenrania.changers.presentation.HomeFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of HabitBuilderFragment: injects HabitBuilderFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_HabitBuilderFragment extends HomeFragment {
  private boolean injected = false;

  Hilt_HabitBuilderFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The guard stops a second call from running injection again over members that are already
    // set.
    if (!injected) {
      injected = true;
      ((HabitBuilderFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectHabitBuilderFragment(UnsafeCasts.<HabitBuilderFragment>unsafeCast(this));
    }
  }
}
