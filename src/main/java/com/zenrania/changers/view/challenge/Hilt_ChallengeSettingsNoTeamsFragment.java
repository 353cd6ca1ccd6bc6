/*
 * Plugs ChallengeSettingsNoTeamsFragment into BasePromptFragment's inject() hook. The component
 * comes from the holder interface the object implements at run time, and its injector fills the
 * subclass's fields, inherited ones included.
 */
package com.zenrania.changers.view.challenge;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ChallengeSettingsNoTeamsFragment: injects ChallengeSettingsNoTeamsFragment's fields through the component that BasePromptFragment keeps.
 */
public abstract class Hilt_ChallengeSettingsNoTeamsFragment extends BasePromptFragment {
  private boolean injected = false;

  Hilt_ChallengeSettingsNoTeamsFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Runs once; a repeated call is a no-op.
    if (!injected) {
      injected = true;
      ((ChallengeSettingsNoTeamsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectChallengeSettingsNoTeamsFragment(UnsafeCasts.<ChallengeSettingsNoTeamsFragment>unsafeCast(this));
    }
  }
}
