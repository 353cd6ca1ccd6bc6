package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zenrania.changers.domain.model.rewards.ClimatePartner
import com.zenrania.changers.domain.model.rewards.Lottery
import com.zenrania.changers.domain.model.rewards.LotteryPrize
import com.zenrania.changers.domain.model.rewards.LotteryResult
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.domain.model.rewards.OfferClimatePartnerCrossRef
import com.zenrania.changers.domain.model.rewards.PurchasedLottery

/**
 * Room database for managing offer-related data.
 *
 * This database includes entities for offers, lotteries and climate partners,
 * along with associated data access objects (DAOs).
 */
@Database(
    entities = [Offer::class, OfferClimatePartnerCrossRef::class, ClimatePartner::class,
        Lottery::class, LotteryResult::class, PurchasedLottery::class, LotteryPrize::class], version = 1
)
/**
 * ImageFile columns are stored as their url string through RewardsTypeConverters. The entity
 * classes are shared with RewardsDatabase, so changing one alters both schemas. Each database
 * keeps its own version number and must be bumped separately.
 */
@TypeConverters(RewardsTypeConverters::class)
abstract class OffersDatabase : RoomDatabase() {

    /**
     * Retrieves the DAO for managing offers.
     *
     * @return An instance of [OfferDao].
     */
    abstract fun offerDao(): OfferDao

    /**
     * Retrieves the DAO for managing links between offers and climate partners.
     *
     * @return An instance of [OfferClimatePartnerCrossRefDao].
     */
    abstract fun offerClimatePartnerCrossRefDao(): OfferClimatePartnerCrossRefDao

    /**
     * Retrieves the DAO for managing climate partners.
     *
     * @return An instance of [ClimatePartnerDao].
     */
    abstract fun climatePartnerDao(): ClimatePartnerDao

    /**
     * Retrieves the DAO for managing lotteries.
     *
     * @return An instance of [LotteryDao].
     */
    abstract fun lotteryDao(): LotteryDao

    /**
     * Retrieves the DAO for managing lottery results.
     *
     * @return An instance of [LotteryResultDao].
     */
    abstract fun lotteryResultDao(): LotteryResultDao

    /**
     * Retrieves the DAO for managing lottery prizes.
     *
     * @return An instance of [LotteryPrizeDao].
     */
    abstract fun lotteryPrizeDao(): LotteryPrizeDao

}
