/*
 * Overrides the parent's inject hook so HoustonPromptFragment's members are set once per instance,
 * the first time the parent calls inject().
 */
package com.zenrania.changers.view.manualtracking.prompts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of HoustonPromptFragment: injects HoustonPromptFragment's fields through the component that BasePromptDialogFragment keeps.
 */
public abstract class Hilt_HoustonPromptFragment extends BasePromptDialogFragment {
  private boolean injected = false;

  Hilt_HoustonPromptFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so repeat calls do nothing, and an injector that throws is
      // not retried later.
      injected = true;
      ((HoustonPromptFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectHoustonPromptFragment(UnsafeCasts.<HoustonPromptFragment>unsafeCast(this));
    }
  }
}
