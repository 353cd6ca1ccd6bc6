/*
 * Saves purchased lotteries in one suspending batch insert, replacing any stored row with the same
 * key.
 */
package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import com.zenrania.changers.domain.model.rewards.PurchasedLottery

@Dao
interface PurchasedLotteryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPurchasedLotteries(list: List<PurchasedLottery>)

}
