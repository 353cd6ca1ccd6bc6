package de.solvaren.tracker.internal.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.entry.SdkInitializer
import event2.WorkEvent
import app.eventbus.EventMessenger
import app.sensors.TrackingController as StatusManager
import time.TimeController
import javax.inject.Inject

class TrackerCheckerWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var timeController: TimeController

    @Inject
    lateinit var messenger: EventMessenger

    @Inject
    lateinit var statusManager: StatusManager

    init {
        SdkInitializer.getComponent().inject(this)
    }

    private fun sendHeartbeat() {
        val currentTime = timeController.currentTimeMillis()
        messenger.publish(WorkEvent(currentTime, "TrackerChecker"))
    }

    override suspend fun doWork(): Result {
        // The heartbeat comes first, so it is published even if the start attempt throws.
        sendHeartbeat()
        // The returned flag is ignored, and the run succeeds whether or not tracking started.
        statusManager.tryStartTracking()
        return Result.success()
    }
}
