/*
 * Lets a component fill the injected fields of a TeamInTeamTypeFragment.
 */
package com.zenrania.changers.view.challenge.leaderboard;

public interface TeamInTeamTypeFragment_GeneratedInjector {
  public void injectTeamInTeamTypeFragment(TeamInTeamTypeFragment teamInTeamTypeFragment);
}
