/*
 * Room entity for the tracking_status table that links a user, a tracking source and a transaction
 * type, with timestamps kept as strings. The two type converters turn the enum fields into column
 * values, and Room assigns the id on insert.
 */
package com.zenrania.changers.domain.model.tracking

import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.activity.typeConverters.TransactionTypeConverter
import com.zenrania.changers.domain.model.tracking.typeConverters.TrackingSourceConverter
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenrania.changers.domain.model.IEntity

/**
 * With autoGenerate, an id of 0 on insert lets Room pick the next key.
 */
@Entity(tableName = TrackingStatus.TABLE_NAME)
@TypeConverters(TrackingSourceConverter::class, TransactionTypeConverter::class)
data class TrackingStatus(
    @PrimaryKey(autoGenerate = true) override val id: Long,
    val userId: Long? = null,
    @ColumnInfo(name = "source") val sourceId: TrackingSource,
    val activityId: TransactionType,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val lastFetchedAt: String? = null
) : IEntity {

    companion object {
        const val TABLE_NAME = "tracking_status"
    }

    /**
     * The ThirdParty label and the omission of lastFetchedAt only affect log output.
     */
    override fun toString(): String =
            """ThirdParty(
            entityId=$id
            userId=$userId
            source=$sourceId
            activity=$activityId
            createdAt=$createdAt
            updatedAt=$updatedAt
        )""".trimIndent()

    // Identity-based equality instead of the generated field comparison
    override fun equals(other: Any?): Boolean = super.equals(other)

    /**
     * Uses the identity hash so it agrees with the identity equals above, so a copy() with
     * identical fields is a separate key in hash sets.
     */
    override fun hashCode(): Int = super.hashCode()
}
