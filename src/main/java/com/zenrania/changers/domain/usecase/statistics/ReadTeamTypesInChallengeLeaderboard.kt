/*
 * Loads the team type statistics for one challenge and hands them to a Callback. perform starts a
 * coroutine on the executor scope that calls the Repository. The result or any caught throwable is
 * then passed to the callback from a coroutine launched on the mainThread scope.
 */
package com.zenrania.changers.domain.usecase.statistics

import com.zenrania.changers.domain.model.statistics.TeamTypeStatistics
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

class ReadTeamTypesInChallengeLeaderboard(val callback: Callback,
                                        val executor: CoroutineScope,
                                        val mainThread: CoroutineScope,
                                        val repo: Repository,
                                        val challengeId: Long
) : UseCase {

    interface Repository {
        @Throws(IOException::class)
        fun readTeamTypesInChallenge(challengeId:Long): List<TeamTypeStatistics>?
    }

    override fun perform() {
        executor.launch {
            try {
                // A null list makes !! throw a NullPointerException, which the catch below sends
                // to onError just as it does an IOException.
                val result = repo.readTeamTypesInChallenge(challengeId)!!
                mainThread.launch {
                    callback.onTeamTypesInChallengeLoaded(result)
                }
            } catch (e: Throwable) {
                // Every Throwable, not only IOException, is printed and then sent to onError on
                // the mainThread scope.
                e.printStackTrace()
                mainThread.launch { callback.onError(e) }
            }
        }
    }

    interface Callback {
        fun onTeamTypesInChallengeLoaded(result: List<TeamTypeStatistics>)
        fun onError(throwable: Throwable)
    }
}
