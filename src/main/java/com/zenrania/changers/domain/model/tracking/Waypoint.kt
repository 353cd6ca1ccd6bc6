/*
 * Room entity for one GPS point of a journey, keyed by journey id and timestamp, so a journey
 * holds at most one point per timestamp.
 */
package com.zenrania.changers.domain.model.tracking

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.zenrania.changers.domain.model.shared.Location

@Entity(tableName = Waypoint.TABLE_NAME,
        primaryKeys = ["journey", "timestamp"],
        indices = [(Index(name = "index_waypoints",
        value = ["journey", "timestamp"],
        unique = true)), (Index(name = "index_waypoints_activityId", value = ["journey"], unique = false))])
/**
 * activityId is stored in the journey column, which the second, non-unique index covers for
 * per-journey queries.
 */
data class Waypoint(@ColumnInfo(name = "journey") val activityId: Long, val timestamp: Long, val latitude: Double, val longitude: Double) {

    companion object {
        const val TABLE_NAME = "tracking_waypoint"
    }

        fun toLocation() = Location(latitude, longitude, timestamp)

}
