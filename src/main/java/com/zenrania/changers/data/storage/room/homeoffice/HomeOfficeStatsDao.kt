/*
 * Reads and writes the home_office_stats table through id lookups, a full list in id order, saves
 * that replace rows with the same key, and a full clear.
 */
package com.zenrania.changers.data.storage.room.homeoffice

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.homeOffice.HomeOfficeStatistics

@Dao
interface HomeOfficeStatsDao {

    /**
     * The nullable result is null when no statistics row carries this id.
     */
    @Query("SELECT * FROM home_office_stats WHERE id == :id")
    fun getStat(id: Long): HomeOfficeStatistics?

    @Query("SELECT * FROM home_office_stats ORDER BY id")
    fun getAllStats(): List<HomeOfficeStatistics>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<HomeOfficeStatistics>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: HomeOfficeStatistics)

    @Query("DELETE FROM home_office_stats")
    fun clear()

}
