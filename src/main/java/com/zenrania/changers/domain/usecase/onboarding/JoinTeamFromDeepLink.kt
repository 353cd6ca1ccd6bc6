/*
 * Sends deep-link team, action and referee values to a web API and reports the result through a
 * callback. perform starts a coroutine in the executor scope, which blocks on the API call. It
 * then launches the callback in the mainThread scope. Any Throwable from the call, not only an
 * IOException, is printed and passed to onError.
 */
package com.zenrania.changers.domain.usecase.onboarding

import com.zenrania.changers.domain.model.notification.ReferralResponse
import com.zenrania.changers.domain.usecase.UseCase
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class JoinTeamFromDeepLink(
        val callback: JoinTeamFromDeepLink.Callback,
        val executor: CoroutineScope,
        val mainThread: CoroutineScope,
        val webApi: JoinTeamFromDeepLink.WebApi,
        val teamId: String?,
        val referee: String?,
        val action: String?

): UseCase {
    interface WebApi {
        /**
         * The annotation declares IOException for Java callers, but perform catches every
         * Throwable, so other failures also end in onError.
         */
        @Throws(IOException::class)
        fun joinTeamFromDeepLink(teamId: String?, action: String?, referee: String?): ReferralResponse
    }

    interface Callback {
        fun onSuccess(response: ReferralResponse)
        fun onError(throwable: Throwable)
    }

    override fun perform() {
        executor.launch {
            try {
                // The arguments are passed in the API's order (teamId, action, referee), which
                // differs from the constructor's order (referee before action).
                val joinedTeam = webApi.joinTeamFromDeepLink(teamId, action, referee)

                // A separate launch on mainThread means the callback runs in that scope and not in
                // the executor scope.
                mainThread.launch {
                    callback.onSuccess(joinedTeam)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                
                mainThread.launch {
                    callback.onError(ex)
                }
            }
        }
    }
}
