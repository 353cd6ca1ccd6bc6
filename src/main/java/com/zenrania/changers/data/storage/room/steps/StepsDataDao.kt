/*
 * Room data-access interface for steps_table, with coroutine-suspending reads by date or by
 * unsynced state, plus inserts and updates.
 */
package com.zenrania.changers.data.storage.room.steps

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zenrania.changers.domain.model.steps.StepsData

@Dao
interface StepsDataDao {

    /**
     * Matches the date string exactly and yields null when no row has it.
     */
    @Query("SELECT * FROM steps_table WHERE date = :date")
    suspend fun getStepsDataByDate(date: String): StepsData?

    @Query("SELECT * FROM steps_table WHERE sync = 0")
    suspend fun getNotSyncedStepsData(): List<StepsData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStepsData(stepsData: StepsData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStepsData(stepsData: List<StepsData>)

    /**
     * Rows are matched by primary key; entries with no stored row change nothing.
     */
    @Update
    suspend fun updateStepsData(stepsData: List<StepsData>)
}
