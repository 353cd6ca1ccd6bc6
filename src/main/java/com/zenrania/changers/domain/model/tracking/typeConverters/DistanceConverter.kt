/*
 * Stores a Distance in a Room column as a JSON string and rebuilds it from that string. Each
 * conversion, in either direction, uses a new Gson instance.
 */
package com.zenrania.changers.domain.model.tracking.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.shared.Distance
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DistanceConverter {
    @TypeConverter
    fun typeToString(source: Distance): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): Distance {
        val type = object : TypeToken<Distance>() {}.type
        return Gson().fromJson(string, type)
    }
}
