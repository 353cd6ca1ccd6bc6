/*
 * Contract a Dagger component implements to inject a ChallengeSettingsActivity.
 */
package com.zenrania.changers.view.challenge;

public interface ChallengeSettingsActivity_GeneratedInjector {
  void injectChallengeSettingsActivity(ChallengeSettingsActivity challengeSettingsActivity);
}
