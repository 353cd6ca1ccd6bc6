/*
 * Runs TrackingService under Robolectric with Play services' location entry points replaced by the
 * PlayServicesLocation shadow. The shadow's proxies hand the service's LocationCallback to the
 * test, which then pushes fixes itself. The test starts the service and feeds it three fixes. It
 * then builds a second instance to see the journey restored as INTERRUPTED. Finally it stops and
 * resets the first instance and waits until a fresh instance reads IDLE with no fixes. The
 * shadow's fields live in a companion object, so every service instance in the run shares them.
 * instrumentedPackages makes the Play services location classes shadowable.
 */
package com.zenrania.changers.tracking.service

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import com.zenrania.changers.CoreTestSupport
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The GPS journey service as the system runs it: started in the foreground, it keeps the fixes
 * Play services delivers (dropping one too close to the last), survives its process dying in its
 * own store, and starts empty again after a stop and reset.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
class TrackingServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Longitude and 8 m accuracy are fixed, so consecutive fixes differ only in latitude and time.
     */
    private fun fix(latitude: Double, time: Long) = Location("fused").apply {
        this.latitude = latitude
        longitude = 13.40
        accuracy = 8f
        this.time = time
    }

    @Test
    fun recordsAJourneyThatOutlivesTheProcess() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.buildService(TrackingService::class.java).create().get()
        service.start(app)
        // Robolectric records the start request instead of running the service, so the recorded
        // intent is passed to onStartCommand by hand.
        val started = shadowOf(app).nextStartedService
        assertEquals(TrackingService::class.java.name, started.component!!.className)
        service.onStartCommand(started, 0, 1)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertEquals(TrackingServiceStatus.TRACKING, service.status)

        val start = service.startTime
        // The first two latitudes differ by 0.00005°, about 5.6 m at roughly 111 km per degree, so
        // the second fix is expected to be dropped. The third is 0.001° from the first, about 111
        // m, and is kept. The times are 1, 2 and 3 s after the start.
        listOf(52.5200 to 1_000L, 52.52005 to 2_000L, 52.5210 to 3_000L).forEach { (latitude, after) ->
            PlayServicesLocation.callback!!.onLocationResult(LocationResult.create(listOf(fix(latitude, start + after))))
            // The pause gives the service time to handle each fix before the next one arrives.
            Thread.sleep(200)
        }
        CoreTestSupport.waitFor("two fixes kept") { service.locations().size == 2 }
        assertEquals(listOf(52.5200, 52.5210), service.locations().map { it.latitude })

        // A second instance created without a start command stands for a restarted process;
        // whatever it reports must come from the service's own store.
        val afterCrash = Robolectric.buildService(TrackingService::class.java).create().get()
        assertEquals(TrackingServiceStatus.INTERRUPTED, afterCrash.status)
        assertEquals(listOf(52.5200, 52.5210), afterCrash.locations().map { it.latitude })
        assertEquals(start, afterCrash.startTime)

        service.stop()
        service.reset()
        CoreTestSupport.waitFor("store cleared") {
            Robolectric.buildService(TrackingService::class.java).create().get().let {
                it.status == TrackingServiceStatus.IDLE && it.locations().isEmpty()
            }
        }
        // Checked last: stop() is expected to have ended the service with stopSelf, which
        // Robolectric records on the shadow.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}

/**
 * Play services' location provider, which a test device lacks: it hands the service's callback to the test,
 * answers a current-location request with [current] and a settings check with [settingsFailure] (none: met).
 */
@Implements(LocationServices::class)
class PlayServicesLocation {
    companion object {
        /**
         * Set only when the service calls requestLocationUpdates; while it is null, the test's
         * callback!! throws.
         */
        var callback: LocationCallback? = null
        var current: Location? = null
        var settingsFailure: Exception? = null

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                if (method.name == "requestLocationUpdates") callback = args.first { it is LocationCallback } as LocationCallback
                // getLastLocation yields null and getCurrentLocation yields current. Anything
                // else, such as removing updates, completes with a null result.
                when (method.name) {
                    "getLastLocation" -> Tasks.forResult<Location?>(null)
                    "getCurrentLocation" -> Tasks.forResult(current)
                    else -> Tasks.forResult<Void?>(null)
                }
            } as FusedLocationProviderClient

        @JvmStatic
        @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient =
            Proxy.newProxyInstance(SettingsClient::class.java.classLoader, arrayOf(SettingsClient::class.java)) { _, _, _ ->
                settingsFailure?.let { Tasks.forException<LocationSettingsResponse>(it) } ?: Tasks.forResult<LocationSettingsResponse?>(null)
            } as SettingsClient
    }
}
