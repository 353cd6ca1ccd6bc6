/*
 * Saves one UpdateHomeOfficeData on the executor scope and reports the outcome on the main-thread
 * scope. Success calls onTodayDataUpdated, and an Exception thrown by save goes to onError.
 */
package com.zenrania.changers.domain.usecase.homeOffice.todayData

import com.zenrania.changers.domain.model.homeOffice.UpdateHomeOfficeData
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveHomeOfficeTodayData(
    private val repository: HomeOfficeTodayDataRepository,
    private val mainThread: CoroutineScope,
    private val executor: CoroutineScope,
    private val callback: Callback,
    private val data: UpdateHomeOfficeData
) : UseCase {

    override fun perform() {
        // perform returns at once, and the save runs later in a coroutine on executor.
        executor.launch {
            try {
                repository.save(data)
                mainThread.launch {
                    callback.onTodayDataUpdated()
                }
            } catch (throwable: Exception) {
                mainThread.launch {
                    callback.onError(throwable)
                }
            }
        }
    }


    interface Callback {

        fun onTodayDataUpdated()

        fun onError(t: Throwable)
    }
}
