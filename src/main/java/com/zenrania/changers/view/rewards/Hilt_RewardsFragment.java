/*
 * The first inject call casts this object to GeneratedComponentManagerHolder and uses its
 * component as a RewardsFragment_GeneratedInjector to inject this object as a RewardsFragment. The
 * flag set beforehand makes every later call do nothing.
 */
package com.zenrania.changers.view.rewards;

import com.zenrania.changers.view.shared.TopLevelFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of RewardsFragment: injects RewardsFragment's fields through the component that TopLevelFragment keeps.
 */
public abstract class Hilt_RewardsFragment extends TopLevelFragment {
  private boolean injected = false;

  Hilt_RewardsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((RewardsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectRewardsFragment(UnsafeCasts.<RewardsFragment>unsafeCast(this));
    }
  }
}
