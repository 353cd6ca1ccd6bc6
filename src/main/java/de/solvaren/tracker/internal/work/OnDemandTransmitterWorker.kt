package de.solvaren.tracker.internal.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.entry.SdkInitializer
import event2.WorkEvent
import app.eventbus.EventMessenger
import kotlinx.coroutines.delay
import app.network2.EventTransmitter
import settings.SettingsManager
import time.TimeController
import javax.inject.Inject

class OnDemandTransmitterWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    lateinit var timeController: TimeController

    @Inject
    lateinit var transmitter: EventTransmitter

    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var messenger: EventMessenger

    private val extraEventsCount: Int?
        get() {
            // -1 marks an absent key and maps to null, so a count of -1 cannot be passed through.
            return inputData.getInt("extra_events_count", -1).takeIf { it != -1 }
        }

    private val isWifiOnly: Boolean
        get() {
            val defaultWifiOnly = settingsManager.getSettings().isWifiOnlyDataTransfer
            // A flag in the input data overrides the stored setting, which is used only when the
            // key is absent.
            return inputData.getBoolean("extra_wifi_only", defaultWifiOnly)
        }

    companion object {}

    init {
        SdkInitializer.getComponent().inject(this)
    }

    private fun sendHeartbeat(currentTime: Long) {
        messenger.publish(WorkEvent(currentTime, "OnDemandTransmitter"))
    }

    override suspend fun doWork(): Result {
        // Waits 10 seconds (10000 ms) before reading the clock, so the heartbeat and flush use the
        // time after the wait. Cancelling the work during the delay stops it before anything is
        // sent.
        delay(10000)

        val currentTime = timeController.currentTimeMillis()
        sendHeartbeat(currentTime)

        val wifiOnly = isWifiOnly
        val maxEvents = extraEventsCount
        // maxEvents is null when the caller supplied no count.
        transmitter.flush(currentTime, wifiOnly, maxEvents)

        return Result.success()
    }


}
