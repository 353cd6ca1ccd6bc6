package com.zenrania.changers.view.rewards.offerDetials;

/**
 * Generated Hilt injection interface, for Hilt use only.
 */
public interface ScanClimatePartnerQRCodeFragment_GeneratedInjector {
  /**
   * Injects an instance of ScanClimatePartnerQRCodeFragment initialized by Hilt.
   */
  void injectScanClimatePartnerQRCodeFragment(
      ScanClimatePartnerQRCodeFragment scanClimatePartnerQRCodeFragment);
}
