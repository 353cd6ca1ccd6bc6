package app.tracking2

import android.util.Log
import de.solvaren.tracker.BuildConfig
import de.solvaren.tracker.internal.core.events.batch.Debug
import time.TimeController
import tracker.events.EventUploader

/**
 * Debug log of the tracker: every line goes to logcat, and in builds with the debugger enabled it
 * is also recorded as a Debug event.
 */
class Debugger(
    private val eventProcessor: EventUploader,
    private val timeController: TimeController,
) {
    enum class Category { STATE, BROADCAST, GEOFENCE, TRANSMISSION, KILLING }

    fun log(category: Category, message: String) {
        Log.d("TrackSdk", "$category: $message")
        if (BuildConfig.DEBUGGER) {
            eventProcessor.sendEvent(Debug(timeController.currentTimeMillis(), category.name, message))
        }
    }
}
