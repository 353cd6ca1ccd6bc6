/*
 * Lets Room store a TransactionType as its integer code and read it back.
 */
package com.zenrania.changers.domain.model.activity.typeConverters

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.tracking.TransactionType

class TransactionTypeConverter {

    @TypeConverter
    fun typeToString(source: TransactionType): Int {
        // Changing a type's code would make rows written earlier load as another type.
        return source.code
    }

    // Unknown codes fall back to walking
    @TypeConverter
    fun stringToType(code: Int): TransactionType {
        return TransactionType.fromCode(code) ?: TransactionType.ACTIVITY_WALKING
    }
}
