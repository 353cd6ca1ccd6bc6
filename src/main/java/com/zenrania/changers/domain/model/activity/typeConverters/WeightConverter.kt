/*
 * Lets Room keep a Weight value in one text column as Gson JSON and rebuild it when rows load;
 * each call creates its own Gson.
 */
package com.zenrania.changers.domain.model.activity.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.shared.Weight
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WeightConverter {
    @TypeConverter
    fun weightToString(source: Weight): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToWeight(string: String?): Weight {
        val type = object : TypeToken<Weight>() {}.type
        return Gson().fromJson(string, type)
    }
}
