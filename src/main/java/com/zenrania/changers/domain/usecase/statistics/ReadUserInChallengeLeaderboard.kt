/*
 * Loads one page of a challenge's competitors on the executor scope and delivers the outcome on
 * the mainThread scope. perform() launches the repository read and then starts a second coroutine
 * on mainThread for either callback, so callers get exactly one of the two callbacks per call.
 */
package com.zenrania.changers.domain.usecase.statistics

import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.usecase.UseCase
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReadUserInChallengeLeaderboard(
        val callback: Callback,

        val executor: CoroutineScope,
        val mainThread: CoroutineScope,

        val repo: Repository,

        val challengeId: Long,
        val page: Int,
        val limit: Int

) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                // A null result throws NullPointerException here, so it is reported through
                // onError rather than as an empty list.
                val list = repo.readUserInChallenge(challengeId, page, limit)!!
                mainThread.launch {
                    callback.onUserInChallengeLoaded(list)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                mainThread.launch {
                    callback.onError(t)
                }
            }
        }
    }


    interface Repository {

        /**
         * Only declares IOException for Java callers; perform catches every Throwable regardless.
         */
        @Throws(IOException::class)
        fun readUserInChallenge(challengeId: Long, page: Int, limit: Int): List<Competitor>?
    }

    interface Callback {

        fun onUserInChallengeLoaded(result: List<Competitor>)

        fun onError(throwable: Throwable)
    }
}
