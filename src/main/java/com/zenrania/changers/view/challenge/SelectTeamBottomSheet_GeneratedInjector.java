/*
 * Contract a Dagger component implements to inject a SelectTeamBottomSheet.
 */
package com.zenrania.changers.view.challenge;

public interface SelectTeamBottomSheet_GeneratedInjector {
  void injectSelectTeamBottomSheet(SelectTeamBottomSheet selectTeamBottomSheet);
}
