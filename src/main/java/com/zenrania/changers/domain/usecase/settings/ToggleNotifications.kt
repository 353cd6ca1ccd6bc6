/*
 * Saves the notification on/off choice on the executor scope and reads it back. It reports the
 * stored value through ReadNotificationEnabled.Callback on the main-thread scope, or the
 * exception.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleNotifications(
    private val callback: ReadNotificationEnabled.Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    private val notificationRepository: Repository<Boolean>,
    private val enabled: Boolean
) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                notificationRepository.save(enabled)
                // Reads back after saving so the callback gets what the repository holds; a null
                // load throws NullPointerException, which the catch sends to onError.
                val notificationEnabled = notificationRepository.load()!!
                mainThread.launch {
                    callback.onSuccess(notificationEnabled)
                }
            } catch (e: Exception) {
                mainThread.launch {
                    callback.onError(e)
                }
            }
        }
    }
}
