/*
 * Contract a Dagger component implements to inject a ChallengeSettingsWithTeamsFragment instance.
 */
package com.zenrania.changers.view.challenge;

public interface ChallengeSettingsWithTeamsFragment_GeneratedInjector {
  void injectChallengeSettingsWithTeamsFragment(
      ChallengeSettingsWithTeamsFragment challengeSettingsWithTeamsFragment);
}
