/*
 * Stores reminder settings for one habit builder through HabitRemindersRepository and reports the
 * outcome through Callback. perform launches on the background scope and calls setReminder with a
 * copy of the settings that carries this use case's habitBuilderId. It then posts the stored
 * settings or the caught error to the main scope. Each call to perform issues its own write.
 */
package com.zenrania.changers.domain.usecase.habittracker

import com.zenrania.changers.domain.model.activity.ReminderSettings
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CreateReminder(val callback: Callback,
                     val backgroundContext: CoroutineScope,
                     val mainContext: CoroutineScope,
                     val lastUpdateTable: StringVersusTimestampTable,
                     val lastFailureTable: StringVersusTimestampTable,
                     val repository: HabitRemindersRepository,
                     val habitBuilderId: Long,
                     val reminderSettings: ReminderSettings): UseCase {

    override fun perform() {
        // Store the settings bound to this habit builder, report the outcome on the main scope
        backgroundContext.launch {
            try{
                // The copy uses the constructor's habitBuilderId in place of any id already inside
                // reminderSettings. For example, settings holding 7 with habitBuilderId 12 are
                // stored with 12, and the passed object is left as it was.
                val updateSettings = repository.setReminder(reminderSettings.copy(habitBuilderId = habitBuilderId))
                // onSuccess receives the settings returned by setReminder, not the copy that was
                // sent.
                mainContext.launch { callback.onSuccess(updateSettings) }
            }catch (error: Throwable){
                // Any Throwable from the write goes to onError on the main scope, and onSuccess is
                // not called.
                mainContext.launch { callback.onError(error) }
            }
        }
    }

    interface Callback {
        fun onSuccess(reminderSettings: ReminderSettings)
        fun onError(error: Throwable)
    }

}
