/*
 * Lets Room keep a list of badges in one text column by writing it as JSON with Gson and parsing
 * it back on read.
 */
package com.zenrania.changers.domain.model.statistics.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.badges.Badge
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BadgeListConverter {
    @TypeConverter
    fun badgeListToString(source: List<Badge>?): String? {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToBadgeList(string: String?): List<Badge>? {
        return string?.let {
            // The anonymous subclass keeps the generic element type, so Gson builds Badge objects
            // rather than plain maps.
            val type = object : TypeToken<List<Badge>?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
