/*
 * Saves a list of daily goals through the nested Repository interface and reports the result
 * through Callback. Each perform call launches one coroutine on the executor scope. That coroutine
 * then posts either the saved list or the caught error to the mainThread scope.
 */
package com.zenrania.changers.domain.usecase.dailygoal

import com.zenrania.changers.domain.model.dailygoal.DailyGoal
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

class SaveDailyGoal(val callback: Callback,
                    val entries: List<DailyGoal>,
                    val repo: Repository,
                    val mainThread: CoroutineScope,
                    val executor: CoroutineScope)
    :UseCase {
    override fun perform() {

        // Save in the background, report the outcome on the main scope
        executor.launch {
            try{
                // The list returned by the repository, not the one passed in, goes to onSuccess,
                // and it may be null.
                val savedGoals = repo.saveDailGoal(entries)
                mainThread.launch { callback.onSuccess(savedGoals)}
            }catch (error: Throwable){
                // Catching Throwable sends any failure from the save, not only IOException, to
                // onError on the main scope.
                mainThread.launch { callback.onError(error) }
            }
        }
    }

    interface Callback {
        fun onSuccess(transactions: List<DailyGoal>?)
        fun onError(error: Throwable)
    }

    interface Repository {
        /**
         * Lets Java implementers and callers see IOException as a checked exception.
         */
        @Throws(IOException::class)
        fun saveDailGoal(entries: List<DailyGoal>): List<DailyGoal>?
    }

}
