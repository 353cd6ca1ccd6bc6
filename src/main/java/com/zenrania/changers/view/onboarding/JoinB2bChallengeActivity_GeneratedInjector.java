/*
 * Single method a Hilt component implements to fill JoinB2bChallengeActivity's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface JoinB2bChallengeActivity_GeneratedInjector {
  void injectJoinB2bChallengeActivity(JoinB2bChallengeActivity joinB2bChallengeActivity);
}
