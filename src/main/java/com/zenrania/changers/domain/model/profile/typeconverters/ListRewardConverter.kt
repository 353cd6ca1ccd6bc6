/*
 * Does the same as the next-reward converter, but for earned rewards, so Room can hold a reward
 * list as one JSON string column.
 */
package com.zenrania.changers.domain.model.profile.typeconverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.profile.UserReferral
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ListRewardConverter {
    @TypeConverter
    fun typeToString(source: List<UserReferral.Reward>?): String {
        // Gson writes a null list as the text null, which stringToType reads back as null.
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): List<UserReferral.Reward>? {
        val listType: Type = object :
            TypeToken<List<UserReferral.Reward?>?>() {}.type
        return Gson().fromJson(string, listType)
    }
}
