/*
 * Lets Room keep an ActivityEntity in one text column as Gson JSON, which the matching method
 * below reads back.
 */
package com.zenrania.changers.domain.model.activity.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.activity.ActivityEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ActivityEntityConverter {
    @TypeConverter
    fun activityToString(source: ActivityEntity): String {
        // A new Gson on each call keeps the converter stateless.
        return Gson().toJson(source)
    }

    @TypeConverter
    fun stringToActivity(string: String?): ActivityEntity {
        val type = object : TypeToken<ActivityEntity>() {}.type
        return Gson().fromJson(string, type)
    }
}
