/*
 * Stores a whole list of Location values in one Room column as a JSON array string. The TypeToken
 * keeps the element type, so Gson rebuilds Location objects rather than generic maps.
 */
package com.zenrania.changers.domain.model.tracking.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.shared.Location
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LocationsConverter {
    @TypeConverter
    fun typeToString(source: List<Location>): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): List<Location> {
        val type = object : TypeToken<List<Location>>() {}.type
        return Gson().fromJson(string, type)
    }
}
