/*
 * Lets Room persist a Leaderboards object as a JSON string, with Gson turning it into text on
 * write and rebuilding the object from that text on read.
 */
package com.zenrania.changers.domain.model.statistics.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.statistics.Leaderboards
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ChallengeLeaderBoardConverter {
    @TypeConverter
    fun leaderboardToString(source: Leaderboards?): String? {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToLeaderboard(string: String?): Leaderboards? {
        return string?.let {
            // A null column never reaches Gson and returns null from the let fallback.
            val type = object : TypeToken<Leaderboards?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
