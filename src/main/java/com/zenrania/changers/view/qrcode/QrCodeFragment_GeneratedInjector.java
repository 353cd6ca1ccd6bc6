package com.zenrania.changers.view.qrcode;

/**
 * A Hilt component implements this so a QrCodeFragment can have its fields injected.
 */
public interface QrCodeFragment_GeneratedInjector {
  public void injectQrCodeFragment(QrCodeFragment qrCodeFragment);
}
