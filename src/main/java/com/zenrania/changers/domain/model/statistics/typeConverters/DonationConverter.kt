/*
 * Lets Room keep a Donation in a single text column by converting it to JSON with Gson and parsing
 * it back on read.
 */
package com.zenrania.changers.domain.model.statistics.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.statistics.Donation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DonationConverter {
    @TypeConverter
    fun typeToString(source: Donation?): String? {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): Donation? {
        return string?.let {
            // The token gives Gson the Donation target type, and null input skips parsing
            // entirely.
            val type = object : TypeToken<Donation?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
