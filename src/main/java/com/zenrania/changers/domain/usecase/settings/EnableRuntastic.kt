/*
 * Enables a tracking source in two steps on the executor scope: a blank code asks for
 * authorization, otherwise the walking-activity source is disconnected through DisconnectSource
 * and, once that succeeds, the code is sent to sourcesApi for authentication. Every outcome
 * reaches the Callback from a coroutine launched on mainThread.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EnableRuntastic(
    private val callback: Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    private val sourcesRepository: Repository<List<TrackingStatus>>,
    private val code: String,
    private val sourcesApi: SourcesApi
) :
    UseCase {
    interface Callback {
        fun onRuntasticAuthNeeded()
        fun onRuntasticAuthFailed()
        fun onError(throwable: Throwable)
        fun onSuccess()
    }

    override fun perform() {
        executor.launch {
            println("WILL ENABLE RUNTASTIC")
            // An empty or whitespace-only code stops here, so neither disconnecting nor
            // authenticating runs.
            if (code.isBlank()) {
                println("NO TOKEN, NO CONNECTED SOURCE. WILL GIVE UP")
                mainThread.launch { callback.onRuntasticAuthNeeded() }
                return@launch
            }
            // Disconnect the walking-activity source first, then authenticate with the code
            DisconnectSource(object : DisconnectSource.Callback {
                override fun onSuccess(newSources: List<TrackingStatus>) {
                    // Authentication runs only after the disconnect reports success, back on the
                    // executor scope.
                    executor.launch {
                        try {
                            sourcesApi.authenticateRuntastic(code)
                            mainThread.launch { callback.onSuccess() }
                        } catch (e: Throwable) {
                            // Inside the anonymous object this resolves to its own onError below,
                            // which forwards to callback.onError.
                            mainThread.launch { onError(e) }
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    mainThread.launch { callback.onError(throwable) }
                }
            }, TransactionType.ACTIVITY_WALKING, executor, mainThread, sourcesApi, sourcesRepository).perform()
        }
    }
}
