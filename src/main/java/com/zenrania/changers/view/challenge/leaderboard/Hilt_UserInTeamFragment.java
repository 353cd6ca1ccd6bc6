/*
 * Swaps LeaderboardFragment's inject() for one that uses the UserInTeamFragment injector, reaching
 * the component by casting this to GeneratedComponentManagerHolder at run time.
 */
package com.zenrania.changers.view.challenge.leaderboard;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of UserInTeamFragment: injects UserInTeamFragment's fields through the component that LeaderboardFragment keeps.
 */
public abstract class Hilt_UserInTeamFragment extends LeaderboardFragment {
  private boolean injected = false;

  Hilt_UserInTeamFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Set first, so any later inject() call on this object is a no-op.
    if (!injected) {
      injected = true;
      ((UserInTeamFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUserInTeamFragment(UnsafeCasts.<UserInTeamFragment>unsafeCast(this));
    }
  }
}
