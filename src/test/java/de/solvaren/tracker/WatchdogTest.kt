/*
 * Checks the SDK's periodic watchdog work. Start must enqueue it and stop must cancel it. Running
 * each checker worker directly must either move tracking on or store a reading. A simulated reboot
 * must restore tracking from what the previous session stored.
 */
package de.solvaren.tracker

import android.content.Intent
import android.location.Location
import android.os.BatteryManager
import androidx.work.WorkInfo
import com.zenrania.changers.CoreTestSupport.worker
import com.zenrania.changers.tracking.service.PlayServicesLocation
import de.solvaren.tracker.internal.receivers.BootAppUpdateReceiver
import de.solvaren.tracker.internal.work.BatteryCheckerWorker
import de.solvaren.tracker.internal.work.LocationCheckerWorker
import de.solvaren.tracker.internal.work.TrackerCheckerWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import state.MachineState

class WatchdogTest : TrackerTest() {
    private val watchdogs = listOf(
        "solvaren_tracker_battery_checker_work",
        "solvaren_tracker_location_tracker_work",
        "solvaren_tracker_tracker_checker_work",
    )

    @Test
    fun trackingSchedulesTheWatchdogsAndStopCancelsThem() {
        startTracking()

        // The batch transmitter is expected to be enqueued after start, but only the watchdogs are
        // checked for cancellation after stop.
        for (name in watchdogs + "solvaren_tracker_event_batch_transmitter_work") {
            assertEquals(name, WorkInfo.State.ENQUEUED, uniqueWork(name).single().state)
        }

        sdk.stop()

        for (name in watchdogs) {
            assertEquals(name, WorkInfo.State.CANCELLED, uniqueWork(name).single().state)
        }
    }

    @Test
    fun trackerCheckerStartsTrackingOnceThePermissionsAreGranted() {
        initialize()
        sdk.userToken("user-jwt")
        sdk.start()
        // No permissions yet, so start leaves the SDK Suspended. Granting them changes nothing
        // until the checker worker runs.
        assertEquals(MachineState.Suspended, state())
        grantPermissions()

        runBlocking { worker(TrackerCheckerWorker::class.java).doWork() }

        assertEquals(MachineState.Starting, state())
    }

    @Test
    @Config(shadows = [PlayServicesLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun locationCheckerStoresTheCurrentFix() {
        startTracking()
        // The shadowed fused provider hands out this fix. Its distinct latitude of 52.5123 is how
        // the stored Waypoint is recognised.
        PlayServicesLocation.current = Location("fused").apply {
            latitude = 52.5123
            longitude = 13.40
            accuracy = 8f
            time = System.currentTimeMillis()
        }

        runBlocking { worker(LocationCheckerWorker::class.java).doWork() }

        waitFor { storedEvents().any { it.type == "Waypoint" && it.payload.contains("52.5123") } }
    }

    @Test
    fun batteryCheckerStoresTheBatteryState() {
        startTracking()
        // Level 40 of scale 50 is 80 percent, the figure the stored Battery payload must show
        // along with charging true.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
        )

        runBlocking { worker(BatteryCheckerWorker::class.java).doWork() }

        waitFor { storedTypes().containsAll(listOf("Battery", "BatterySettings")) }
        val battery = storedEvents().first { it.type == "Battery" }.payload
        assertTrue(battery, battery.contains("\"level\":80") && battery.contains("\"charging\":true"))
    }

    @Test
    fun trackingComesBackAfterARebootWithTheStoredSession() {
        startTracking()

        // the device restarts: a new process, whose Application initializes the SDK again
        setUpTracker()
        // setUpTracker cleared the singletons and WorkManager, but the Application and its storage
        // stay. Only what the SDK kept there can restore tracking once the boot broadcast arrives.
        initialize()
        BootAppUpdateReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        assertTrue(sdk.isTrackingActive())
    }
}
