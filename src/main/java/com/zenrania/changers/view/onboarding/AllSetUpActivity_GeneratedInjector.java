/*
 * Single method a Hilt component implements to fill AllSetUpActivity's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface AllSetUpActivity_GeneratedInjector {
  void injectAllSetUpActivity(AllSetUpActivity allSetUpActivity);
}
