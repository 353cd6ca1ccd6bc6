/*
 * Overrides BaseFragment's inject() so that its first call obtains the component exposed by this
 * object and injects NotificationPermissionFragment.
 */
package com.zenrania.changers.view.onboarding;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of NotificationPermissionFragment: injects NotificationPermissionFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_NotificationPermissionFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_NotificationPermissionFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Marked done before the call below, so a second inject() is skipped and an injector that
      // throws will not run again.
      injected = true;
      ((NotificationPermissionFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNotificationPermissionFragment(UnsafeCasts.<NotificationPermissionFragment>unsafeCast(this));
    }
  }
}
