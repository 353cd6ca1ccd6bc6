/*
 * Disconnects the tracking source bound to one transaction type: it reloads the fresh status list
 * on the executor scope, picks a branch, saves the resulting list and reports it on the
 * main-thread scope. Manual sources are left as they are, sources shared with another transaction
 * type are only deactivated for this one, and otherwise a provider-specific disconnect runs.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DisconnectSource (private val callback: Callback,
                        private val transactionType: TransactionType,
                        private val executor: CoroutineScope,
                        private val mainThread: CoroutineScope,
                        private val sourcesApi: SourcesApi,
                        private val sourcesRepository: Repository<List<TrackingStatus>>) : UseCase {

    interface Callback {

        fun onSuccess(newSources: List<TrackingStatus>)

        fun onError(throwable: Throwable)
    }

    override fun perform() {
        executor.launch {
            try {
                // Both !! throw if fresh() yields null or no status matches transactionType; that
                // exception reaches the catch and goes to onError.
                val retrieved = sourcesRepository.fresh()!!
                val currentSource = retrieved.find { it.activityId == transactionType }!!
                // Manual entry has nothing to disconnect, so the unchanged list is reported
                // without saving.
                if (isManual(currentSource)) { mainThread.launch { callback.onSuccess(retrieved) } }
                else if (connectedToAnyOtherMobility(currentSource, retrieved)) {
                    // Another activity still uses this source: only detach it from this transaction type
                    val newStatus = sourcesApi.deactivateSourceOf(transactionType)
                    sourcesRepository.save(newStatus)
                    mainThread.launch { callback.onSuccess(newStatus) }
                }
                else {
                    // Fitbit and Misfit disconnect without a transaction type, while Garmin and
                    // Runtastic take it; any other source falls back to deactivating it for this
                    // type only.
                    val newList = when (currentSource.sourceId) {
                        TrackingSource.FITBIT -> sourcesApi.disconnectFitbit()
                        TrackingSource.MISFIT -> sourcesApi.disconnectMisfit()
                        TrackingSource.GARMIN -> sourcesApi.disconnectGarmin(transactionType)
                        TrackingSource.RUNTASTIC -> sourcesApi.disconnectRuntastic(transactionType)
                        else -> sourcesApi.deactivateSourceOf(transactionType)
                    }
                    sourcesRepository.save(newList)
                    mainThread.launch { callback.onSuccess(newList) }
                }
            } catch (e: Throwable) {
                mainThread.launch {
                    callback.onError(e)
                }
            }
        }
    }

    /**
     * True when some status for a different transaction type has the same source id, e.g. two
     * types both tracked by GARMIN.
     */
    private fun connectedToAnyOtherMobility(currentSource: TrackingStatus, currentStatus: List<TrackingStatus>): Boolean =
            currentStatus.any { it.activityId != transactionType && it.sourceId == currentSource.sourceId }

    private fun isManual(currentSource: TrackingStatus?): Boolean = currentSource?.sourceId == TrackingSource.MANUAL
}
