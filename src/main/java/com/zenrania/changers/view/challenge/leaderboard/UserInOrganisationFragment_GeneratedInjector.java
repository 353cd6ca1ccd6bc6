/*
 * Lets a component fill the injected fields of a UserInOrganisationFragment.
 */
package com.zenrania.changers.view.challenge.leaderboard;

public interface UserInOrganisationFragment_GeneratedInjector {
  public void injectUserInOrganisationFragment(UserInOrganisationFragment userInOrganisationFragment);
}
