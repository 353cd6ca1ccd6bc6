/*
 * Reads one user's teams through a TeamRepository, passing the stored userId to both the cached
 * load and the fresh fetch.
 */
package com.zenrania.changers.domain.usecase

import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadUserTeams(
    callback: Callback<List<UserTeam>>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    val repository: TeamRepository,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean,
    private val userId: Long
) : ReadEntity<List<UserTeam>>(callback, executor, mainThread) {
    /**
     * The key leaves out userId, so reads for different users share one update timestamp and one
     * failure timestamp.
     */
    override val entityName: String
        get() = "Team"

    interface TeamRepository {
        @Throws(IOException::class)
        fun load(userId: Long): List<UserTeam>

        @Throws(IOException::class)
        fun fresh(userId: Long): List<UserTeam>
    }

    @Throws(IOException::class)
    override fun loadFunction(): List<UserTeam> {
        return repository.load(userId)
    }

    @Throws(IOException::class)
    override fun refreshFunction(): List<UserTeam> {
        return repository.fresh(userId)
    }
}
