/*
 * Builds the Room databases handed out by this Dagger module and records each built instance for
 * lookup outside injection. The rewards, steps and latest-location databases are backed by named
 * files, while the offers database lives only in memory. Three providers put their result into a
 * shared map under a fixed string key, and the steps provider puts its result into its own field.
 */
package com.zenrania.changers.view.shared

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenrania.changers.data.storage.room.latestLocation.LatestLocationDatabase
import com.zenrania.changers.data.storage.room.rewards.OffersDatabase
import com.zenrania.changers.data.storage.room.rewards.RewardsDatabase
import com.zenrania.changers.data.storage.room.steps.StepsDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object DatabaseFactory {
    /**
     * Filled only as providers run, so it is empty before any injection; a repeated provider call
     * replaces the entry under the same key.
     */
    private val rewardsDatabasesMap = mutableMapOf<String, RoomDatabase>()
    /**
     * Returns the backing mutable map itself, so callers see entries added later.
     */
    val rewardsDatabases get() = rewardsDatabasesMap

    /**
     * Stays null until provideStepsDatabase has run.
     */
    var stepsDatabase: StepsDatabase? = null

    @Singleton
    @Provides
    fun provideRewardsDatabase(@ApplicationContext context: Context): RewardsDatabase {
        val database = Room.databaseBuilder(
            context,
            RewardsDatabase::class.java,
            "RewardsDatabase.db"
        ).build()

        rewardsDatabases["RewardsDatabase"] = database

        return database
    }

    @Singleton
    @Provides
    fun provideOffersDatabase(@ApplicationContext context: Context): OffersDatabase {
        // No file name is given, so the contents are lost when the process ends.
        val database = Room.inMemoryDatabaseBuilder(
            context,
            OffersDatabase::class.java
        ).build()

        rewardsDatabases["OffersDatabase"] = database

        return database
    }

    @Singleton
    @Provides
    fun provideStepsDatabase(@ApplicationContext context: Context): StepsDatabase {
        val database = Room.databaseBuilder(
            context,
            StepsDatabase::class.java,
            "StepsDatabase.db"
        ).build()

        stepsDatabase = database

        return database
    }

    @Singleton
    @Provides
    fun provideLatestLocationDatabase(@ApplicationContext context: Context): LatestLocationDatabase {
        val database = Room.databaseBuilder(
            context,
            LatestLocationDatabase::class.java,
            "LatestLocationDatabase.db"
        ).build()

        rewardsDatabases["LatestLocationDatabase"] = database

        return database
    }
}
