/*
 * Stores a CustomActivityCategory in a Room text column as JSON and parses it back; the two
 * methods must stay inverses so that saved rows still load.
 */
package com.zenrania.changers.domain.model.activity.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CustomActivityCategoryTypeConverter {
    @TypeConverter
    fun typeToString(source: CustomActivityCategory): String {
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToType(string: String?): CustomActivityCategory {
        val type = object : TypeToken<CustomActivityCategory>() {}.type
        return Gson().fromJson(string, type)
    }
}
