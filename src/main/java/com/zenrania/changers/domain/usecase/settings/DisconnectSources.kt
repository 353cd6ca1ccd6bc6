/*
 * Disconnects several mobility types one at a time by chaining single DisconnectSource use cases.
 * Each step's success starts the next one. Only the last step reports success to the caller's
 * callback, and an error in any step ends the chain.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DisconnectSources(
    private val callback: DisconnectSource.Callback,
    private val mobilityTypes: List<TransactionType>,
    private val executor: CoroutineScope,
    internal val mainThread: CoroutineScope,
    private val sourcesApi: SourcesApi,
    private val sourcesRepository: Repository<List<TrackingStatus>>
) : UseCase {

    override fun perform() {
        disconnectSources(mobilityTypes, callback)
    }

    internal fun disconnectSources(
        sources: List<TransactionType>,
        callback: DisconnectSource.Callback
    ) {
        // This callback is used for every step except the last. On success it recurses with the
        // handled head dropped. The newSources from these steps are ignored, so the caller only
        // receives the result of the final step.
        val remainingSourcesCallback = object : DisconnectSource.Callback {

            override fun onSuccess(newSources: List<TrackingStatus>) {
                disconnectSources(sources.drop(1), callback)
            }

            // An error stops the chain: the remaining sources are not attempted, and the error is
            // posted to the caller on mainThread.
            override fun onError(throwable: Throwable) {
                mainThread.launch { callback.onError(throwable) }
            }

        }
        // sources must not be empty, because first() throws on an empty list. For example, with
        // [A, B], A runs with remainingSourcesCallback, and then B runs with the caller's
        // callback.
        DisconnectSource(
            if (sources.size == 1) callback else remainingSourcesCallback,
            sources.first(),
            executor,
            mainThread,
            sourcesApi,
            sourcesRepository
        ).perform()
    }
}
