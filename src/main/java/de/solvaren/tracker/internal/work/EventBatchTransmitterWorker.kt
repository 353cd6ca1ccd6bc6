package de.solvaren.tracker.internal.work

import android.app.Application
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.database.DatabaseHolder
import app.entry.SdkInitializer
import event2.WorkEvent
import app.eventbus.EventMessenger
import app.network2.EventTransmitter
import settings.SettingsManager
import time.TimeController
import javax.inject.Inject

class EventBatchTransmitterWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var timeController: TimeController

    @Inject
    lateinit var transmitter: EventTransmitter

    @Inject
    lateinit var trackerDatabase: DatabaseHolder

    @Inject
    lateinit var messenger: EventMessenger

    @Inject
    lateinit var settingsManager: SettingsManager

    init {
        SdkInitializer.getComponent().inject(this)
    }

    private fun sendHeartbeat(currentTime: Long) {
        messenger.publish(WorkEvent(currentTime, "EventBatchTransmitter"))
    }

    override suspend fun doWork(): Result {
        val currentTime = timeController.currentTimeMillis()
        sendHeartbeat(currentTime)

        // The Wi-Fi-only setting is read on every run, so a change applies at the next flush.
        val wifiOnly = settingsManager.getSettings().isWifiOnlyDataTransfer
        transmitter.flush(currentTime, wifiOnly)
        // Vacuum runs only after the flush returns, so it compacts the database in the state the
        // flush leaves.
        trackerDatabase.vacuum()
        // The run counts as success whenever flush and vacuum return. An exception from either
        // makes CoroutineWorker report failure.
        return Result.success()
    }
}
