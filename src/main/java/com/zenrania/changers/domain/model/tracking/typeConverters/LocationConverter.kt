/*
 * Stores a Location in a Room column as a JSON string and rebuilds it from that string. Each
 * conversion, in either direction, uses a new Gson instance.
 */
package com.zenrania.changers.domain.model.tracking.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.shared.Location
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LocationConverter {
    @TypeConverter
    fun typeToString(source: Location): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): Location {
        val type = object : TypeToken<Location>() {}.type
        return Gson().fromJson(string, type)
    }
}
