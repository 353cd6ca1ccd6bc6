/*
 * Single method a Hilt component implements to fill IntroScreenActivity's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface IntroScreenActivity_GeneratedInjector {
  void injectIntroScreenActivity(IntroScreenActivity introScreenActivity);
}
