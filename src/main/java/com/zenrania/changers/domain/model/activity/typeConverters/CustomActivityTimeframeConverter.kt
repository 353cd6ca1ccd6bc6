/*
 * Round-trips a CustomActivityTimeframe through Gson JSON so Room can store it as text.
 */
package com.zenrania.changers.domain.model.activity.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.activity.CustomActivityTimeframe
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CustomActivityTimeframeConverter {
    @TypeConverter
    fun typeToString(source: CustomActivityTimeframe): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): CustomActivityTimeframe {
        // Gson fills fields by name through reflection, so renaming a field of this type leaves
        // older stored JSON unable to fill it.
        val type = object : TypeToken<CustomActivityTimeframe>() {}.type
        return Gson().fromJson(string, type)
    }
}
