/*
 * Deletes one reminder by id through the repository on the background scope, then reports the
 * result on the main scope. Any exception from deleteReminder is caught by runCatching and passed
 * to onError; otherwise onSuccess runs.
 */
package com.zenrania.changers.domain.usecase.habittracker

import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.UseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteReminder(
    val callback: Callback,
    val backgroundContext: CoroutineScope,
    val mainContext: CoroutineScope,
    val lastUpdateTable: StringVersusTimestampTable,
    val lastFailureTable: StringVersusTimestampTable,
    val repository: HabitRemindersRepository,
    val reminderSettingsId: Long
): UseCase {
    override fun perform() {
        backgroundContext.launch {
            // runCatching keeps a repository exception from escaping the background coroutine, so
            // the caller always learns of it through the callback.
            runCatching {
                repository.deleteReminder(reminderSettingsId)
                mainContext.launch {
                    callback.onSuccess()
                }
            }
                .onFailure {
                    mainContext.launch {
                        callback.onError(it)
                    }
                }
        }
    }

    /**
     * Receives the outcome of perform, always in a coroutine launched on mainContext.
     */
    interface Callback {
        fun onSuccess()
        fun onError(throwable: Throwable)
    }
}
