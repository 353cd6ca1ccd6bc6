/*
 * Lets Room persist one InChallengeStatistics object as JSON text, with Gson serialising on write
 * and parsing the same text on read.
 */
package com.zenrania.changers.domain.model.statistics.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.statistics.InChallengeStatistics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ChallengeInChallengeConverter {
    @TypeConverter
    fun inChallengeStatisticToString(source: InChallengeStatistics?): String? {
        // Gson writes a null source as the text null, which stringToInChallengeStatistics parses
        // back to null.
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToInChallengeStatistics(string: String?): InChallengeStatistics? {
        return string?.let {
            val type = object : TypeToken<InChallengeStatistics?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
