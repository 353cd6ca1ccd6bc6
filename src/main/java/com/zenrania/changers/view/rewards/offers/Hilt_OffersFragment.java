/*
 * inject asks this object, as a GeneratedComponentManagerHolder, for its component, casts it to
 * OffersFragment_GeneratedInjector and injects itself as an OffersFragment. Only the first call
 * does so, since injected is set before the injection.
 */
package com.zenrania.changers.view.rewards.offers;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of OffersFragment: injects OffersFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_OffersFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_OffersFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OffersFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOffersFragment(UnsafeCasts.<OffersFragment>unsafeCast(this));
    }
  }
}
