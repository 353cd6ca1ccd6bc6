/*
 * Single method a Hilt component implements to fill IntroScreenFragment's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface IntroScreenFragment_GeneratedInjector {
  void injectIntroScreenFragment(IntroScreenFragment introScreenFragment);
}
