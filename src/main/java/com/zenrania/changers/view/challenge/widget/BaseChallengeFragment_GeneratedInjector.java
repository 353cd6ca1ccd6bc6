/*
 * Lets a component fill the injected fields of a BaseChallengeFragment.
 */
package com.zenrania.changers.view.challenge.widget;

public interface BaseChallengeFragment_GeneratedInjector {
  public void injectBaseChallengeFragment(BaseChallengeFragment baseChallengeFragment);
}
