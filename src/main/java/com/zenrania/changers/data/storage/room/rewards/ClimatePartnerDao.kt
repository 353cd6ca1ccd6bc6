package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.rewards.ClimatePartner

/**
 * Data access object interface for accessing climate partner data in the local database.
 */
@Dao
interface ClimatePartnerDao {

    /**
     * Inserts a list of climate partners into the database. A partner of several offers comes once per offer, so a
     * stored id is replaced.
     *
     * @param partners The list of climate partners to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertClimatePartners(partners: List<ClimatePartner>)

    /**
     * Removes every partner.
     */
    @Query("DELETE FROM climate_partners")
    suspend fun deleteClimatePartner()
}
