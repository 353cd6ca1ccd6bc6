/*
 * Stores a TrackingSource in Room as its integer code and maps a stored integer back through
 * TrackingSource.fromCode.
 */
package com.zenrania.changers.domain.model.tracking.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.tracking.TrackingSource

class TrackingSourceConverter {
    @TypeConverter
    fun typeToString(source: TrackingSource): Int {
        return source.code
    }

    @TypeConverter
    fun stringToType(code: Int): TrackingSource {
        return TrackingSource.fromCode(code)
    }
}
