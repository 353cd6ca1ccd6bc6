/*
 * Switches walking tracking to the step counter on the executor scope. It first runs
 * DisconnectSource for walking, and only when that succeeds does it call the sources API to enable
 * the step counter. It then saves the returned statuses and reports them on the main-thread scope.
 * Errors from either stage reach the callback's onError on the main-thread scope.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EnableStepCounter(
    private val callback: Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    private val sourcesRepository: Repository<List<TrackingStatus>>,
    private val sourcesApi: SourcesApi
) : UseCase {

    override fun perform() {
        executor.launch {
            println("WILL ENABLE PEDOMETER")
            // Disconnect the current walking source first, then enable the step counter.
            DisconnectSource(object : DisconnectSource.Callback {
                override fun onError(throwable: Throwable) {
                    mainThread.launch {
                        callback.onError(throwable)
                    }
                }

                // The newSources list from the disconnect is ignored, because the enable call
                // returns the list that gets stored and reported. Launching on executor keeps the
                // API call and the save off the main-thread scope, wherever DisconnectSource
                // delivers this callback.
                override fun onSuccess(newSources: List<TrackingStatus>) {
                    executor.launch {
                        try {
                            val result =
                                sourcesApi.enable(
                                    TransactionType.ACTIVITY_WALKING,
                                    TrackingSource.STEP_COUNTER
                                )
                            // Saving comes before notifying, so the repository already holds the
                            // new list when onSuccess runs. If save throws, onSuccess is skipped
                            // and the error goes to onError.
                            sourcesRepository.save(result)
                            mainThread.launch {
                                callback.onSuccess(result)
                            }
                        } catch (t: Throwable) {
                            mainThread.launch {
                                callback.onError(t)
                            }
                        }
                    }
                }
            }, TransactionType.ACTIVITY_WALKING, executor, mainThread, sourcesApi, sourcesRepository
            ).perform()
        }
    }

    /**
     * Both methods are only ever called from mainThread.launch in this class.
     */
    interface Callback {
        fun onError(throwable: Throwable)
        fun onSuccess(newSources: List<TrackingStatus>)
    }
}
