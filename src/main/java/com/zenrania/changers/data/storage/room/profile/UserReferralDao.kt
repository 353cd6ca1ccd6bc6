/*
 * Stores and reads the user referral in reference_table, overwriting on save, with clear removing
 * every row.
 */
package com.zenrania.changers.data.storage.room.profile

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.profile.UserReferral

@Dao
interface UserReferralDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveRef(ref: UserReferral)

    /**
     * Returns null when the table is empty. If several rows exist, only the first one the query
     * yields is returned.
     */
    @Query("SELECT * FROM reference_table")
    fun getRef(): UserReferral?

    @Query("DELETE FROM reference_table")
    fun clear()
}
