/*
 * Lets a component fill a LeaderboardActivity; Hilt_LeaderboardActivity calls this.
 */
package com.zenrania.changers.view.challenge.leaderboard;

public interface LeaderboardActivity_GeneratedInjector {
  public void injectLeaderboardActivity(LeaderboardActivity leaderboardActivity);
}
