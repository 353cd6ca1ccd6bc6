/*
 * Lets Room keep a HomeOfficeOrganisationStats in one text column by turning it into JSON with
 * Gson and parsing it back, so the two methods must stay inverse of each other.
 */
package com.zenrania.changers.domain.model.homeOffice.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeOrganisationStats
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class HomeOfficeOrganisationStatsConverter {
    @TypeConverter
    fun organisationStatsToString(source: HomeOfficeOrganisationStats?): String? {
        val gson = Gson()
        return gson.toJson(source)
    }

    @TypeConverter
    fun stringToOrganisationStats(string: String?): HomeOfficeOrganisationStats {
        val gson = Gson()
        // The anonymous TypeToken subclass captures the full target type for Gson to parse into.
        val type: Type = object : TypeToken<HomeOfficeOrganisationStats>() {}.type
        return gson.fromJson(string, type)
    }
}
