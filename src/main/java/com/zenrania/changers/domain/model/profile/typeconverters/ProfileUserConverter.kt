/*
 * Stores a profile's user as JSON text for Room and decodes it back with Gson, like the
 * organisation converter.
 */
package com.zenrania.changers.domain.model.profile.typeconverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.profile.Profile
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ProfileUserConverter {
    @TypeConverter
    fun profileUserToString(source: Profile.User): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToProfileUser(string: String?): Profile.User {
        // Gson matches JSON keys to Profile.User field names, so renaming a field breaks decoding
        // of rows already stored.
        val type: Type = object :
            TypeToken<Profile.User?>() {}.type
        return Gson().fromJson(string, type)
    }
}
