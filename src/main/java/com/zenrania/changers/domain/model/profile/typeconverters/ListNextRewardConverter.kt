/*
 * Converts next-reward lists to and from JSON text so Room can keep them in one column; each call
 * creates its own Gson.
 */
package com.zenrania.changers.domain.model.profile.typeconverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.profile.UserReferral
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ListNextRewardConverter {
    @TypeConverter
    fun typeToString(source: List<UserReferral.NextReward>?): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): List<UserReferral.NextReward>? {
        // The anonymous subclass keeps the element type at runtime, so entries decode as
        // NextReward objects rather than generic maps.
        val listType: Type = object :
            TypeToken<List<UserReferral.NextReward?>?>() {}.type
        return Gson().fromJson(string, listType)
    }
}
