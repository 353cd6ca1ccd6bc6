/*
 * Lets a component inject a BaseActivity's members in one call.
 */
package com.zenrania.changers.presentation.shared;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
