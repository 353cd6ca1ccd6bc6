/*
 * Reads the Charity for one user through the ReadEntity base class. The subclass supplies the
 * entity name, the timestamp tables and flags as overrides, and both ways of getting the entity.
 * The flag defaults give a plain read with no forced refresh or preload.
 */
package com.zenrania.changers.domain.usecase.statistics

import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadUserCharity(val userId: Long,
                      callback: ReadEntity.Callback<Charity>,
                      executor: CoroutineScope,
                      mainThread: CoroutineScope,
                      private val repo: Repository,
                      override val lastUpdateTable: StringVersusTimestampTable,
                      override val lastFailureTable: StringVersusTimestampTable,
                      override val forceRefresh: Boolean = false,
                      override val preLoad: Boolean = false
) : ReadEntity<Charity>(callback, executor, mainThread) {

    override val entityName: String = "Charity"

    @Throws(IOException::class)
    override fun loadFunction() = refreshFunction()

    @Throws(IOException::class)
    override fun refreshFunction(): Charity? = repo.fresh(userId)

    interface Repository {
        @Throws(IOException::class)
        fun fresh(userId:Long): Charity?
    }
}
