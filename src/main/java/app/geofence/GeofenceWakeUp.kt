/*
 * Keeps an exit geofence under one fixed request ID around the device's latest known point. start
 * registers on the event bus and places the first fence at the tracker's current point. Each
 * trigger event is uploaded, handed to the wake-up module and followed by a new fence at that
 * trigger. Every placement is first recorded as a GeofenceCreate event; add failures are only
 * logged. stop removes the fence by its ID and leaves the bus.
 */
package app.geofence

import android.app.PendingIntent
import app.bus.EventBusHub
import app.bus.GeofenceEvent
import app.events2.WakeUpModule
import app.location.LocationTracker
import time.TimeController
import app.tracking.TrackerConfig
import app.tracking2.Debugger
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import de.solvaren.tracker.internal.core.events.batch.GeofenceCreate
import geo.GeoPoint
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracker.events.EventUploader

@Singleton
class GeofenceWakeUp @Inject constructor(
  @Named("AddGeoFence") private val pendingIntent: PendingIntent,
  private val eventProcessor: EventUploader,
  private val timeController: TimeController,
  private val geofencingClient: GeofencingClient,
  private val locationTracker: LocationTracker,
  private val eventBus: EventBusHub,
  private val wakeUpModule: WakeUpModule,
  private val debugger: Debugger
) {

  /**
   * Stops repeated start calls from registering again or adding extra fences; stop clears it so a
   * later start works again.
   */
  private var started = false

  fun start() {
    if (started) return
    started = true
    eventBus.register(this)
    addCurrentGeofence()
  }

  fun stop() {
    started = false
    geofencingClient.removeGeofences(listOf(GEOFENCE_ID_WAKEUP))
    eventBus.unregister(this)
  }

  /**
   * Runs on the main thread; an empty trigger list does nothing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onGeofenceTriggerEvent(geofenceTriggerEvent: GeofenceEvent) {
    val triggers = geofenceTriggerEvent.triggers()

    // A new wake-up geofence is placed around each trigger's position
    for (geofenceTrigger in triggers) {
      eventProcessor.sendEvent(geofenceTrigger)
      wakeUpModule.onGeofenceTrigger(geofenceTrigger)
      addGeofence(geofenceTrigger)
    }
  }

  private fun addCurrentGeofence() {
    addGeofence(locationTracker.currentGeoPoint())
  }

  /**
   * The creation event is sent before the request, so it is uploaded even if adding the fence
   * fails. Success is not observed.
   */
  private fun addGeofence(currentLocation: GeoPoint) {
    recordGeofenceCreate(currentLocation)
    geofencingClient
      .addGeofences(
        buildGeofencingRequest(currentLocation),
        pendingIntent
      )
      .addOnFailureListener {
        logAddFailure(it)
      }
  }

  private fun recordGeofenceCreate(currentLocation: GeoPoint) {
    eventProcessor.sendEvent(
      GeofenceCreate(
        timestamp = timeController.now(),
        identifier = GEOFENCE_ID_WAKEUP,
        reason = GeofenceCreate.Reason.EXIT,
        latitude = currentLocation.latitude,
        longitude = currentLocation.longitude,
        radius = TrackerConfig.TrackerDefaults.geofenceRadius()
      )
    )
  }

  /**
   * INITIAL_TRIGGER_EXIT fires at once if the device is already outside. The radius matches the
   * one recorded in GeofenceCreate, and NEVER_EXPIRE keeps the fence until stop removes it.
   */
  private fun buildGeofencingRequest(geoPoint: GeoPoint): GeofencingRequest {
    val geofence = Geofence.Builder()
      .setRequestId(GEOFENCE_ID_WAKEUP)
      .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
      .setCircularRegion(
        geoPoint.latitude,
        geoPoint.longitude,
        TrackerConfig.TrackerDefaults.geofenceRadius()
      )
      .setExpirationDuration(Geofence.NEVER_EXPIRE)
      .build()
    return GeofencingRequest.Builder()
      .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
      .addGeofence(geofence)
      .build()
  }

  /**
   * Writes only to the GEOFENCE debug category; the add is not retried.
   */
  private fun logAddFailure(exception: Exception) {
    debugger.log(
      Debugger.Category.GEOFENCE,
      String.format(
        Locale.getDefault(),
        "Error adding %s: %s",
        GEOFENCE_ID_WAKEUP, exception
      )
    )
  }

  companion object {
    /**
     * Used to add and remove the fence and as the GeofenceCreate identifier, which keeps all three
     * in step.
     */
    const val GEOFENCE_ID_WAKEUP = "WAKE_EXIT"
  }
}
