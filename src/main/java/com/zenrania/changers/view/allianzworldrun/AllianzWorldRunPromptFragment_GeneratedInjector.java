/*
 * Declares one method that accepts an AllianzWorldRunPromptFragment for injection.
 */
package com.zenrania.changers.view.allianzworldrun;

public interface AllianzWorldRunPromptFragment_GeneratedInjector {
  void injectAllianzWorldRunPromptFragment(AllianzWorldRunPromptFragment allianzWorldRunPromptFragment);
}
