package com.zenrania.changers.domain.model.tracking

import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Location
import com.zenrania.changers.domain.model.shared.Speed

/**
 * A [distance] travelled within a [duration] from a [startLocation] to a [stopLocation].
 * And a list of [locations] that mark the way taken.
 * An overall [avgSpeed] to go from a to b
 */
data class Journey(
    override val id: Long?,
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
        const val TABLE_NAME = "journey"
    }
}
