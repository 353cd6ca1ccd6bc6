package com.zenrania.changers.data.storage.room.latestLocation

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zenrania.changers.domain.model.latestLocation.LatestLocation

/**
 * Abstract class representing the Room database for storing the latest location of a user.
 */
@Database(entities = [LatestLocation::class], version = 1)
@TypeConverters(RoomConverters::class)
abstract class LatestLocationDatabase : RoomDatabase() {

    /**
     * Abstract method for retrieving the `LatestLocationDao` implementation.
     */
    abstract fun latestLocationDao(): LatestLocationDao

}
