/*
 * Enqueues a single run of OnDemandTransmitterWorker under one fixed unique name. The run requires
 * a network connection and can carry optional wifi-only and event-count inputs for the worker.
 * Unlike the periodic schedulers, it uses neither WorkScheduler nor Session.
 */
package app.worker.factory

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import de.solvaren.tracker.internal.work.OnDemandTransmitterWorker
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnDemandTransmitterScheduler @Inject constructor(
    private val workManager: WorkManager
) {

    fun enqueueOnDemandWork(wifiOnly: Boolean? = null, eventsCount: Int? = null) {
        val request = OneTimeWorkRequest
            .Builder(OnDemandTransmitterWorker::class.java)
            .setConstraints(getConstraints())
            .setInputData(getInputData(wifiOnly, eventsCount))
            .build()

        // With KEEP, a call is ignored while unfinished work with this name exists, so its new
        // inputs are dropped rather than replacing the pending ones.
        workManager.enqueueUniqueWork(
            ON_DEMAND_WORK_NAME,
            ExistingWorkPolicy.KEEP,
            request
        )
    }

    private fun getConstraints(): Constraints =
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

    /**
     * A null argument leaves its key out, so the worker sees no value for it;
     * enqueueOnDemandWork(wifiOnly = false) stores only the boolean false.
     */
    private fun getInputData(wifiOnly: Boolean?, eventsCount: Int?): Data =
        Data.Builder().apply {
            wifiOnly?.let { putBoolean(EXTRA_WIFI_ONLY, it) }
            eventsCount?.let { putInt(EXTRA_EVENTS_COUNT, it) }
        }.build()

    companion object {
        private const val ON_DEMAND_WORK_NAME = "solvaren_tracker_on_demand_transmitter_work"
        private const val EXTRA_WIFI_ONLY = "extra_wifi_only"
        private const val EXTRA_EVENTS_COUNT = "extra_events_count"
    }
}
