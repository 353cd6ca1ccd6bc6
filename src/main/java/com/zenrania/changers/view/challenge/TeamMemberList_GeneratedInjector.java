/*
 * Contract a Dagger component implements to inject a TeamMemberList.
 */
package com.zenrania.changers.view.challenge;

public interface TeamMemberList_GeneratedInjector {
  void injectTeamMemberList(TeamMemberList teamMemberList);
}
