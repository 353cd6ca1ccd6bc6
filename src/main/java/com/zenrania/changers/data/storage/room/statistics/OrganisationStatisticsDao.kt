/*
 * Room data-access interface for the OrganisationStatistics table, with reads of every row or of
 * one row by id, inserts that replace on key conflict, and a delete of all rows.
 */
package com.zenrania.changers.data.storage.room.statistics

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics

@Dao
interface OrganisationStatisticsDao {
    @Query("SELECT * FROM OrganisationStatistics")
    fun getAllStat(): List<OrganisationStatistics>

    /**
     * Yields null when no row has this id.
     */
    @Query("SELECT * FROM OrganisationStatistics where id = :id")
    fun getStat(id: Long): OrganisationStatistics?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAllStat(stat: List<OrganisationStatistics>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveStat(stat: OrganisationStatistics)

    @Query("DELETE FROM OrganisationStatistics")
    fun clear()
}
