/*
 * On the first inject call, this object is read as a GeneratedComponentManagerHolder, and its
 * component, cast to ScanClimatePartnerQRCodeFragment_GeneratedInjector, injects it as a
 * ScanClimatePartnerQRCodeFragment. The flag set just before makes all further calls return at
 * once.
 */
package com.zenrania.changers.view.rewards.offerDetials;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ScanClimatePartnerQRCodeFragment: injects ScanClimatePartnerQRCodeFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_ScanClimatePartnerQRCodeFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_ScanClimatePartnerQRCodeFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ScanClimatePartnerQRCodeFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectScanClimatePartnerQRCodeFragment(UnsafeCasts.<ScanClimatePartnerQRCodeFragment>unsafeCast(this));
    }
  }
}
