/*
 * Lets Room persist a TreePlanting object as JSON text, using Gson to write it and to parse the
 * stored text back into an object.
 */
package com.zenrania.changers.domain.model.statistics.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.statistics.TreePlanting
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TreePlantingConverter {
    @TypeConverter
    fun typeToString(source: TreePlanting?): String? {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): TreePlanting? {
        return string?.let {
            // A null column returns null through the fallback, and otherwise Gson parses the text
            // as TreePlanting.
            val type = object : TypeToken<TreePlanting?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
