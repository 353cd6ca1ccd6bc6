/*
 * Room data-access interface for tracking_waypoint rows: reads every waypoint, upserts a batch and
 * deletes the waypoints of one journey.
 */
package com.zenrania.changers.data.storage.room.tracking

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrania.changers.domain.model.tracking.Waypoint

@Dao
interface WaypointDao {

    @Query("SELECT * FROM tracking_waypoint")
    fun getWaypoints(): List<Waypoint>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: List<Waypoint>)

    /**
     * Filters on the journey column, not on the waypoint id.
     */
    @Query("DELETE FROM tracking_waypoint WHERE journey = :id")
    fun clearByActivityId(id: Long)
}
