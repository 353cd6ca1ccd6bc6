/*
 * Marks notifications as read on the background scope. Only those whose read flag is not true are
 * passed to WebApi, and the outcome is then reported through Callback on the foreground scope.
 */
package com.zenrania.changers.domain.usecase.notification

import com.zenrania.changers.domain.model.notification.Notification
import com.zenrania.changers.domain.usecase.UseCase

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Mark notifications as read. Only the notifications not yet read are sent to the web API.
 */
class MarkNotificationsAsRead(
    private val callback: Callback,
    private val backgroundScope: CoroutineScope,
    private val foregroundScope: CoroutineScope,
    private val notifications: List<Notification>,
    private val webApi: WebApi
) : UseCase {
    interface Callback {
        fun onSuccess(notifications: List<Notification>)
        fun onError(notifications: List<Notification>, t: Throwable)
    }

    interface WebApi {
        @Throws(IOException::class)
        fun markAsRead(notifications: List<Notification>)
    }

    override fun perform() {
        backgroundScope.launch {
            try {
                // The test read != true treats null as unread. For flags [true, false, null], two
                // items are sent. A list that is entirely read still calls markAsRead, with an
                // empty list.
                webApi.markAsRead(notifications.filter { it.read != true })
                foregroundScope.launch { callback.onSuccess(notifications) }
            } catch (e: Throwable) {
                // Any Throwable is caught here, not only IOException. Both callbacks receive the
                // original list, not the filtered one.
                foregroundScope.launch { callback.onError(notifications, e) }
            }
        }
    }
}
