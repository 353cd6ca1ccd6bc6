/*
 * Contract a Dagger component implements to inject a ChallengeSettingsNoTeamsFragment instance.
 */
package com.zenrania.changers.view.challenge;

public interface ChallengeSettingsNoTeamsFragment_GeneratedInjector {
  void injectChallengeSettingsNoTeamsFragment(
      ChallengeSettingsNoTeamsFragment challengeSettingsNoTeamsFragment);
}
