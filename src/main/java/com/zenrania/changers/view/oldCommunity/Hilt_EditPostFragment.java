/*
 * BaseFragment's inject hook, implemented to set EditPostFragment's members from the component
 * this fragment exposes, no more than once.
 */
package com.zenrania.changers.view.oldCommunity;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of EditPostFragment: injects EditPostFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_EditPostFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_EditPostFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Raised first, so reentrant or repeated calls skip injection; the cast chain needs this
      // object to implement GeneratedComponentManagerHolder.
      injected = true;
      ((EditPostFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectEditPostFragment(UnsafeCasts.<EditPostFragment>unsafeCast(this));
    }
  }
}
