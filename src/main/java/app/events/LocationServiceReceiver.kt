/*
 * Reacts to location mode change broadcasts by asking TrackingController to try to start tracking.
 * It ignores null intents and other actions.
 */
package app.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import app.entry.SdkInitializer
import app.sensors.TrackingController
import app.tracking2.Debugger
import javax.inject.Inject

class LocationServiceReceiver: BroadcastReceiver() {

    @Inject
    lateinit var statusManager: TrackingController
    @Inject
    lateinit var debugger: Debugger

    companion object {

    }

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        when(action) {
            LocationManager.MODE_CHANGED_ACTION -> {
                // The lateinit fields are only filled here. Using them before this line throws
                // UninitializedPropertyAccessException.
                SdkInitializer.getComponent().inject(this)
                debugger.log(Debugger.Category.BROADCAST, action)
                statusManager.tryStartTracking()
            }
        }
    }
}
