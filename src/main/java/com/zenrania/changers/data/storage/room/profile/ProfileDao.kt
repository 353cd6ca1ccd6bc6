/*
 * Stores and reads the user profile in the profiles table, with overwrite on save and a clear that
 * removes every row.
 */
package com.zenrania.changers.data.storage.room.profile

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.profile.Profile

@Dao
interface ProfileDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveProfile(profile: Profile)

    /**
     * The query has no filter. With several rows Room returns only the first, and with none it
     * returns null.
     */
    @Query("SELECT * FROM profiles")
    fun getProfile(): Profile?

    @Query("DELETE FROM profiles")
    fun clear()
}
