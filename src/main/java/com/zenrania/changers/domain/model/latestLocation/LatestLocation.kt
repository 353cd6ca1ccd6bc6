/*
 * Room entity holding one latitude/longitude pair in the latest_location table, keyed by an id
 * that defaults to zero.
 */
package com.zenrania.changers.domain.model.latestLocation

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "latest_location")
data class LatestLocation(
    val latitude: Double,
    val longitude: Double,
    @PrimaryKey val id: Long = 0
)
