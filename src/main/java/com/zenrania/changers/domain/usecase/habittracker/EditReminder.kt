/*
 * Saves changes to an existing reminder on the background scope and hands the stored settings back
 * through CreateReminder's callback type on the main scope. A missing id or a repository exception
 * both reach onError instead of onSuccess.
 */
package com.zenrania.changers.domain.usecase.habittracker

import com.zenrania.changers.domain.model.activity.ReminderSettings
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.UseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditReminder(
    val callback: CreateReminder.Callback,
    val backgroundContext: CoroutineScope,
    val mainContext: CoroutineScope,
    val lastUpdateTable: StringVersusTimestampTable,
    val lastFailureTable: StringVersusTimestampTable,
    val repository: HabitRemindersRepository,
    val HabitBuilderId: Long,
    val reminderSettings: ReminderSettings
): UseCase {

    override fun perform() {
        println("Habit started perform call")
        backgroundContext.launch {
            runCatching {
                // only existing reminders can be edited
                reminderSettings.id!!
                // copy replaces any habitBuilderId the settings carried with this use case's
                // HabitBuilderId. onSuccess gets the repository's returned settings, not the
                // input.
                val writtenSettings = repository.editReminder(reminderSettings.copy(habitBuilderId = HabitBuilderId))
                mainContext.launch {
                    callback.onSuccess(writtenSettings)
                }
            }
                .onFailure {
                    mainContext.launch {
                        callback.onError(it)
                    }
                }
        }
    }
}
