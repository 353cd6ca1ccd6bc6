/*
 * Stores a nullable string list as a JSON array for Room and rebuilds it on read.
 */
package com.zenrania.changers.domain.model.activity.typeConverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringListConverter {
    @TypeConverter
    fun typeToString(source: List<String>?): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): List<String>? {
        // The anonymous TypeToken keeps the List<String> element type that erasure would otherwise
        // drop.
        val type = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(string, type)
    }
}
