package app.service

import android.app.Notification
import app.foreground.ServiceLauncher
import javax.inject.Provider

/**
 * Keeps the tracker's foreground service running with the host's notification. Each start after a
 * stop takes a new ServiceLauncher from the provider; a start while running only passes the
 * notification on.
 */
class ForegroundServiceLauncher(private val launcherProvider: Provider<ServiceLauncher>) {
    private var launcher: ServiceLauncher? = null

    @Synchronized
    fun start(notification: Notification) {
        val current = launcher ?: launcherProvider.get().also { launcher = it }
        current.launch(notification)
    }

    @Synchronized
    fun stop() {
        launcher?.release()
        launcher = null
    }
}
