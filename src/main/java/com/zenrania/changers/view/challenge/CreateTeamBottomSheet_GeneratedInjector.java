/*
 * Contract a Dagger component implements to inject a CreateTeamBottomSheet.
 */
package com.zenrania.changers.view.challenge;

public interface CreateTeamBottomSheet_GeneratedInjector {
  void injectCreateTeamBottomSheet(CreateTeamBottomSheet createTeamBottomSheet);
}
