/*
 * Turns off carpooling for the car activity type by saving one settings entry on the executor
 * scope. It then reports that entry, or the thrown error, to the callback on the main-thread
 * scope.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.carsettings.MobilitySettings
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StopCarpooling(
    val callback: StopCarpooling.Callback,
    val executor: CoroutineScope,
    val mainThread: CoroutineScope,
    val repository: Repository<List<MobilitySettings>>
) : UseCase {

    interface Callback {

        fun onSuccess(carSettings: MobilitySettings)

        fun onError(throwable: Throwable)
    }

    override fun perform() {
        // perform returns at once; the save and either callback run later on their own scopes.
        executor.launch {
            try {
                // Car settings with carpooling switched off
                val stoppedSettings = MobilitySettings(
                    activityTypeId = TransactionType.ACTIVITY_CAR.code,
                    poolingEnabled = false,
                    poolingQuantity = null,
                    poolingPercentage = null
                )
                // The one-item list holds the same object later passed to onSuccess, so the
                // callback gets what was saved, not a reloaded value.
                repository.save(listOf(stoppedSettings))

                mainThread.launch {
                    callback.onSuccess(stoppedSettings)
                }
            } catch (e: Throwable) {
                mainThread.launch {
                    callback.onError(e)
                }
            }
        }
    }
}
