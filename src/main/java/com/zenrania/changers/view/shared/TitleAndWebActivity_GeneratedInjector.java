/*
 * Declares the hook that injects dependencies into a TitleAndWebActivity instance.
 */
package com.zenrania.changers.view.shared;

public interface TitleAndWebActivity_GeneratedInjector {
  void injectTitleAndWebActivity(TitleAndWebActivity titleAndWebActivity);
}
