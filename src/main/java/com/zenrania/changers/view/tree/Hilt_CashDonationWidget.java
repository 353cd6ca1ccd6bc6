/*
 * Overrides DonationWidget's inject() so that CashDonationWidget's fields are filled from the
 * component this instance exposes as a GeneratedComponentManagerHolder.
 */
package com.zenrania.changers.view.tree;

import com.zenrania.changers.view.home.DonationWidget;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CashDonationWidget: injects CashDonationWidget's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_CashDonationWidget extends DonationWidget {
  private boolean injected = false;

  Hilt_CashDonationWidget() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag flips before the injector call; the DonationWidget class chain must implement
      // GeneratedComponentManagerHolder, or the cast throws ClassCastException.
      injected = true;
      ((CashDonationWidget_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCashDonationWidget(UnsafeCasts.<CashDonationWidget>unsafeCast(this));
    }
  }
}
