/*
 * Lets a component fill the injected fields of a CurrentChallengeSeparator.
 */
package com.zenrania.changers.view.challenge.barwidget;

public interface CurrentChallengeSeparator_GeneratedInjector {
  public void injectCurrentChallengeSeparator(CurrentChallengeSeparator currentChallengeSeparator);
}
