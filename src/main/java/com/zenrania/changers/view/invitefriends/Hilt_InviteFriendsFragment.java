/*
 * Injects InviteFriendsFragment's members once per instance, using the injector that this
 * fragment's Hilt component implements and passing the fragment cast to that subclass.
 */
package com.zenrania.changers.view.invitefriends;

import com.zenrania.changers.presentation.HomeFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of InviteFriendsFragment: injects InviteFriendsFragment's fields through the component that HomeFragment keeps.
 */
public abstract class Hilt_InviteFriendsFragment extends HomeFragment {
  private boolean injected = false;

  Hilt_InviteFriendsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Setting the flag before the injector call means that a later call, even one after a failed
      // injection, does nothing.
      injected = true;
      ((InviteFriendsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectInviteFriendsFragment(UnsafeCasts.<InviteFriendsFragment>unsafeCast(this));
    }
  }
}
