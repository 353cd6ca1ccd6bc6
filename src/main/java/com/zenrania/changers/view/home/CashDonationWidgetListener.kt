/*
 * When run, sets the home activity as the listener of the given cash donation widget, so the
 * activity gets that widget's callbacks.
 */
package com.zenrania.changers.view.home

import androidx.fragment.app.FragmentTransaction
import com.zenrania.changers.view.tree.CashDonationWidget

internal class CashDonationWidgetListener(
    private val widget: CashDonationWidget,
    private val activity: HomeActivity,
    private val transaction: FragmentTransaction
) : Runnable {
    override fun run() {
        widget.listener = activity
    }
}
