/*
 * Marks every notification as seen through a blocking web call on a background scope, then reports
 * success or the thrown error on the foreground scope.
 */
package com.zenrania.changers.domain.usecase.notification

import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

class MarkAllNotificationsAsSeen(
    private val callback: Callback,
    private val backgroundScope: CoroutineScope,
    private val foregroundScope: CoroutineScope,
    private val webApi: WebApi
) : UseCase {

    interface Callback {
        fun onSuccess()
        fun onError(t: Throwable)
    }

    interface WebApi {
        @Throws(IOException::class)
        fun markAllSeen()
    }

    override fun perform() {
        backgroundScope.launch {
            try {
                 webApi.markAllSeen()
                foregroundScope.launch {
                    callback.onSuccess()
                }
            } catch (t: Throwable) {
                foregroundScope.launch {
                    callback.onError(t)
                }
            }
        }
    }

}
