/*
 * Interface whose one method a Hilt component implements to inject fields into a RateUsDialog.
 */
package com.zenrania.changers.view.rateus;

public interface RateUsDialog_GeneratedInjector {
  void injectRateUsDialog(RateUsDialog rateUsDialog);
}
