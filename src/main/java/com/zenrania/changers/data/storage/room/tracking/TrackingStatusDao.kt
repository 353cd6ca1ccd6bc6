/*
 * Room data-access interface for tracking_status rows, covering full and by-id reads, replacing
 * inserts, a full wipe and deletion of one row.
 */
package com.zenrania.changers.data.storage.room.tracking

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrania.changers.domain.model.tracking.TrackingStatus

@Dao
interface TrackingStatusDao {
    @Query("SELECT * FROM tracking_status")
    fun getAllTrackingStatus(): List<TrackingStatus>

    /**
     * Looks up by an Int id and returns null when none matches.
     */
    @Query("SELECT * FROM tracking_status where id = :id")
    fun getTrackingStatus(id: Int): TrackingStatus?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<TrackingStatus>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: TrackingStatus)

    @Query("DELETE FROM tracking_status")
    fun clear()

    @Query("DELETE FROM tracking_status WHERE id = :id")
    fun delete(id: Long)
}
