/*
 * Lets Room hold a list of Summary entries as one JSON text column, with Gson encoding the list
 * and decoding it on read.
 */
package com.zenrania.changers.domain.model.statistics.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.statistics.Summary
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SummaryListConverter {
    @TypeConverter
    fun typeToString(source: List<Summary>?): String? {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): List<Summary>? {
        return string?.let {
            // The captured generic type makes Gson create Summary instances for each list element.
            val type = object : TypeToken<List<Summary>?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
