/*
 * Binds StateForegroundService and drives its notification through the ForegroundController that
 * the service's binder returns. launch() and release() share the notification, the controller and
 * the bound flag with the connection callbacks, which the system invokes on connect and on
 * disconnect.
 */
package app.foreground

import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.wakelock.WakeLockController
import app.wakelock.WakeLockSettings
import de.solvaren.tracker.internal.services.state.StateForegroundService
import foreground.ForegroundController
import foreground.ServiceBinder

/**
 * One binding to StateForegroundService: launch() binds it and shows the notification once it is
 * connected, holding a wake lock until then; release() hides the notification and unbinds.
 */
class ServiceLauncher(
    private val application: Application,
    private val wakeLock: WakeLockController,
) : ServiceConnection {
    private var notification: Notification? = null
    private var controller: ForegroundController? = null
    private var bound = false

    fun launch(notification: Notification) {
        this.notification = notification
        // Once connected, it only swaps the shown notification and returns, leaving the wake lock
        // alone.
        controller?.also {
            it.showNotification(notification)
            return
        }
        // A bind that is still in progress shows the notification just stored once it connects.
        if (bound) return
        wakeLock.acquire(WakeLockSettings(WAKE_LOCK_TAG, WAKE_LOCK_TIMEOUT_MS))
        val intent = Intent(application, StateForegroundService::class.java)
        bound = application.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    fun release() {
        controller?.hideNotification()
        controller = null
        if (bound) {
            application.unbindService(this)
            bound = false
        }
        wakeLock.release()
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // Assumes the binder is the service's ServiceBinder; any other binder type throws
        // ClassCastException.
        val service = (binder as ServiceBinder).getService()
        controller = service
        notification?.let { service.showNotification(it) }
        // The notification is now showing, so the wake lock that covered the bind is no longer
        // needed.
        wakeLock.release()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // The bound flag stays true, because the binding is still registered and the system may
        // reconnect, so release() still unbinds.
        controller = null
    }

    private companion object {
        const val WAKE_LOCK_TAG = "solvaren:foreground"
        const val WAKE_LOCK_TIMEOUT_MS = 10_000L
    }
}
