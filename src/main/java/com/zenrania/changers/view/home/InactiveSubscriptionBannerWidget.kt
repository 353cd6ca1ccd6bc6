/*
 * Function object that passes a fragment transaction to the activity's inactive subscription
 * banner step and returns that step's Boolean result.
 */
package com.zenrania.changers.view.home

import androidx.fragment.app.FragmentTransaction

internal class InactiveSubscriptionBannerWidget(
    private val activity: HomeActivity
) : (FragmentTransaction) -> Boolean {
    override fun invoke(transaction: FragmentTransaction): Boolean =
        activity.addInactiveSubscriptionBanner(transaction)
}
