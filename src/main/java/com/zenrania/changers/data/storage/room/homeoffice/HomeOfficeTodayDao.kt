/*
 * Reads and writes the home_office_today table. It offers two getTodayData overloads, saves that
 * replace on key conflict, and a clear that empties the table.
 */
package com.zenrania.changers.data.storage.room.homeoffice

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.homeOffice.HomeOfficeTodayData

@Dao
interface HomeOfficeTodayDao {

    /**
     * Given an id, this overload returns that single row or null. The overload without arguments
     * returns every row in id order.
     */
    @Query("SELECT * FROM home_office_today WHERE id == :id")
    fun getTodayData(id: Long): HomeOfficeTodayData?

    @Query("SELECT * FROM home_office_today ORDER BY id")
    fun getTodayData(): List<HomeOfficeTodayData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<HomeOfficeTodayData>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: HomeOfficeTodayData)

    @Query("DELETE FROM home_office_today")
    fun clear()

}
