/*
 * Creates mobility activities from a list of manual entries on a background scope and hands the
 * repository's responses to a callback on the main-thread scope. perform launches on executor,
 * calls the blocking Repository.createFrom, then starts a second coroutine on mainThread to
 * deliver either the result or the error.
 */
package com.zenrania.changers.domain.usecase.manualentry

import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

class CreateManualEntries(
    val callback: Callback,
    val entries: List<ManualEntry>,
    val repo: Repository,
    val mainThread: CoroutineScope,
    val executor: CoroutineScope
) : UseCase {

    interface Callback {
        fun onSuccess(transactions: List<CreateMobilityActivityResponse>)
        fun onError(throwable: Throwable)
    }

    /**
     * seconds is nullable, so an entry may carry no duration, while start and end times are kept
     * as plain strings.
     */
    data class ManualEntry (val distance: Distance, val startTime: String, val endTime: String,
                            val activityType: TransactionType, val timestamp: Long, val seconds: Long?)

    interface Repository {
        @Throws(IOException::class)
        fun createFrom(entries: List<ManualEntry>): List<CreateMobilityActivityResponse>
    }

    override fun perform() {
        executor.launch {
            try {
                val transactions = repo.createFrom(entries)
                mainThread.launch {
                    callback.onSuccess(transactions)
                }
            } catch (t: Throwable){
                mainThread.launch {
                    callback.onError(t)
                }
            }
        }
    }

}
