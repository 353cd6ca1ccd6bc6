/*
 * Overrides HomeFragment's inject() hook so that AwrBannerFragment's fields come from the
 * component the object already holds. The double cast through Object lets the code treat this as a
 * GeneratedComponentManagerHolder, which it must be at run time.
 */
package com.zenrania.changers.view.allianzworldrun;

import com.zenrania.changers.presentation.HomeFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AwrBannerFragment: injects AwrBannerFragment's fields through the component that HomeFragment keeps.
 */
public abstract class Hilt_AwrBannerFragment extends HomeFragment {
  private boolean injected = false;

  Hilt_AwrBannerFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Injects at most once per instance.
    if (!injected) {
      injected = true;
      ((AwrBannerFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAwrBannerFragment(UnsafeCasts.<AwrBannerFragment>unsafeCast(this));
    }
  }
}
