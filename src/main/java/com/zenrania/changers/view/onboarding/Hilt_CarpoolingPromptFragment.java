/*
 * Completes BaseFragment's inject hook for CarpoolingPromptFragment: one lookup of the generated
 * component and one injector call per instance.
 */
package com.zenrania.changers.view.onboarding;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CarpoolingPromptFragment: injects CarpoolingPromptFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_CarpoolingPromptFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CarpoolingPromptFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Flipped before the injector runs, so a nested or repeated call cannot inject twice and a
      // failure is not retried.
      injected = true;
      ((CarpoolingPromptFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCarpoolingPromptFragment(UnsafeCasts.<CarpoolingPromptFragment>unsafeCast(this));
    }
  }
}
