/*
 * Room database holding only steps_table rows, at schema version 2, and handing out its
 * StepsDataDao.
 */
package com.zenrania.changers.data.storage.room.steps

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zenrania.changers.domain.model.steps.StepsData

@Database(entities = [StepsData::class], version = 2, exportSchema = false)
abstract class StepsDatabase : RoomDatabase() {
    abstract fun stepsDataDao(): StepsDataDao
}
