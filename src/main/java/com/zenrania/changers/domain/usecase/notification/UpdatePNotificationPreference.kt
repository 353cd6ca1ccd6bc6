/*
 * Saves a notification-preferences value and then refreshes it from the same repository on the
 * executor scope. The outcome is reported on the mainThread scope. fresh() runs only after save()
 * returns, and its result is discarded.
 */
package com.zenrania.changers.domain.usecase.notification

import com.zenrania.changers.domain.model.notification.NotificationPrefsResponse
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdatePNotificationPreference(
    private val callback: Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    private val repository: Repository<NotificationPrefsResponse>,
    private val push: NotificationPrefsResponse
) : UseCase {
    override fun perform() {
        executor.launch {
            try {
                repository.save(push)
                // If this throws, onError is still reported even though the save has already taken
                // effect.
                repository.fresh()

                mainThread.launch { callback.onSuccess() }
            } catch (e: Exception) {
                e.printStackTrace()
                mainThread.launch { callback.onError(e) }
            }
        }
    }

    interface Callback {
        fun onSuccess()
        fun onError(throwable: Throwable)
    }
}
