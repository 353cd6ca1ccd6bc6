/*
 * Room data-access interface for tracking_journey rows: list all, fetch one by id, upsert, wipe
 * the table or delete a single row.
 */
package com.zenrania.changers.data.storage.room.tracking

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrania.changers.domain.model.tracking.Journey

@Dao
interface JourneyDao {

    @Query("SELECT * FROM tracking_journey")
    fun getAllJourney(): List<Journey>

    @Query("SELECT * FROM tracking_journey where id = :id")
    fun getJourney(id: Long): Journey?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<Journey>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: Journey)

    @Query("DELETE FROM tracking_journey")
    fun clear()

    /**
     * Deleting an id that has no row removes nothing and does not fail.
     */
    @Query("DELETE FROM tracking_journey WHERE id = :id")
    fun delete(id: Long)
}
