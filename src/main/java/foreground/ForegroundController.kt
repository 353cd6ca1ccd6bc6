package foreground

import android.app.Notification

/**
 * The foreground service as its launcher drives it.
 */
interface ForegroundController {
    fun showNotification(notification: Notification)

    fun hideNotification()
}
