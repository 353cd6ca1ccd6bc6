/*
 * Lets a component fill the injected fields of a ChallengeResultView.
 */
package com.zenrania.changers.view.challenge.widget;

public interface ChallengeResultView_GeneratedInjector {
  public void injectChallengeResultView(ChallengeResultView challengeResultView);
}
