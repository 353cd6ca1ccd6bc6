/*
 * Sends the whole prompt list to WebApi on the background scope, then reports success or failure
 * through Callback on the foreground scope. Unlike the notification use case, prompts are not
 * filtered by read state.
 */
package com.zenrania.changers.domain.usecase.notification

import com.zenrania.changers.domain.model.notification.UserPrompts
import com.zenrania.changers.domain.usecase.UseCase

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 *  Mark prompt as read
 */
class MarkPromptAsRead(
    private val callback: Callback,
    private val backgroundScope: CoroutineScope,
    private val foregroundScope: CoroutineScope,
    private val notifications: List<UserPrompts>,
    private val webApi: WebApi
) : UseCase {
    interface Callback {
        fun onSuccess(notifications: List<UserPrompts>)
        fun onError(notifications: List<UserPrompts>, t: Throwable)
    }

    interface WebApi {
        @Throws(IOException::class)
        fun markPromptAsRead(prompts: List<UserPrompts>)
    }

    override fun perform() {
        backgroundScope.launch {
            try {
                // Every prompt is sent, including any already read, and an empty list is passed
                // through unchanged.
                webApi.markPromptAsRead(notifications)
                foregroundScope.launch { callback.onSuccess(notifications) }
            } catch (e: Throwable) {
                // Any Throwable ends up here, and onError gets the same list that was sent.
                foregroundScope.launch { callback.onError(notifications, e) }
            }
        }
    }
}
