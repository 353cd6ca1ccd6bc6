/*
 * Lets a component fill the injected fields of a CurrentChallengeFragment.
 */
package com.zenrania.changers.view.challenge.barwidget;

public interface CurrentChallengeFragment_GeneratedInjector {
  public void injectCurrentChallengeFragment(CurrentChallengeFragment currentChallengeFragment);
}
