package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.domain.model.rewards.OfferWithClimatePartners

import kotlinx.coroutines.flow.Flow

/**
 * Data access object interface for accessing offer data from the local database.
 */
@Dao
interface OfferDao {

    /**
     * Inserts a list of offers into the database.
     *
     * @param offers The list of offers to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOffers(offers: List<Offer>)

    /**
     * Retrieves a paged list of offers with associated climate partners from the database.
     *
     * @param limit The maximum number of offers to retrieve.
     * @param offset The offset from which to start retrieving offers.
     * @return A paged list of [OfferWithClimatePartners] objects.
     */
    @Transaction
    @Query("SELECT * FROM offers LIMIT :limit OFFSET :offset")
    suspend fun getOffers(limit: Int, offset: Int): List<OfferWithClimatePartners>

    /**
     * Retrieves a single offer with its associated climate partners from the database.
     *
     * @param offerId The ID of the offer to retrieve.
     * @return A flow of the matching [OfferWithClimatePartners], or null if none exists.
     */
    @Transaction
    @Query("SELECT * FROM offers WHERE id = :offerId")
    fun getOfferById(offerId: Int): Flow<OfferWithClimatePartners?>

    /**
     * Retrieves a list of wishlisted offers with associated climate partners from the database.
     *
     * @return A list of [OfferWithClimatePartners] objects.
     */
    @Transaction
    @Query("SELECT * FROM offers WHERE wishlisted = 1")
    fun getOffersWishlist(): Flow<List<OfferWithClimatePartners>>

    /**
     * Sets the wishlist status of an offer in the database.
     *
     * @param offerId The ID of the offer to update.
     * @param wishlisted The new wishlist status (true or false).
     */
    @Query("UPDATE offers SET wishlisted = :wishlisted WHERE id = :offerId")
    suspend fun setIsOfferWishlisted(offerId: Int, wishlisted: Boolean)

    /**
     * Removes every offer. The wishlist state lives in the wishlisted column of offers, so it goes
     * with the rows. insertOffers uses REPLACE, so a re-inserted offer also overwrites wishlisted
     * with the incoming value. getOffers has no ORDER BY, so pages depend on SQLite row order.
     */
    @Query("DELETE FROM offers")
    suspend fun deleteOffers()

}
