/*
 * Serialises HomeOfficeUserStats, with its day and month lists, to a JSON string for Room and
 * rebuilds it from that string with Gson.
 */
package com.zenrania.changers.domain.model.homeOffice.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeUserStats
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class HomeOfficeUserStatsConverter {
    @TypeConverter
    fun userStatsToString(source: HomeOfficeUserStats?): String? {
        val gson = Gson()
        return gson.toJson(source)
    }

    @TypeConverter
    fun stringToUserStats(string: String?): HomeOfficeUserStats {
        val gson = Gson()
        // Parsing relies on the TypeToken type, and each list element is built as its declared
        // element type.
        val type: Type = object : TypeToken<HomeOfficeUserStats>() {}.type
        return gson.fromJson(string, type)
    }
}
