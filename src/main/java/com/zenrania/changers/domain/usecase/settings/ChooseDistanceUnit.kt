/*
 * Saves the chosen distance unit through the repository on the executor scope, then reports the
 * outcome on the mainThread scope: onSuccess with the saved unit, or onError with whatever save
 * threw.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChooseDistanceUnit(
    private val callback: Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    private val repository: DistanceUnitRepository,
    private val newUnit: DistanceUnit
) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                repository.save(newUnit)
                // onSuccess is posted only after save returns without throwing.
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

    interface Callback {
        fun onSuccess(newUnit: DistanceUnit)
        fun onError(t: Throwable)
    }
}
