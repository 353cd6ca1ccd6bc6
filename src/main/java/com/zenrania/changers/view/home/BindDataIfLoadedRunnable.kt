package com.zenrania.changers.view.home

import com.zenrania.changers.shared.BuildUtils

class BindDataIfLoadedRunnable(
    private val activity: HomeActivity,
) : Runnable {
    override fun run() {
        // Clear the previously bound widget views so each run rebuilds the container from empty
        // instead of adding duplicates.
        activity.widgetContainer.removeAllViewsInLayout()

        activity.supportFragmentManager.beginTransaction().apply {
            // List order is the display order; each entry adds its widget into the same open
            // transaction.
            val widgetsToDisplay =
                if (BuildUtils.isIkkClassic()) {
                    listOf(
                        ::widget1,
                        ::widget2,
                        ::widget3,
                        ::widget4,
                        activity::addStepGoalWidget,
                        activity::handleCustomCategories,
                        activity::addHabitBuilderWidget,
                        activity::addAchievedBadgesWidget,
                        activity::addManualTrackingWidget,
                        ::widget10,
                        ::widget11,
                        ::widget12,
                        ::widget13,
                        ::widget14,
                        ::widget15,
                        ::widget16,
                    )
                } else {
                    listOf(
                        ::widget17,
                        ::widget18,
                        ::widget19,
                        ::widget20,
                        ::widget21,
                        ::widget22,
                        ::widget23,
                        ::widget24,
                        ::widget25,
                        ::widget26,
                        ::widget27,
                        ::widget28,
                        ::widget29,
                        ::widget30,
                        ::widget31,
                        ::widget32,
                    )
                }
            // All widgets go into one transaction, so they appear together in a single commit.
            widgetsToDisplay.forEach { it(this) }

            // Runs only after the transaction commits, so the callback sees every widget fragment
            // added.
            runOnCommit {
                activity.onWidgetsRebinded()
            }

            // Does not throw if state is already saved, though those changes may be lost on
            // restore.
            commitAllowingStateLoss()
        }
    }
}
