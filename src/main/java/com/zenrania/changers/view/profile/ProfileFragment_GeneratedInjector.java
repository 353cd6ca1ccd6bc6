package com.zenrania.changers.view.profile;

/**
 * Contract through which the component sets ProfileFragment's injected members.
 */
public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
