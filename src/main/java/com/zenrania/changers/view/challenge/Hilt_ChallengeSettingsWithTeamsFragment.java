/*
 * Overrides BasePromptFragment's inject() so that ChallengeSettingsWithTeamsFragment is filled by
 * its own injector, taken from the component the object exposes as a
 * GeneratedComponentManagerHolder. Without that interface, the cast would throw
 * ClassCastException.
 */
package com.zenrania.changers.view.challenge;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ChallengeSettingsWithTeamsFragment: injects ChallengeSettingsWithTeamsFragment's fields through the component that BasePromptFragment keeps.
 */
public abstract class Hilt_ChallengeSettingsWithTeamsFragment extends BasePromptFragment {
  private boolean injected = false;

  Hilt_ChallengeSettingsWithTeamsFragment() {
    super();
  }

  @Override
  protected void inject() {
    // A second call finds the flag set and does nothing.
    if (!injected) {
      injected = true;
      ((ChallengeSettingsWithTeamsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectChallengeSettingsWithTeamsFragment(UnsafeCasts.<ChallengeSettingsWithTeamsFragment>unsafeCast(this));
    }
  }
}
