/*
 * Feeds the SDK, one input per test, what Play services or the system would deliver while
 * tracking. The inputs are a location result, an activity-transition intent, a geofence intent,
 * step-counter and accelerometer events, and a network callback. One further test checks Cluster's
 * values directly. Receivers and listeners are called directly with intents built the way the
 * platform builds them. Each test then checks the state machine, the host's events or, through
 * waitFor, the stored event types.
 */
package de.solvaren.tracker

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import app.location.LocationTracker
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.LocationResult
import de.solvaren.tracker.internal.core.events.batch.Waypoint
import de.solvaren.tracker.internal.tracking.activity.ActivityTransitionReceiver
import de.solvaren.tracker.internal.tracking.geofence.GeofenceScannerReceiver
import event2.Cluster
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import state.MachineState

class TrackingJobsTest : TrackerTest() {

    private val locationManager get() = app.getSystemService(LocationManager::class.java)
    private val sensorManager get() = app.getSystemService(SensorManager::class.java)

    /**
     * Stamped with both the current wall time and the elapsed realtime, so the fix reads as fresh
     * on either clock.
     */
    private fun fix() = Location("fused").apply {
        latitude = 52.52
        longitude = 13.40
        accuracy = 8f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /** Location services are switched off while tracking: the system's broadcast puts tracking into standby. */
    private fun enterStandby() {
        shadowOf(locationManager).setLocationEnabled(false)
        app.sendBroadcast(Intent(LocationManager.MODE_CHANGED_ACTION))
        idle()
        // Switching location off mid-tracking lands in Idle; the standby tests below start from
        // this state.
        assertEquals(MachineState.Idle, state())
    }

    @Test
    fun locationFixIsStoredAndReportedToTheHost() {
        startTracking()
        val fix = fix()

        // The binding stored under activityTransitionProvider is the LocationTracker. The result
        // goes straight to its callback, as the fused provider would deliver it.
        graph<LocationTracker>("activityTransitionProvider").onLocationResult(LocationResult.create(listOf(fix)))
        idle()

        // The identity check shows the host receives the same Location object the tracker was
        // given, not a copy.
        assertTrue(events.any { it is LocationEvent && it.location === fix })
        waitFor { "Waypoint" in storedTypes() }
    }

    @Test
    fun clusterValuesFollowItsWaypoints() {
        val cluster = Cluster(1_000, Waypoint(1_000, 52.50, 13.40, 8f, null, null, null, null), 60_000)

        cluster.addWaypoint(Waypoint(31_000, 52.52, 13.40, 8f, null, null, null, null))

        // Worked numbers: latitudes 52.50 and 52.52 average to 52.51. arr keeps the first
        // waypoint's time of 1_000, and dep takes the added waypoint's 31_000.
        assertEquals(52.51, cluster.values["lat"] as Double, 1e-9)
        assertEquals(1_000L, cluster.values["arr"])
        assertEquals(31_000L, cluster.values["dep"])
        assertTrue(cluster.values["rad"] as Double > 1_000)
    }

    @Test
    fun stopIsReportedToTheHostAsAutoStop() {
        startTracking()

        sdk.stop()
        idle()

        // An explicit stop still reaches the host as exactly one AutoStopEvent, carrying
        // Reason.RESTART.
        assertEquals(listOf(AutoStopEvent(Reason.RESTART)), events.filterIsInstance<AutoStopEvent>())
    }

    @Test
    fun movingWhileTrackingWaitsResumesItAndReportsAutoStart() {
        grantPermissions()
        initialize()
        sdk.userToken("user-jwt")
        // Location is off before start, so start leaves the SDK Suspended rather than Starting.
        shadowOf(locationManager).setLocationEnabled(false)
        sdk.start()
        assertEquals(MachineState.Suspended, state())
        val intent = Intent("de.solvaren.tracker.action.ACTIVITY_TRANSITION")
        val transition = ActivityTransitionEvent(
            DetectedActivity.IN_VEHICLE, ActivityTransition.ACTIVITY_TRANSITION_ENTER, SystemClock.elapsedRealtimeNanos()
        )
        // The result is serialized under the extra that ActivityTransitionResult.extractResult
        // reads, the way Play services fills the receiver's PendingIntent. The receiver is then
        // called directly rather than through a broadcast.
        SafeParcelableSerializer.serializeToIntentExtra(
            ActivityTransitionResult(listOf(transition)), intent,
            "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT"
        )

        ActivityTransitionReceiver().onReceive(app, intent)
        waitFor {
            // Each pass moves the main looper's clock 30 s, so tasks the receiver delayed get to
            // run. The loop ends once an AutoStartEvent arrives. The state is then Starting,
            // although location is still off.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            events.any { it is AutoStartEvent }
        }

        assertEquals(MachineState.Starting, state())
    }

    @Test
    fun leavingTheWakeUpGeofenceEndsStandby() {
        startTracking()
        enterStandby()
        val geofence = Geofence.Builder()
            .setRequestId("WAKE_EXIT")
            .setCircularRegion(52.52, 13.40, 150f)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()
        // The three extras use the keys GeofencingEvent.fromIntent reads: an exit transition, the
        // serialized geofence list and the triggering location.
        val intent = Intent("de.solvaren.tracker.action.GEOFENCE_TRIGGERED")
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT)
            .putExtra(
                "com.google.android.location.intent.extra.geofence_list",
                arrayListOf(SafeParcelableSerializer.serializeToBytes(geofence as SafeParcelable))
            )
            .putExtra("com.google.android.location.intent.extra.triggering_location", fix())

        GeofenceScannerReceiver().onReceive(app, intent)
        idle()

        assertEquals(MachineState.Starting, state())
        // The state changes on the main looper, but the GeofenceTrigger event is stored in the
        // background, hence waitFor.
        waitFor { "GeofenceTrigger" in storedTypes() }
    }

    @Test
    fun stepsWhileTheScreenIsOffEndStandby() {
        // The sensor and the screen-off state are set before startTracking, so both already hold
        // when tracking begins.
        val stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensorManager).addSensor(stepCounter)
        shadowOf(app.getSystemService(PowerManager::class.java)).turnScreenOn(false)
        startTracking()
        enterStandby()

        // Two readings 30 s apart in sensor time, with counts of 100 then 130: 30 steps in 30 s
        // while the screen is off.
        for ((seconds, count) in listOf(0L to 100f, 30L to 130f)) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(stepCounter)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos() + seconds * 1_000_000_000L)
                    .setValues(floatArrayOf(count)).build()
            )
        }
        idle()

        assertEquals(MachineState.Starting, state())
    }

    @Test
    fun accelerationIsDownsampledAndStoredWhenTrackingStops() {
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        startTracking()
        val start = SystemClock.elapsedRealtimeNanos()

        // 4 samples per second: the sample 100 ms after the first is dropped
        for (millis in listOf(0L, 100L, 300L)) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(start + millis * 1_000_000L)
                    .setValues(floatArrayOf(3f, 4f, 0f)).build()
            )
        }
        sdk.stop()

        // Samples arrive at 0, 100 and 300 ms. The 100 ms sample falls within 250 ms of the first
        // and is dropped, while the 300 ms sample is kept. That leaves two Acceleration events
        // stored after stop.
        waitFor { storedTypes().count { it == "Acceleration" } == 2 }
        // Each sample is (3, 4, 0), whose magnitude is sqrt(9 + 16 + 0) = 5.0.
        assertTrue(storedEvents().first { it.type == "Acceleration" }.payload.contains("\"magnitude\":5.0"))
    }

    @Test
    fun networkChangesAreStored() {
        startTracking()
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetwork.newInstance(7)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivityManager).setNetworkCapabilities(network, capabilities)

        // Every registered NetworkCallback is told that network 7 is available. The shadow reports
        // Wi-Fi capabilities for that network, which the stored Connectivity payload must name.
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onAvailable(network) }

        waitFor { storedEvents().any { it.type == "Connectivity" && it.payload.contains("WIFI") } }
    }
}
