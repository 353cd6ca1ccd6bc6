/*
 * Injects KudosSelectRecipientsFragment's members once per instance by casting the fragment to
 * GeneratedComponentManagerHolder and calling the injector that its component implements.
 */
package com.zenrania.changers.view.kudos;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of KudosSelectRecipientsFragment: injects KudosSelectRecipientsFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_KudosSelectRecipientsFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_KudosSelectRecipientsFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The guard makes repeated calls cheap no-ops and keeps already injected members from being
    // reassigned.
    if (!injected) {
      injected = true;
      ((KudosSelectRecipientsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectKudosSelectRecipientsFragment(UnsafeCasts.<KudosSelectRecipientsFragment>unsafeCast(this));
    }
  }
}
