/*
 * Room entity for one stored activity transaction: what it refers to, its type, quantity, recoins
 * earned and spent, CO2 avoided and emitted, its timing, and the ids of the user, organisation and
 * challenge. Its TransactionType, Weight and ActivityEntity fields are mapped to columns by the
 * listed type converters. The derived co2Sum is a computed getter, not a stored field.
 */
package com.zenrania.changers.domain.model.activity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.activity.typeConverters.ActivityEntityConverter
import com.zenrania.changers.domain.model.activity.typeConverters.TransactionTypeConverter
import com.zenrania.changers.domain.model.activity.typeConverters.WeightConverter
import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.tracking.TransactionType

/**
 * Room reads the table name from the companion constant; the three converters let it persist
 * fields it cannot store directly, and a null id on insert lets Room assign one.
 */
@Entity(tableName = Transaction.TABLE_NAME)
@TypeConverters(TransactionTypeConverter::class, WeightConverter::class, ActivityEntityConverter::class)
data class Transaction(
    @PrimaryKey(autoGenerate = true) override val id: Long?,
    val entityId: Long?,
    val entityType: String?,
    val transactionTypeId: TransactionType?, // TransactionType model
    val quantity: Int?,
    val recoinsEarned: Double?,
    val recoinsSpent: Double?,
    val co2Avoided: Weight?,
    val co2Emissions: Weight?,
    val startTime: String?,
    val endTime: String?,
    val userId: Long?,
    val sequence: Int?,
    val duration: Long?,
    val organisationId: Long?,
    val challengeId: Long?,
    @ColumnInfo(name = "created") val createdAt: String?,
    val updatedAt: String?,
    val challengeSourceId: Long?,
    val entity: ActivityEntity?
) : IEntity {

    // Net CO2: avoided minus emitted, missing values count as zero
    val co2Sum: Weight
        get() = Weight((co2Avoided?.kg ?: 0.0) - (co2Emissions?.kg ?: 0.0))
    companion object {
        const val TABLE_NAME = "Transactions"
    }

}
