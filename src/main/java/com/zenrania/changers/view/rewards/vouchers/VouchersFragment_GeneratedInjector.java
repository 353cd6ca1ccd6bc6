/*
 * Declares the method a Dagger component implements to inject VouchersFragment.
 */
package com.zenrania.changers.view.rewards.vouchers;

public interface VouchersFragment_GeneratedInjector {
    void injectVouchersFragment(VouchersFragment vouchersFragment);
}
