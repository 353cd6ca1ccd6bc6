package de.solvaren.tracker.internal.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.CancellationTokenSource
import control.TrackingController
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking
import app.entry.SdkInitializer
import event2.WorkEvent
import app.eventbus.EventMessenger
import app.geo2.isValid
import app.geo2.toWaypoint
import kotlinx.coroutines.tasks.await
import tracker.events.EventUploader
import app.sensors.TrackingController as StatusManager
import time.TimeController
import javax.inject.Inject

class LocationCheckerWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    @Inject
    lateinit var eventProcessor: EventUploader

    @Inject
    lateinit var client: FusedLocationProviderClient

    @Inject
    lateinit var stateController: TrackingController

    @Inject
    lateinit var statusManager: StatusManager

    @Inject
    lateinit var timeController: TimeController

    @Inject
    lateinit var messenger: EventMessenger

    /**
     * One token source per worker instance. It is never cancelled here, so the request runs until
     * the provider completes it.
     */
    private val cancellationTokenSource = CancellationTokenSource()

    init {
        SdkInitializer.getComponent().inject(this)
    }

    override suspend fun doWork(): Result {
        // The heartbeat is sent before the location attempt, so it goes out even if tracking
        // cannot start.
        sendHeartbeat()
        requestLocation()
        return Result.success()
    }

    private suspend fun requestLocation() {

        // A location is requested only if tracking could be started.
        if (!statusManager.tryStartTracking()) {
            return
        }

        try {
            val result = client.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token
            ).await()

            // getCurrentLocation can complete with null when no fix is available. Null or invalid
            // results are dropped without an event.
            if (result != null && result.isValid()) {
                val waypoint = result.toWaypoint(timeController)
                eventProcessor.sendEvent(waypoint)
            } else {
                return
            }

        } catch (exception: SecurityException) {
            // A SecurityException means location permission is missing. Tracking goes to standby
            // with the PERMISSION reason instead of failing the work.
            stateController.enterStandby(ToggleTracking.Reason.PERMISSION)

            return
        }
    }

    private fun sendHeartbeat() {
        val currentTime = timeController.currentTimeMillis()
        messenger.publish(WorkEvent(currentTime, "LocationChecker"))
    }
}
