/*
 * Reads the list of team types through a Repository, keyed "TeamType" in the timestamp tables,
 * using load() as the cached source and fresh() as the network source.
 */
package com.zenrania.changers.domain.usecase

import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadTeamTypes(
    callback: Callback<List<TeamType>>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    val repository: Repository<List<TeamType>>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean
) : ReadEntity<List<TeamType>>(callback, executor, mainThread) {
    /**
     * This fixed key names the entry that both timestamp tables track, so it must not collide with
     * another entity's name.
     */
    override val entityName: String
        get() = "TeamType"

    override fun loadFunction(): List<TeamType>? {
        return repository.load()
    }

    @Throws(IOException::class)
    override fun refreshFunction(): List<TeamType>? {
        return repository.fresh()
    }
}
