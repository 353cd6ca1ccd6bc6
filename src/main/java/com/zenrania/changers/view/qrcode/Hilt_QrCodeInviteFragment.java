/*
 * Overrides inject so that its first call casts this object to GeneratedComponentManagerHolder and
 * takes its component as a QrCodeInviteFragment_GeneratedInjector. It then injects itself as a
 * QrCodeInviteFragment. The flag is set before that call, so later calls do nothing.
 */
package com.zenrania.changers.view.qrcode;

import com.zenrania.changers.view.challenge.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of QrCodeInviteFragment: injects QrCodeInviteFragment's fields through the component that BaseFragment keeps.
 */
public abstract class Hilt_QrCodeInviteFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_QrCodeInviteFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((QrCodeInviteFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectQrCodeInviteFragment(UnsafeCasts.<QrCodeInviteFragment>unsafeCast(this));
    }
  }
}
