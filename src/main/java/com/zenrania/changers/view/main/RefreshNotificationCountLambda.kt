/*
 * Function-typed handler for notification stats that refreshes the badge and saved count only
 * through the activity's presentSafely wrapper.
 */
package com.zenrania.changers.view.main

import com.zenrania.changers.domain.model.notification.NotificationStats

internal class RefreshNotificationCountLambda(private val activity: TopLevelActivity) :
    (NotificationStats) -> Unit {
    override fun invoke(status: NotificationStats) {
        activity.presentSafely {
            RefreshNotificationBadgeLambda(
                activity,
                status
            )()
        }
    }
}
