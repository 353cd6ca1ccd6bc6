/*
 * Overrides LeaderboardFragment's inject() without calling it, so a TeamInTeamTypeFragment is
 * injected only through its own injector, which fills its declared and inherited @Inject fields.
 */
package com.zenrania.changers.view.challenge.leaderboard;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of TeamInTeamTypeFragment: injects TeamInTeamTypeFragment's fields through the component that LeaderboardFragment keeps.
 */
public abstract class Hilt_TeamInTeamTypeFragment extends LeaderboardFragment {
  /**
   * Private to this level, independent of the flag in Hilt_LeaderboardFragment.
   */
  private boolean injected = false;

  Hilt_TeamInTeamTypeFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TeamInTeamTypeFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTeamInTeamTypeFragment(UnsafeCasts.<TeamInTeamTypeFragment>unsafeCast(this));
    }
  }
}
