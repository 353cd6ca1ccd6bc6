/*
 * Overrides BaseFragment's inject() without calling it, so for this object the LeaderboardFragment
 * injector is the one used; Dagger's members injection also fills @Inject fields inherited from
 * superclasses.
 */
package com.zenrania.changers.view.challenge.leaderboard;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of LeaderboardFragment: injects LeaderboardFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_LeaderboardFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_LeaderboardFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Only the first call injects; later calls return at once.
    if (!injected) {
      injected = true;
      ((LeaderboardFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLeaderboardFragment(UnsafeCasts.<LeaderboardFragment>unsafeCast(this));
    }
  }
}
