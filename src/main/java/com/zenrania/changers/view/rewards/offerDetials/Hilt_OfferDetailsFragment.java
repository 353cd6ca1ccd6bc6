/*
 * Overrides inject to fetch the component through GeneratedComponentManagerHolder, cast it to
 * OfferDetailsFragment_GeneratedInjector and inject this object as an OfferDetailsFragment. The
 * injected flag, set before the call, limits this to the first call.
 */
package com.zenrania.changers.view.rewards.offerDetials;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of OfferDetailsFragment: injects OfferDetailsFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_OfferDetailsFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_OfferDetailsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OfferDetailsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOfferDetailsFragment(UnsafeCasts.<OfferDetailsFragment>unsafeCast(this));
    }
  }
}
