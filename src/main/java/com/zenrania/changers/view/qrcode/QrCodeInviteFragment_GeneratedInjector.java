package com.zenrania.changers.view.qrcode;

/**
 * A Hilt component implements this so a QrCodeInviteFragment can have its fields injected.
 */
public interface QrCodeInviteFragment_GeneratedInjector {
  public void injectQrCodeInviteFragment(QrCodeInviteFragment qrCodeInviteFragment);
}
