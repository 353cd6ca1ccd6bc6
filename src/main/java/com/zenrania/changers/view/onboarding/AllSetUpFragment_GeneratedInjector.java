/*
 * Single method a Hilt component implements to fill AllSetUpFragment's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface AllSetUpFragment_GeneratedInjector {
  void injectAllSetUpFragment(AllSetUpFragment allSetUpFragment);
}
