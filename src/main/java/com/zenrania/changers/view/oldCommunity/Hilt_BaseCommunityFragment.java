/*
 * Fills BaseCommunityFragment's injected members when TopLevelFragment calls inject(), doing the
 * work only on the first call.
 */
package com.zenrania.changers.view.oldCommunity;

import com.zenrania.changers.view.shared.TopLevelFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of BaseCommunityFragment: injects BaseCommunityFragment's fields through the component that TopLevelFragment keeps.
 */
public abstract class Hilt_BaseCommunityFragment extends TopLevelFragment {
  private boolean injected = false;

  Hilt_BaseCommunityFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Later calls fall through; the flag flips before the injector runs, so even an injection that
    // throws runs only once.
    if (!injected) {
      injected = true;
      ((BaseCommunityFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectBaseCommunityFragment(UnsafeCasts.<BaseCommunityFragment>unsafeCast(this));
    }
  }
}
