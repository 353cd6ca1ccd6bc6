/*
 * Saves lottery results in one suspending batch insert. A result with an already stored key
 * overwrites the earlier row.
 */
package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import com.zenrania.changers.domain.model.rewards.LotteryResult

@Dao
interface LotteryResultDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLotteryResults(results: List<LotteryResult>)

}
