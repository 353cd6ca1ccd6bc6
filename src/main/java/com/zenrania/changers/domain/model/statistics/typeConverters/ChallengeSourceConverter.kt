/*
 * Lets Room save a list of TransactionType values in one column as JSON text, and Gson restores
 * the list from that text when the row is read.
 */
package com.zenrania.changers.domain.model.statistics.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ChallengeSourceConverter {
    @TypeConverter
    fun challengeSourceToString(source: List<TransactionType>?): String? {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToChallengeSource(string: String?): List<TransactionType>? {
        return string?.let {
            // Without the captured generic type, Gson could not tell which element class to build
            // for each entry of the list.
            val type = object : TypeToken<List<TransactionType>?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
