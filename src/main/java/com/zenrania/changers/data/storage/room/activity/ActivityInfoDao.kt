/*
 * Reads and writes the activity_info table: lookups by id or of every row in id order, inserts
 * that overwrite on key conflict, and a clear that empties the table.
 */
package com.zenrania.changers.data.storage.room.activity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.activity.ActivityInfo

@Dao
interface ActivityInfoDao {

    @Query("SELECT * FROM activity_info WHERE id == :id")
    fun getActivityInfo(id: Long): ActivityInfo

    @Query("SELECT * FROM activity_info ORDER BY id")
    fun getAllActivityInfo(): List<ActivityInfo>

    /**
     * REPLACE deletes the stored row with the same key before inserting, so saving an existing id
     * overwrites all its columns.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<ActivityInfo>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: ActivityInfo)

    @Query("DELETE FROM activity_info")
    fun clear()

}
