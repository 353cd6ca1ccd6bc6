/*
 * Puts the unseen notification count on the bottom navigation badge and saves the same count in
 * the activity's prefs.
 */
package com.zenrania.changers.view.main

import com.zenrania.changers.R
import com.zenrania.changers.domain.model.notification.NotificationStats
import com.google.android.material.bottomnavigation.BottomNavigationView

internal class RefreshNotificationBadgeLambda(
    private val activity: TopLevelActivity,
    private val status: NotificationStats
) {
    operator fun invoke() {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView)?.let {
            BottomNavigationViewHelper.setNotificationBadge(it, status.unseen)
        }
        // The count is saved even when the view is missing, because the safe call covers only the
        // badge.
        activity.prefs.newNotifications = status.unseen
    }
}
