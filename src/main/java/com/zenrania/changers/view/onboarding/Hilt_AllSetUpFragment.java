/*
 * On the first inject() call from BasePromptFragment, fetches the component from this object and
 * injects AllSetUpFragment.
 */
package com.zenrania.changers.view.onboarding;

import com.zenrania.changers.view.challenge.BasePromptFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AllSetUpFragment: injects AllSetUpFragment's fields through the component that BasePromptFragment keeps.
 */
public abstract class Hilt_AllSetUpFragment extends BasePromptFragment {
  /**
   * Becomes true on the first call and is never reset, which makes inject() run its work only once
   * for this instance.
   */
  private boolean injected = false;

  Hilt_AllSetUpFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AllSetUpFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAllSetUpFragment(UnsafeCasts.<AllSetUpFragment>unsafeCast(this));
    }
  }
}
