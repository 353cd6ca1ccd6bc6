/*
 * Fetches one page of competitors for a team within a challenge, running the repository read on
 * the executor scope. The result, or any failure, is passed to the callback from a coroutine
 * launched on the mainThread scope, so each perform() call ends in exactly one callback.
 */
package com.zenrania.changers.domain.usecase.statistics

import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.usecase.UseCase
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReadUserInTeamLeaderboard(
        val callback: Callback,

        val executor: CoroutineScope,
        val mainThread: CoroutineScope,

        val repo: Repository,

        val challengeId: Long,
        val teamId: Long,
        val page: Int,
        val limit: Int

) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                // The !! turns a null repository result into a NullPointerException, which the
                // catch below forwards to onError.
                val list = repo.readUserInTeam(challengeId, teamId, page, limit)!!
                mainThread.launch {
                    callback.onUserInTeamLoaded(list)
                }
            } catch (t: Throwable) {
                // The error is printed here and also passed on, so the catch neither hides nor
                // rethrows it.
                t.printStackTrace()
                mainThread.launch {
                    callback.onError(t)
                }
            }
        }
    }


    interface Repository {

        @Throws(IOException::class)
        fun readUserInTeam(challengeId: Long, teamId: Long, page: Int, limit: Int): List<Competitor>?
    }

    interface Callback {

        fun onUserInTeamLoaded(result: List<Competitor>)

        fun onError(throwable: Throwable)
    }
}
