package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.zenrania.changers.domain.model.rewards.ClimatePartner

/**
 * Data access object interface for accessing climate partner data in the local database.
 */
@Dao
interface ClimatePartnerDao {

    /**
     * Inserts a list of climate partners into the database.
     *
     * @param partners The list of climate partners to be inserted.
     */
    @Insert
    suspend fun insertClimatePartners(partners: List<ClimatePartner>)

    /**
     * Removes every partner. insertClimatePartners uses the default ABORT strategy, so inserting
     * an id that is already stored fails until the table is cleared.
     */
    @Query("DELETE FROM climate_partners")
    suspend fun deleteClimatePartner()
}
