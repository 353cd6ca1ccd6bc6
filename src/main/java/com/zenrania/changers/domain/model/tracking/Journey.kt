package com.zenrania.changers.domain.model.tracking

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.activity.typeConverters.TransactionTypeConverter
import com.zenrania.changers.domain.model.tracking.typeConverters.DistanceConverter
import com.zenrania.changers.domain.model.tracking.typeConverters.LocationConverter
import com.zenrania.changers.domain.model.tracking.typeConverters.LocationsConverter
import com.zenrania.changers.domain.model.tracking.typeConverters.SpeedConverter
import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Location
import com.zenrania.changers.domain.model.shared.Speed

/**
 * A [distance] travelled within a [duration] from a [startLocation] to a [stopLocation].
 * And a list of [locations] that mark the way taken.
 * An overall [avgSpeed] to go from a to b
 */
@Entity(tableName = Journey.TABLE_NAME)
@TypeConverters(TransactionTypeConverter::class, DistanceConverter::class, LocationConverter::class, LocationsConverter::class, SpeedConverter::class)
data class Journey(
    @PrimaryKey(autoGenerate = true) override val id: Long?,
    val activity: TransactionType,
    val distance: Distance,
    val startTime: Epoch,
    val endTime: Epoch,
    val duration: Milliseconds,
    val startLocation: Location,
    val stopLocation: Location,
    val locations: List<Location>,
    val avgSpeed: Speed,
) : IEntity {
    companion object {
        /**
         * Name of the storage table for journeys. Changing it points reads and writes at a
         * different table.
         */
        const val TABLE_NAME = "tracking_journey"
    }
}
