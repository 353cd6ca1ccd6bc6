/*
 * Stores the analytics on/off choice on the executor scope. It echoes the requested value through
 * ReadAnalytics.Callback on the main-thread scope, or passes on the exception.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleAnalytics(
    private val callback: ReadAnalytics.Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    private val repository: Repository<Boolean>,
    private val enabled: Boolean
) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                repository.save(enabled)
                mainThread.launch {
                    // Reports the requested flag without reading it back from the repository.
                    callback.onSuccess(enabled)
                }
            } catch (e: Exception) {
                mainThread.launch {
                    callback.onError(e)
                }
            }
        }
    }
}
