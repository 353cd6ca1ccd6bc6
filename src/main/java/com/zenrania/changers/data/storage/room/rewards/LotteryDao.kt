package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zenrania.changers.domain.model.rewards.Lottery

import kotlinx.coroutines.flow.Flow

/**
 * Data access object interface for accessing lottery data from the local database.
 */
@Dao
interface LotteryDao {

    /**
     * Inserts a list of lotteries into the database.
     *
     * @param lotteries The list of lotteries to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLotteries(lotteries: List<Lottery>)

    /**
     * Retrieves the count of purchased lotteries from the database.
     *
     * @return The number of purchased lotteries.
     */
    @Query(
        "SELECT COUNT(lotteries.id) FROM lotteries INNER JOIN purchased_lotteries ON lotteries.id = purchased_lotteries.lottery_id"
    )
    /**
     * This counts join rows, so a lottery with several purchase rows counts once per purchase. For
     * example, one lottery bought twice gives 2.
     */
    suspend fun getPurchasedLotteriesSize(): Int

    /**
     * Retrieves the purchased lotteries with their full data from the database.
     *
     * @return A flow of purchased lotteries.
     */
    @Query(
        "SELECT lotteries.* FROM lotteries INNER JOIN purchased_lotteries ON lotteries.id = purchased_lotteries.lottery_id LEFT JOIN lottery_results ON lotteries.id = lottery_results.lottery_id"
    )
    /**
     * The inner join keeps only lotteries that have a purchase row. The results, prizes and
     * purchases lists are filled by the relations in LotteryWithFullData. The flow emits again
     * when a queried table changes.
     */
    fun getPurchasedLotteries(): Flow<List<LotteryWithFullData>>

    @Query(
        "SELECT * FROM lotteries WHERE id = :lotteryId"
    )
    /**
     * The flow emits null while no lottery has this id.
     */
    fun getLotteryById(lotteryId: Int): Flow<LotteryWithFullData?>

    /**
     * Retrieves a list of lotteries with full data from the local database.
     *
     * @return List of `LotteryWithFullData` objects.
     */
    @Transaction
    @Query(
        "SELECT lotteries.* FROM lotteries LEFT JOIN purchased_lotteries ON lotteries.id = purchased_lotteries.lottery_id"
    )
    suspend fun getLotteries(): List<LotteryWithFullData>

}
