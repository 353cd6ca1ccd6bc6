/*
 * Reads and writes the charities table: lookups by id, all rows in id order, overwriting saves and
 * a full clear.
 */
package com.zenrania.changers.data.storage.room.challenge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.statistics.Charity

@Dao
interface CharityDao {

    @Query("SELECT * FROM charities WHERE id == :id")
    fun getCharity(id: Long): Charity

    @Query("SELECT * FROM charities ORDER BY id")
    fun getAllCharity(): List<Charity>

    /**
     * Saving a list with ids already stored replaces those rows and adds the rest.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<Charity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: Charity)

    @Query("DELETE FROM charities")
    fun clear()

}
