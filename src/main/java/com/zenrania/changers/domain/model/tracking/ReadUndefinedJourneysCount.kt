/*
 * Reads the number of undefined journeys as a ReadEntity use case that returns Int. Refresh asks
 * the repository for a fresh value and load reads its stored one; forceRefresh is set per
 * instance.
 */
package com.zenrania.changers.domain.model.tracking

import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

/**
 * Reads the count of all journeys that are undefined.
 */
class ReadUndefinedJourneysCount(
    callback: Callback<Int>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    val repository: Repository<Int>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean
) : ReadEntity<Int>(callback, executor, mainThread) {

    override val entityName: String = "UndefinedJourneysCount"

    @Throws(IOException::class)
    override fun refreshFunction(): Int? = repository.fresh()

    /**
     * Unlike refreshFunction, this declares no IOException.
     */
    override fun loadFunction(): Int? = repository.load()

}
