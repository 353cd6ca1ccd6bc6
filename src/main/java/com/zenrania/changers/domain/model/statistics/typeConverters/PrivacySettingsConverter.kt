/*
 * Lets Room store PrivacySettings as JSON text in one column, with Gson writing the object and
 * rebuilding it when the row is loaded.
 */
package com.zenrania.changers.domain.model.statistics.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.statistics.PrivacySettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PrivacySettingsConverter {
    @TypeConverter
    fun typeToString(source: PrivacySettings?): String? {
        // A null source is written as the JSON text null, which stringToType maps back to null.
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): PrivacySettings? {
        return string?.let {
            val type = object : TypeToken<PrivacySettings?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
