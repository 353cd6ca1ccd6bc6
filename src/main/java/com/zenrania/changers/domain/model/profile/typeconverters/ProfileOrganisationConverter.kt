/*
 * Lets Room keep a profile's organisation as a JSON string column, writing it with Gson and
 * reading it back by reflection into Profile.Organisation.
 */
package com.zenrania.changers.domain.model.profile.typeconverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.profile.Profile
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ProfileOrganisationConverter {
    @TypeConverter
    fun profileOrgaToString(source: Profile.Organisation): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToProfileOrga(string: String?): Profile.Organisation {
        // The TypeToken only names the target type for Gson.
        val type: Type = object :
            TypeToken<Profile.Organisation?>() {}.type
        // For a null column value, Gson returns null here instead of throwing.
        return Gson().fromJson(string, type)
    }
}
