/*
 * Lets Room store a list of YearStatistics as JSON text in one column, with Gson encoding the list
 * and decoding it back when rows are read.
 */
package com.zenrania.changers.domain.model.statistics.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.statistics.YearStatistics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class YearStatsListConverter {
    @TypeConverter
    fun typeToString(source: List<YearStatistics>?): String? {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): List<YearStatistics>? {
        return string?.let {
            // Keeping the element type lets Gson rebuild YearStatistics objects, including their
            // nested Weight, Distance and Summary fields.
            val type = object : TypeToken<List<YearStatistics>?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
