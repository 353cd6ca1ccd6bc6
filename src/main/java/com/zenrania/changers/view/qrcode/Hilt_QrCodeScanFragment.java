/*
 * The first inject call reads the component from this object as a GeneratedComponentManagerHolder,
 * casts it to QrCodeScanFragment_GeneratedInjector and hands this over as a QrCodeScanFragment.
 * Because injected flips before that call, any repeat call is a no-op.
 */
package com.zenrania.changers.view.qrcode;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of QrCodeScanFragment: injects QrCodeScanFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_QrCodeScanFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_QrCodeScanFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((QrCodeScanFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectQrCodeScanFragment(UnsafeCasts.<QrCodeScanFragment>unsafeCast(this));
    }
  }
}
