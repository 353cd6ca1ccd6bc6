/*
 * Reads the statistics of the user given by userId through ReadEntity, which receives the
 * callback, both scopes and the timestamp tables. This class only supplies the entity name and the
 * two fetch functions.
 */
package com.zenrania.changers.domain.usecase.statistics

import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class ReadAnotherUserStatistics(
    private val userId: Long,
    callback: Callback<UserStatistics>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: Repository,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean = false,
    override val preLoad: Boolean = false
) : ReadEntity<UserStatistics>(callback, executor, mainThread) {

    override val entityName = "UserStatistics"

    /**
     * Unlike the shared Repository<T>, both calls take a userId, so one implementation can serve
     * any user.
     */
    interface Repository {
        @Throws(IOException::class)
        fun fresh(userId: Long): UserStatistics?

        @Throws(IOException::class)
        fun load(userId: Long): UserStatistics?
    }

    /**
     * Neither function catches the IOException that fresh or load may throw, so it propagates to
     * whoever calls them with the same userId.
     */
    @Throws(IOException::class)
    override fun refreshFunction(): UserStatistics? = repository.fresh(userId)

    @Throws(IOException::class)
    override fun loadFunction(): UserStatistics? = repository.load(userId)
}
