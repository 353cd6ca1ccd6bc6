/*
 * Declares the hook that injects dependencies into a TopLevelFragment instance.
 */
package com.zenrania.changers.view.shared;

public interface TopLevelFragment_GeneratedInjector {
  void injectTopLevelFragment(TopLevelFragment topLevelFragment);
}
