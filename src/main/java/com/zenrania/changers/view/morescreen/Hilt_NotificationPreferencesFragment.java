/*
 * Hooks NotificationPreferencesFragment into field injection: the parent calls inject(), and the
 * first call fetches the component and hands it this fragment.
 */
package com.zenrania.changers.view.morescreen;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of NotificationPreferencesFragment: injects NotificationPreferencesFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_NotificationPreferencesFragment extends BaseFragment {
  /**
   * False until the first inject() call; after that, inject() returns without touching the
   * component, so the injector runs at most once per instance.
   */
  private boolean injected = false;

  Hilt_NotificationPreferencesFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((NotificationPreferencesFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNotificationPreferencesFragment(UnsafeCasts.<NotificationPreferencesFragment>unsafeCast(this));
    }
  }
}
