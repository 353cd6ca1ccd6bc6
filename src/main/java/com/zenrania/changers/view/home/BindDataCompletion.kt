/*
 * Runs after home data is bound: performs the tree-planting, charity and interaction checks, then
 * clears both busy flags and stops the refresh spinner.
 */
package com.zenrania.changers.view.home

internal class BindDataCompletion(
    private val activity: HomeActivity
) : Runnable {
    override fun run() {
        activity.checkTreePlanting()
        activity.checkCharityPrompts()
        activity.setUserInteractions()

        activity.alreadyBindingData.set(false)
        activity.refreshing.set(false)

        activity.swipeRefresh.isRefreshing = false
    }
}
