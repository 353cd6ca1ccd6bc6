package com.zenrania.changers.view.qrcode;

/**
 * A Hilt component implements this so a QrCodeScanFragment can have its fields injected.
 */
public interface QrCodeScanFragment_GeneratedInjector {
  public void injectQrCodeScanFragment(QrCodeScanFragment qrCodeScanFragment);
}
