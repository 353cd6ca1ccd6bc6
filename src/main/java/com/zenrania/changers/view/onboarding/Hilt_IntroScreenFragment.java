/*
 * Sets IntroScreenFragment's injected members the first time BaseFragment calls inject(); later
 * calls change nothing.
 */
package com.zenrania.changers.view.onboarding;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of IntroScreenFragment: injects IntroScreenFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_IntroScreenFragment extends BaseFragment {
  /**
   * Private and only ever set to true, so injection happens at most once for each fragment object.
   */
  private boolean injected = false;

  Hilt_IntroScreenFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((IntroScreenFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectIntroScreenFragment(UnsafeCasts.<IntroScreenFragment>unsafeCast(this));
    }
  }
}
