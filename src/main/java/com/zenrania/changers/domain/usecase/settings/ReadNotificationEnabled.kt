/*
 * Reads the stored notification-enabled flag in the background and reports it through a two-method
 * callback. perform loads the flag on the executor scope, then sends either the value or the error
 * to the main-thread scope, so the callback methods run there.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReadNotificationEnabled(private val callback: ReadNotificationEnabled.Callback,
                              private val executor: CoroutineScope,
                              private val mainThread: CoroutineScope,
                              private val notificationEnabledRepository: Repository<Boolean>) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                // The !! turns a null from the repository into a NullPointerException, which the
                // catch below sends to onError instead of onSuccess.
                val notificationEnabled = notificationEnabledRepository.load()!!

                mainThread.launch { callback.onSuccess(notificationEnabled) }
            } catch (e: Throwable) {
                mainThread.launch { callback.onError(e) }
            }
        }
    }

    interface Callback {
        fun onSuccess(notificationEnabled: Boolean)
        fun onError(throwable: Throwable)
    }
}
