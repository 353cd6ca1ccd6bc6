/*
 * Storage contract for reminder settings. Set and edit return the settings as stored, and each
 * method may throw IOException, which the use cases forward to onError.
 */
package com.zenrania.changers.domain.usecase.habittracker

import com.zenrania.changers.domain.model.activity.ReminderSettings

import java.io.IOException

interface HabitRemindersRepository {
    @Throws(IOException::class)
    fun setReminder(reminderSettings: ReminderSettings): ReminderSettings
    @Throws(IOException::class)
    fun editReminder(reminderSettings: ReminderSettings): ReminderSettings
    @Throws(IOException::class)
    fun deleteReminder(id: Long)
}
