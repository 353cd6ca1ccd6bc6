package com.zenrania.changers.data.storage.room.latestLocation

import androidx.room.TypeConverter
import java.util.Date

/**
 * Converters of LatestLocationDatabase: a Date is stored as its epoch milliseconds.
 */
class RoomConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
