/*
 * Wraps a paged read of undefined journeys as a ReadEntity use case, passing the offset and limit
 * fixed at construction to the repository. Refresh and load both call the same repository method,
 * so either path fetches the page the same way.
 */
package com.zenrania.changers.domain.model.tracking

import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

/**
 * Offers a way to read the list of undefined trips in a **paged** fashion.
 */
class ReadUndefinedJourneys(
    callback: Callback<List<UndefinedJourney>>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: UndefinedRepository,
    private val offset: Int,
    private val limit: Int,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable
) : ReadEntity<List<UndefinedJourney>>(callback, executor, mainThread) {

    override val entityName: String = "UndefinedJourneys"

    @Throws(IOException::class)
    override fun refreshFunction(): List<UndefinedJourney> = repository.fresh(offset, limit)

    @Throws(IOException::class)
    override fun loadFunction(): List<UndefinedJourney> = repository.fresh(offset, limit)

    /**
     * Implementations receive offset and limit unchanged; each ReadUndefinedJourneys instance
     * reads one fixed page, so reading another page needs a new instance.
     */
    interface UndefinedRepository {
        @Throws(IOException::class)
        fun fresh(offset: Int, limit: Int): List<UndefinedJourney>
    }
}
