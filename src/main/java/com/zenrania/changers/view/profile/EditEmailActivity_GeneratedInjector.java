package com.zenrania.changers.view.profile;

/**
 * Contract through which the component sets EditEmailActivity's injected members.
 */
public interface EditEmailActivity_GeneratedInjector {
  void injectEditEmailActivity(EditEmailActivity editEmailActivity);
}
