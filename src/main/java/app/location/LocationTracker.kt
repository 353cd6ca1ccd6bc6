/*
 * Receives fused location updates and fans each accepted fix out to the session, the event
 * uploader, the sleep module and the in-app bus. start subscribes once on the main looper and puts
 * tracking into standby when location permission is missing; stop unsubscribes. The session's
 * latitude and longitude hold the last accepted fix, which currentGeoPoint reads back.
 */
package app.location

import android.location.Location
import android.os.Looper
import app.bus.EventBusHub
import app.bus.LocationBusEvent
import app.events2.SleepModule
import app.geo2.isRecent
import app.geo2.isValid
import app.geo2.toWaypoint
import session.Session
import time.TimeController
import app.tracking.TrackerConfig.TrackerDefaults
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import control.TrackingController
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking
import geo.GeoPoint
import geo.SimpleGeoPoint
import javax.inject.Inject
import javax.inject.Singleton
import tracker.events.EventUploader

@Singleton
class LocationTracker @Inject internal constructor(
    private val eventProcessor: EventUploader,
    private val client: FusedLocationProviderClient,
    private val stateController: TrackingController,
    private val timeController: TimeController,
    private val sleepModule: SleepModule,
    private val session: Session,
    private val eventBus: EventBusHub
) : LocationCallback() {

    private var started = false

    fun start() {
        if (started) {
            return
        }
        try {
            client.requestLocationUpdates(createLocationRequest(), this, Looper.getMainLooper())
            // started is set only after the request succeeds, so a call that failed for permission
            // can be retried by calling start again.
            started = true
        } catch (e: SecurityException) {
            stateController.enterStandby(ToggleTracking.Reason.PERMISSION)
        }
    }

    fun stop() {
        started = false
        // Removing updates is attempted even if start never succeeded.
        client.removeLocationUpdates(this)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        for (location in locationResult.locations) {
            // Fixes failing isValid or isRecent are dropped silently; the rest are handled in list
            // order.
            if (location.isValid() && location.isRecent(timeController)) {
                val waypoint = location.toWaypoint(timeController)
                // The session is updated before the waypoint is sent, so anything reading the
                // session during the later steps sees this fix.
                updateSession(waypoint)
                eventProcessor.sendEvent(waypoint)
                sleepModule.recordWaypoint(waypoint)
                eventBus.publish(LocationBusEvent(location))
            }
        }
    }

    private fun createLocationRequest(): LocationRequest {
        // Fastest interval equals interval, so updates requested by other apps do not arrive here
        // more often than that interval; the first fix is not held back waiting for high accuracy.
        return LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(TrackerDefaults.interval())
            .setFastestInterval(TrackerDefaults.interval())
            .setWaitForAccurateLocation(false)
    }

    private fun updateSession(geoPoint: GeoPoint) {
        session.latitude = geoPoint.latitude
        session.longitude = geoPoint.longitude
    }

    fun currentGeoPoint(): GeoPoint = SimpleGeoPoint(
        session.latitude,
        session.longitude
    )
}
