/*
 * Converts nullable Reminders to and from JSON text for Room.
 */
package com.zenrania.changers.domain.model.activity.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.activity.Reminders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ReminderConverter {

    @TypeConverter
    fun remindersToString(source: Reminders?): String {
        // A null source is written as the JSON text null, which Gson reads back as null.
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToReminders(string: String?): Reminders? {
        val type = object : TypeToken<Reminders>() {}.type
        return Gson().fromJson(string, type)
    }
}
