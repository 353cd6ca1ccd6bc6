/*
 * Stores challenges with overwrite on key conflict and reads them newest first by createdAt,
 * either all at once or one page at a time.
 */
package com.zenrania.changers.data.storage.room.challenge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.statistics.Challenge

@Dao
interface ChallengeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveChallenges(challenges: List<Challenge>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveChallenge(challenge: Challenge)

    @Query("SELECT * FROM challenges ORDER BY createdAt DESC")
    fun getAllChallenges(): List<Challenge>

    /**
     * Here start is the number of rows skipped, so start = 20, limit = 10 returns the 21st to 30th
     * newest challenges. Note that start comes before limit in the signature.
     */
    @Query("SELECT * FROM challenges ORDER BY createdAt DESC LIMIT :limit OFFSET :start")
    fun getChallenges(start: Int, limit: Int): List<Challenge>

    @Query("DELETE FROM challenges")
    fun clear()

}
