/*
 * Contract a Dagger component implements to inject a ChallengeEndedActivity.
 */
package com.zenrania.changers.view.challenge;

public interface ChallengeEndedActivity_GeneratedInjector {
  void injectChallengeEndedActivity(ChallengeEndedActivity challengeEndedActivity);
}
