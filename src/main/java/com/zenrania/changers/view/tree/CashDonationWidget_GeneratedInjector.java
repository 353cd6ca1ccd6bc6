/*
 * Declares the method that injects dependencies into a CashDonationWidget.
 */
package com.zenrania.changers.view.tree;

public interface CashDonationWidget_GeneratedInjector {
  void injectCashDonationWidget(CashDonationWidget cashDonationWidget);
}
