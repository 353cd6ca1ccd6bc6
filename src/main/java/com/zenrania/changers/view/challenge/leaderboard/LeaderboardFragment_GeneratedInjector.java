/*
 * Lets a component fill the injected fields of a LeaderboardFragment.
 */
package com.zenrania.changers.view.challenge.leaderboard;

public interface LeaderboardFragment_GeneratedInjector {
  public void injectLeaderboardFragment(LeaderboardFragment leaderboardFragment);
}
