/*
 * Lets a component fill the injected fields of a UserInTeamFragment.
 */
package com.zenrania.changers.view.challenge.leaderboard;

public interface UserInTeamFragment_GeneratedInjector {
  public void injectUserInTeamFragment(UserInTeamFragment userInTeamFragment);
}
