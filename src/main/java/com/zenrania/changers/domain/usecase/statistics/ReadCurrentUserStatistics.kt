/*
 * Reads UserStatistics through ReadEntity, using the generic Repository, whose fresh and load take
 * no arguments. Unlike ReadAnotherUserStatistics, no user id is passed. The callback, scopes and
 * timestamp tables go straight to ReadEntity.
 */
package com.zenrania.changers.domain.usecase.statistics

import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class ReadCurrentUserStatistics(
    callback: Callback<UserStatistics>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: Repository<UserStatistics>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean = false,
    override val preLoad: Boolean = false
) : ReadEntity<UserStatistics>(callback, executor, mainThread) {

    override val entityName = "UserStatistics"

    /**
     * Only the refresh path declares IOException; loadFunction declares none, and both may return
     * null.
     */
    @Throws(IOException::class)
    override fun refreshFunction(): UserStatistics? = repository.fresh()

    override fun loadFunction(): UserStatistics? = repository.load()
}
