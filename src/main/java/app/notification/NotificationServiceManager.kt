package app.notification

import android.app.Notification
import android.app.NotificationManager
import tracker.exitinfo.AppSettings

/**
 * Owns the id under which the foreground service shows the host's notification.
 */
class NotificationServiceManager(
    private val notificationManager: NotificationManager,
    private val buildManager: AppSettings,
) {
    val notificationId = NOTIFICATION_ID

    /**
     * Replaces the notification while the foreground service shows it; otherwise the new one is
     * shown at the next start of the service.
     */
    fun updateNotification(notification: Notification) {
        if (notificationManager.activeNotifications.any { it.id == notificationId }) {
            notificationManager.notify(notificationId, notification)
        }
    }

    private companion object {
        const val NOTIFICATION_ID = 4711
    }
}
