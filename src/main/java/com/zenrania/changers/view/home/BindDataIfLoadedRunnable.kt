/*
 * Rebuilds the home screen's widget list inside one fragment transaction. It clears the container,
 * picks an ordering by build flavour, and calls each widget or activity method with the
 * transaction. After the commit it runs BindDataCompletion.
 */
package com.zenrania.changers.view.home

import com.zenrania.changers.shared.BuildUtils

class BindDataIfLoadedRunnable(
    private val activity: HomeActivity,
) : Runnable {
    override fun run() {
        // The container is emptied first so that running this again does not stack a second copy
        // of every widget. The InLayout variant does not request a new layout pass.
        activity.widgetContainer.removeAllViewsInLayout()

        activity.supportFragmentManager.beginTransaction().apply {
            val widgetsToDisplay =
                if (BuildUtils.isIkkClassic()) {
                    // Both lists hold the same 16 entries and differ only in order, so adding a
                    // widget means adding it to both. For example, WorldRunWidget is tenth here
                    // but fifth in the other list.
                    listOf(
                        InactiveSubscriptionBannerWidget(activity),
                        activity::addChallengeWidget,
                        activity::addJoinChallengeWidget,
                        activity::addDonationWidget,
                        activity::addStepGoalWidget,
                        activity::handleCustomCategories,
                        activity::addHabitBuilderWidget,
                        activity::addAchievedBadgesWidget,
                        activity::addManualTrackingWidget,
                        WorldRunWidget(activity),
                        activity::addManualEntry,
                        HomeOfficeWidget(activity),
                        InviteFriendsWidget(activity),
                        activity::addExternalLinkWidget,
                        activity::addAboutUsWidget,
                        activity::addBottomSpacer,
                    )
                } else {
                    listOf(
                        InactiveSubscriptionBannerWidget(activity),
                        activity::addChallengeWidget,
                        activity::addJoinChallengeWidget,
                        activity::addDonationWidget,
                        WorldRunWidget(activity),
                        activity::addManualEntry,
                        activity::addManualTrackingWidget,
                        activity::handleCustomCategories,
                        activity::addStepGoalWidget,
                        activity::addHabitBuilderWidget,
                        HomeOfficeWidget(activity),
                        activity::addAchievedBadgesWidget,
                        InviteFriendsWidget(activity),
                        activity::addExternalLinkWidget,
                        activity::addAboutUsWidget,
                        activity::addBottomSpacer,
                    )
                }
            // Each entry is invoked with this transaction, whether it is a widget object or a
            // bound activity method. The list order therefore becomes the order in which the
            // widgets are added.
            widgetsToDisplay.forEach { it(this) }

            // This callback fires only once the transaction has been committed. BindDataCompletion
            // therefore runs after all the widgets above are in place.
            runOnCommit {
                BindDataCompletion(activity).run()
            }

            // This commits even if the activity has already saved its state, where a plain commit
            // would throw. The widgets may then be missing after a state restore.
            commitAllowingStateLoss()
        }
    }
}
