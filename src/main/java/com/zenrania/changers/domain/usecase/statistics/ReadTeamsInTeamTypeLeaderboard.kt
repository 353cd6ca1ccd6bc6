/*
 * Loads one page of team statistics for a team type within a challenge and hands it to a Callback.
 * perform calls the Repository from a coroutine on the executor scope. The list or the caught
 * throwable is then passed to the callback from a coroutine launched on the mainThread scope.
 */
package com.zenrania.changers.domain.usecase.statistics

import com.zenrania.changers.domain.model.statistics.TeamStatistics
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * All query inputs are fixed vals, so loading a different page or team type takes a new instance.
 */
class ReadTeamsInTeamTypeLeaderboard(val callback: Callback,
                                        val executor: CoroutineScope,
                                        val mainThread: CoroutineScope,
                                        val repo: Repository,
                                        val challengeId:Long,
                                        val teamTypeId:Long,
                                        val page:Int,
                                        val limit:Int
) : UseCase {

    interface Repository {
        @Throws(IOException::class)
        fun readTeamsInTeamType(challengeId:Long, teamTypeId:Long, page:Int, limit:Int): List<TeamStatistics>?
    }

    override fun perform() {
        executor.launch {
            try {
                // page and limit go to the repository unchecked. A null list throws
                // NullPointerException at !!, which the catch below sends to onError.
                val result = repo.readTeamsInTeamType(challengeId, teamTypeId, page, limit)!!
                mainThread.launch {
                    callback.onTeamsInTeamTypeLoaded(result)
                }
            } catch (e: Throwable) {
                // Any Throwable, including the NullPointerException from !!, is printed and then
                // sent to onError on the mainThread scope.
                e.printStackTrace()
                mainThread.launch { callback.onError(e) }
            }
        }
    }

    interface Callback {
        fun onTeamsInTeamTypeLoaded(result: List<TeamStatistics>)
        fun onError(throwable: Throwable)
    }
}
