/*
 * Switches the tracking source to Google Fit off the main thread: it disconnects the current
 * source through DisconnectSource, then enables Google Fit for the given transaction type through
 * SourcesApi, saves the returned statuses in the repository and reports them. Every outcome
 * reaches the callback on the mainThread scope, whichever step fails.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EnableGoogleFit(
    private val callback: Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    private val transactionType: TransactionType,
    private val sourcesRepository: Repository<List<TrackingStatus>>,
    private val sourcesApi: SourcesApi
) : UseCase {

    override fun perform() {
        executor.launch {
            println("WILL ENABLE FITBIT")
            // The current source is disconnected first; Google Fit is enabled once that succeeds.
            DisconnectSource(object : DisconnectSource.Callback {
                override fun onError(throwable: Throwable) {
                    mainThread.launch { callback.onError(throwable) }
                }

                override fun onSuccess(newSources: List<TrackingStatus>) {
                    executor.launch {
                        try {
                            val enabledSources =
                                sourcesApi.enable(transactionType, TrackingSource.GOOGLE_FIT)
                            // The save comes before the callback, so a listener reading the
                            // repository on success already sees the enabled list; if enable
                            // throws, neither the save nor onSuccess runs.
                            sourcesRepository.save(enabledSources)
                            mainThread.launch { callback.onSuccess(enabledSources) }
                        } catch (t: Throwable) {
                            mainThread.launch { callback.onError(t) }
                        }
                    }
                }

            }, transactionType, executor, mainThread, sourcesApi, sourcesRepository).perform()
        }
    }

    interface Callback {

        fun onSuccess(newSources: List<TrackingStatus>)

        fun onError(throwable: Throwable)
    }
}
