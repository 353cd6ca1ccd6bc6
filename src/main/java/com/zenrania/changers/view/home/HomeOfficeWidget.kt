/*
 * Function object that passes a fragment transaction to the activity's home-office widget step and
 * returns its Boolean result.
 */
package com.zenrania.changers.view.home

import androidx.fragment.app.FragmentTransaction

internal class HomeOfficeWidget(
    private val activity: HomeActivity
) : (FragmentTransaction) -> Boolean {
    override fun invoke(transaction: FragmentTransaction): Boolean {
        return activity.addHomeOfficeWidget(transaction)
    }
}
