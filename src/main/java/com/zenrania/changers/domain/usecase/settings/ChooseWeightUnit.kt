/*
 * Saves the chosen weight unit through the repository on the executor scope, then reports the
 * outcome on the main-thread scope: onSuccess with that unit, or onError with whatever was thrown.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChooseWeightUnit (private val callback: ReadWeightUnitCallback,
                        private val executor: CoroutineScope,
                        private val mainThread: CoroutineScope,
                        private val repository: WeightUnitRepository,
                        private val newUnit: WeightUnit) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                repository.save(newUnit)
                // The callback runs only after save returns, so onSuccess never fires for a unit
                // that failed to persist.
                mainThread.launch {
                    callback.onSuccess(newUnit)
                }
            } catch (e: Throwable) {
                mainThread.launch {
                    callback.onError(e)
                }
            }
        }
    }
}
