/*
 * Contract a Dagger component implements to inject a ShareTeamBottomSheet.
 */
package com.zenrania.changers.view.challenge;

public interface ShareTeamBottomSheet_GeneratedInjector {
  void injectShareTeamBottomSheet(ShareTeamBottomSheet shareTeamBottomSheet);
}
