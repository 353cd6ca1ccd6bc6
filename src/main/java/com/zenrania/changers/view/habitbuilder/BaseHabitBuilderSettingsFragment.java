/*
 * Injects HabitBuilderSettingsFragment's members once per instance, casting this base to that
 * subclass so the generated injector receives the concrete fragment.
 */
package com.zenrania.changers.view.habitbuilder;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of HabitBuilderSettingsFragment: injects HabitBuilderSettingsFragment's fields through the component that BaseFragment keeps.
 */
public abstract class BaseHabitBuilderSettingsFragment extends BaseFragment {
  private boolean injected = false;

  /**
   * The constructor is package-private, so only classes in this package can extend the class, and
   * inject() expects the instance to be a HabitBuilderSettingsFragment.
   */
  BaseHabitBuilderSettingsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HabitBuilderSettingsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectHabitBuilderSettingsFragment(UnsafeCasts.<HabitBuilderSettingsFragment>unsafeCast(this));
    }
  }
}
