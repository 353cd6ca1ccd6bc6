package com.zenrania.changers.data.storage.room

import androidx.room.TypeConverter
import com.zenrania.changers.domain.model.tracking.TransactionType

/**
 * AppDatabase's database-wide converters: a transaction type is stored as its code. The entities name their own
 * converters for their other fields.
 */
class AppTypeConverters {
    @TypeConverter
    fun transactionTypeToCode(value: TransactionType?): Int? = value?.code

    @TypeConverter
    fun codeToTransactionType(code: Int?): TransactionType? = code?.let { TransactionType.fromCode(it) }
}
