package com.zenrania.changers.view.profile;

/**
 * Contract through which the component sets ProfileActivity's injected members.
 */
public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
