package de.solvaren.tracker.internal.work

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.dispatch.DispatcherProvider
import app.entry.SdkInitializer
import event2.WorkEvent
import app.eventbus.EventMessenger
import app.power.BatteryProvider
import tracker.events.EventUploader
import time.TimeController
import javax.inject.Inject

class BatteryCheckerWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var timeController: TimeController

    @Inject
    lateinit var messenger: EventMessenger

    @Inject
    lateinit var batteryProvider: BatteryProvider

    @Inject
    lateinit var eventProcessor: EventUploader

    @Inject
    lateinit var dispatcherProvider: DispatcherProvider

    @Inject
    lateinit var batteryIntentFilter: IntentFilter

    init {
        // Injection runs at construction, so every lateinit field is set before doWork reads it.
        SdkInitializer.getComponent().inject(this)
    }

    private fun sendHeartbeat(currentTime: Long) {
        messenger.publish(WorkEvent(currentTime, "BatteryChecker"))
    }

    private fun checkBattery(currentTime: Long) {
        // Registering a null receiver returns the last sticky intent that matches the filter and
        // registers nothing. If that intent is null, the battery check is skipped.
        val intent = application.registerReceiver(null, batteryIntentFilter) ?: return

        // Both readings reuse the heartbeat's timestamp, so all events from one run share one
        // time.
        val batteryState = batteryProvider.getBattery(currentTime, intent)
        val batterySave = batteryProvider.getBatterySettings(currentTime)
        eventProcessor.sendEvent(batteryState)
        eventProcessor.sendEvent(batterySave)
    }

    override suspend fun doWork(): Result {
        val currentTime = timeController.currentTimeMillis()
        // The heartbeat goes first, so it is published even when no battery intent is available.
        sendHeartbeat(currentTime)
        checkBattery(currentTime)
        return Result.success()
    }
}
