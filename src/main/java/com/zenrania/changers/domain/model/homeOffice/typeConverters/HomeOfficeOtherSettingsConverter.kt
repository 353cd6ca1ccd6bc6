/*
 * Gives Room a JSON text form of HomeOfficeOtherSettings through Gson, with one method to write
 * the column and one to read it back.
 */
package com.zenrania.changers.domain.model.homeOffice.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeOtherSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class HomeOfficeOtherSettingsConverter {
    @TypeConverter
    fun otherSettingsToString(source: HomeOfficeOtherSettings?): String? {
        // A new Gson is built on each call, so the two methods share no state.
        val gson = Gson()
        return gson.toJson(source)
    }

    @TypeConverter
    fun stringToOtherSettings(string: String?): HomeOfficeOtherSettings {
        val gson = Gson()
        val type: Type = object : TypeToken<HomeOfficeOtherSettings>() {}.type
        return gson.fromJson(string, type)
    }
}
