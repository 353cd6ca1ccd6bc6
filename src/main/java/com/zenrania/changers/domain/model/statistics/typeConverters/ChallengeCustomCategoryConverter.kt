/*
 * Lets Room store a list of Long ids as a JSON text column and read it back, with Gson doing both
 * directions.
 */
package com.zenrania.changers.domain.model.statistics.typeConverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ChallengeCustomCategoryConverter {
    @TypeConverter
    fun customCategoryToString(source: List<Long>?): String? {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToCustomCategory(string: String?): List<Long>? {
        return string?.let {
            // The token carries the element type, so Gson parses each number as a Long.
            val type = object : TypeToken<List<Long>?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
