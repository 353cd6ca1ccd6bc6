package de.solvaren.tracker.internal.services.state

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.entry.SdkInitializer
import foreground.ForegroundController
import foreground.ServiceBinder
import app.notification.NotificationServiceManager
import time.TimeController
import javax.inject.Inject

/**
 * Foreground service that other components reach through LocalBinder to show or hide its
 * notification.
 */
class StateForegroundService : Service(), ForegroundController {

    inner class LocalBinder : Binder(), ServiceBinder {
        override fun getService(): ForegroundController {
            return this@StateForegroundService
        }
    }

    private val binder = LocalBinder()

    @Inject
    lateinit var notificationServiceManager: NotificationServiceManager

    @Inject
    lateinit var timeController: TimeController

    private val notificationId: Int
        get() = notificationServiceManager.notificationId

    private val currentTime: Long
        get() = timeController.systemTimeMillis()

    override fun showNotification(notification: Notification) {
        // Stamps the notification with the current system time, so the time it shows is the moment
        // it was posted.
        notification.`when` = currentTime
        startForeground(notificationId, notification)
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // Fields are injected here, so the lateinit properties must not be read before onCreate.
        SdkInitializer.getComponent().inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system will not recreate this service after killing it. It is driven through binding
        // only.
        return START_NOT_STICKY
    }

    override fun hideNotification() {
        // Passing true removes the notification as well as leaving the foreground state.
        stopForeground(true)
    }
}
