package de.solvaren.tracker.internal.persistence.database

import androidx.room.RoomDatabase
import app.dao.CleanupDao
import app.dao.RawQueryDao
import entity.EventEntity

/**
 * The tracker's event store, holding the events that wait for upload.
 */
@androidx.room.Database(entities = [EventEntity::class], version = 1, exportSchema = false)
abstract class Database : RoomDatabase() {
    abstract fun rawQueryDao(): RawQueryDao

    abstract fun cleanupDao(): CleanupDao
}
