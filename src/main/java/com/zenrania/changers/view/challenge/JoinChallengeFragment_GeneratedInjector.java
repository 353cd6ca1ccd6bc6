/*
 * Contract a Dagger component implements to inject a JoinChallengeFragment.
 */
package com.zenrania.changers.view.challenge;

public interface JoinChallengeFragment_GeneratedInjector {
  void injectJoinChallengeFragment(JoinChallengeFragment joinChallengeFragment);
}
