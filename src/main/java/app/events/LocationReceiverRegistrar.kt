/*
 * Keeps LocationServiceReceiver registered with the application for location mode change
 * broadcasts.
 */
package app.events

import android.app.Application
import android.content.IntentFilter
import android.location.LocationManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Helper class to handle <code>LocationServiceReceiver</code>
 */
@Singleton
class LocationReceiverRegistrar @Inject constructor(
    private val application: Application,
    private val receiver: LocationServiceReceiver) {

    private fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction(LocationManager.MODE_CHANGED_ACTION)
        }
        application.registerReceiver(receiver, filter)
    }

    private fun unregisterReceiver() {
        try {
            application.unregisterReceiver(receiver)
        } catch (ignore: Exception) {}
    }

    /**
     * Unregistering first means repeated calls leave a single registration. The swallowed
     * exception covers the first call, when nothing is registered yet.
     */
    fun refresh() {
        unregisterReceiver()
        registerReceiver()
    }
}
