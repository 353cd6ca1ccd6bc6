package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.rewards.OfferClimatePartnerCrossRef

@Dao
interface OfferClimatePartnerCrossRefDao {

    /**
     * A link whose key is already stored is replaced, as offers and partners are when saved again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOfferClimatePartnerCrossRefs(crossRef: List<OfferClimatePartnerCrossRef>)

    /**
     * Removes every offer-to-partner link. Offers and partners are deleted by their own DAOs.
     */
    @Query("DELETE FROM offer_climate_partner_cross_refs")
    suspend fun deleteCrossRefs()

}
