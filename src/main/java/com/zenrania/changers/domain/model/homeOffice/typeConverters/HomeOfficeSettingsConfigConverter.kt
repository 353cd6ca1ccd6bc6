/*
 * Converts HomeOfficeSettingsConfig to and from a JSON string for Room using Gson; unlike its
 * sibling converters, the reading side returns a nullable result.
 */
package com.zenrania.changers.domain.model.homeOffice.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettingsConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class HomeOfficeSettingsConfigConverter {
    @TypeConverter
    fun configToString(source: HomeOfficeSettingsConfig?): String? {
        val gson = Gson()
        return gson.toJson(source)
    }

    @TypeConverter
    fun stringToConfig(string: String?): HomeOfficeSettingsConfig? {
        val gson = Gson()
        // The TypeToken keeps the generic type at runtime so Gson knows which class to build.
        val type: Type = object : TypeToken<HomeOfficeSettingsConfig>() {}.type
        return gson.fromJson(string, type)
    }
}
