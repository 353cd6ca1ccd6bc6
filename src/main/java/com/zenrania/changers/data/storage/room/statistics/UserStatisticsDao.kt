/*
 * Room data-access interface for the UserStatistics table, offering full and by-id reads,
 * replacing inserts and a wipe of the whole table.
 */
package com.zenrania.changers.data.storage.room.statistics

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrania.changers.domain.model.statistics.UserStatistics

@Dao
interface UserStatisticsDao {

    @Query("SELECT * FROM UserStatistics")
    fun getAllStat(): List<UserStatistics>

    @Query("SELECT * FROM UserStatistics WHERE id = :id")
    fun getStat(id: Long): UserStatistics?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAllStat(stat: List<UserStatistics>)

    /**
     * REPLACE deletes any row sharing the primary key, then inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveStat(stat: UserStatistics)

    @Query("DELETE FROM UserStatistics")
    fun clear()
}
