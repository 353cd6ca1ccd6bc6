/*
 * Stores a Speed in a Room column as a JSON string and rebuilds it from that string. Each
 * conversion uses a new Gson instance.
 */
package com.zenrania.changers.domain.model.tracking.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.shared.Speed
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SpeedConverter {
    @TypeConverter
    fun typeToString(source: Speed): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): Speed {
        val type = object : TypeToken<Speed>() {}.type
        return Gson().fromJson(string, type)
    }
}
