/*
 * Connects Misfit as a tracking source, running the work on executor and delivering every result
 * to callback through mainThread. A blank code stops at onMisfitAuthNeeded; otherwise
 * DisconnectSource first clears the walking source, and only its success triggers
 * authenticateMisfit. The returned statuses are saved to sourcesRepository before onSuccess fires.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EnableMisfit(
    private val callback: Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    private val sourcesRepository: Repository<List<TrackingStatus>>,
    private val code: String,
    private val sourcesApi: SourcesApi
) : UseCase {

    override fun perform() {
        executor.launch {
            println("WILL ENABLE MISFIT")
            // isBlank treats empty and whitespace-only codes alike, so neither reaches the API.
            if (code.isBlank()) {
                println("NO TOKEN, NO CONNECTED SOURCE. WILL GIVE UP")
                mainThread.launch { callback.onMisfitAuthNeeded() }
            } else {
                // Disconnect the current walking source first, then authenticate Misfit
                DisconnectSource(object : DisconnectSource.Callback {
                    override fun onError(throwable: Throwable) {
                        mainThread.launch {
                            callback.onError(throwable)
                        }
                    }

                    override fun onSuccess(newSources: List<TrackingStatus>) {
                        executor.launch {
                            try {
                                // The statuses from authentication, not the disconnect result, are
                                // what get saved and reported.
                                val statuses = sourcesApi.authenticateMisfit(code)
                                sourcesRepository.save(statuses)

                                mainThread.launch {
                                    callback.onSuccess(statuses)
                                }
                            } catch (error: Throwable) {
                                mainThread.launch {
                                    // This resolves to the anonymous disconnect callback's
                                    // onError, which launches on mainThread again before calling
                                    // callback.onError.
                                    onError(error)
                                }
                            }
                        }
                    }

                }, TransactionType.ACTIVITY_WALKING, executor, mainThread, sourcesApi, sourcesRepository).perform()
            }
        }
    }

    /**
     * Every method here is called on mainThread.
     */
    interface Callback {
        fun onSuccess(newSources: List<TrackingStatus>)
        fun onError(throwable: Throwable)
        fun onMisfitAuthNeeded()
        fun onMisfitAuthFailed()
    }
}
