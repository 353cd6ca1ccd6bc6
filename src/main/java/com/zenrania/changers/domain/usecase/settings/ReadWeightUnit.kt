/*
 * Loads the chosen weight unit on the executor scope and posts it, or any thrown error, to a
 * ReadWeightUnitCallback on the main-thread scope.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReadWeightUnit(private val callback: ReadWeightUnitCallback,
                     private val executor: CoroutineScope,
                     private val mainThread: CoroutineScope,
                     private val repository: WeightUnitRepository) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                val unit = repository.load()

                // The callbacks run in their own launched coroutines, so an exception thrown
                // inside onSuccess or onError is not caught by this try.
                mainThread.launch { callback.onSuccess(unit) }

            } catch (e: Throwable) {
                mainThread.launch { callback.onError(e) }
            }
        }
    }

}
