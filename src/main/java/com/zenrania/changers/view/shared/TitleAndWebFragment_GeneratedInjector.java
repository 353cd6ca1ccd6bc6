/*
 * Declares the hook that injects dependencies into a TitleAndWebFragment instance.
 */
package com.zenrania.changers.view.shared;

public interface TitleAndWebFragment_GeneratedInjector {
  void injectTitleAndWebFragment(TitleAndWebFragment titleAndWebFragment);
}
