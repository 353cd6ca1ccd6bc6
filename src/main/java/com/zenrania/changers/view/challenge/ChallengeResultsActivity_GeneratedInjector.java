/*
 * Contract a Dagger component implements to inject a ChallengeResultsActivity.
 */
package com.zenrania.changers.view.challenge;

public interface ChallengeResultsActivity_GeneratedInjector {
  void injectChallengeResultsActivity(ChallengeResultsActivity challengeResultsActivity);
}
