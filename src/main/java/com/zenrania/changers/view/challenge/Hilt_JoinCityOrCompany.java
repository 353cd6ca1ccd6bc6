/*
 * Replaces BaseFragment's inject() with members injection typed for JoinCityOrCompany; the
 * component is reached by casting this to GeneratedComponentManagerHolder, which the runtime
 * object must implement.
 */
package com.zenrania.changers.view.challenge;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of JoinCityOrCompany: injects JoinCityOrCompany's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_JoinCityOrCompany extends BaseFragment {
  private boolean injected = false;

  Hilt_JoinCityOrCompany() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so only the first call injects.
    if (!injected) {
      injected = true;
      ((JoinCityOrCompany_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectJoinCityOrCompany(UnsafeCasts.<JoinCityOrCompany>unsafeCast(this));
    }
  }
}
