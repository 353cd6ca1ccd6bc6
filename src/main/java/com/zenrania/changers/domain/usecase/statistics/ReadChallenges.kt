/*
 * Reads one slice of challenges through ReadEntity, starting at fromPage and taking limit entries.
 * This class adds a one-day refresh interval, a slice-specific entity name and two fetch
 * functions. Each fetch function logs the slice before it calls the repository.
 */
package com.zenrania.changers.domain.usecase.statistics

import android.util.Log
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

class ReadChallenges(
    callback: Callback<List<Challenge>>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    val repository: Repository,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean = false,
    override val preLoad: Boolean = false,
    val fromPage: Int,
    val limit: Int
) : ReadEntity<List<Challenge>>(callback, executor, mainThread) {

    /**
     * The name carries the range: fromPage 2 with limit 10 gives "Challenge[from=2,to=12]", so
     * slices with different bounds get different names.
     */
    override val entityName = "Challenge[from=${fromPage},to=${fromPage + limit}]"
    /**
     * One day is 86,400,000 milliseconds.
     */
    override fun refreshInterval() = TimeUnit.DAYS.toMillis(1)


    /**
     * fresh must return a non-null list and may throw IOException, while load may return null and
     * declares no exception.
     */
    interface Repository {
        @Throws(IOException::class)
        fun fresh(fromPage: Int, limit: Int): List<Challenge>

        fun load(fromPage: Int, limit: Int): List<Challenge>?
    }

    @Throws(IOException::class)
    override fun refreshFunction(): List<Challenge> {
        Log.e("CurrentChallenge", "Challenge[from=${fromPage},to=${fromPage + limit}]")

        return repository.fresh(fromPage, limit)
    }

    override fun loadFunction(): List<Challenge>? {
        Log.e("CurrentChallenge", "Challenge[from=${fromPage},to=${fromPage + limit}]")
        return repository.load(fromPage, limit)
    }
}
