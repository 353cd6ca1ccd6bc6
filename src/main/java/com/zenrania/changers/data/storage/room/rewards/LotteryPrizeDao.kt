/*
 * Saves lottery prizes in one suspending batch insert. A prize whose key is already stored
 * replaces the old row.
 */
package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import com.zenrania.changers.domain.model.rewards.LotteryPrize

@Dao
interface LotteryPrizeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLotteryPrizes(prizes: List<LotteryPrize>)

}
