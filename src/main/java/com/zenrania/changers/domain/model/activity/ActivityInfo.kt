/*
 * Defines a Room entity stored in the activity_info table, holding settings for one transaction
 * type: a recoins multiplier, CO2 figures, speed thresholds, distance bounds and an organisation
 * id. The listed type converters let Room store the TransactionType key and the Distance fields as
 * column values.
 */
package com.zenrania.changers.domain.model.activity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.activity.typeConverters.TransactionTypeConverter
import com.zenrania.changers.domain.model.tracking.typeConverters.DistanceConverter
import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.tracking.TransactionType

@Entity(tableName = ActivityInfo.TABLE_NAME)
@TypeConverters(TransactionTypeConverter::class, DistanceConverter::class)
data class ActivityInfo(
    @PrimaryKey @ColumnInfo(name = "id") var activityId: TransactionType,
    var recoinsMultiplier: Double,
    var co2Avoided: Double,
    var co2Emissions: Double,
    var speedLowerThreshold: Double,
    var speedUpperThreshold: Double,
    var maximumDistance: Distance,
    var minimumDistance: Distance,
    var organisationId: Long
) : IEntity {
    /**
     * The id is derived from the primary key's code, so a code of 3 gives id 3L; it has no backing
     * field.
     */
    override val id: Long
        get() = activityId.code.toLong()

    companion object {
        const val TABLE_NAME = "activity_info"
    }
}
