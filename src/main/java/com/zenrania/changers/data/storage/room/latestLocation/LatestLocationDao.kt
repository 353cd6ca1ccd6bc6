package com.zenrania.changers.data.storage.room.latestLocation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.latestLocation.LatestLocation

import kotlinx.coroutines.flow.Flow

/**
 * Interface representing the data access object for storing the latest location
 * of a user.
 */
@Dao
interface LatestLocationDao {

    /**
     * Method for retrieving the latest location of the user from the database as a flow.
     *
     * @return The latest location of the user as a Flow.
     */
    @Query("SELECT * FROM latest_location WHERE id = 0")
    fun getLatestLocation(): Flow<LatestLocation?>

    /**
     * Method for inserting the latest location of the user into the database.
     *
     * @param latestLocation The latest location to be inserted into the database.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLatestLocation(latestLocation: LatestLocation)

}
