/*
 * Room data-access interface for the Transactions table, offering full reads, reads within a
 * created range, replacing inserts and a wipe.
 */
package com.zenrania.changers.data.storage.room.transaction

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrania.changers.domain.model.activity.Transaction

@Dao
interface TransactionDao {

    @Query("SELECT * FROM Transactions")
    fun getAllTransactions(): List<Transaction>

    /**
     * BETWEEN is inclusive at both ends and compares the strings as text.
     */
    @Query("SELECT * FROM Transactions WHERE created BETWEEN :from AND :to")
    fun getTransactions(from: String, to: String): List<Transaction>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(transaction: List<Transaction>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTransaction(transaction: Transaction)

    @Query("DELETE FROM Transactions")
    fun clear()
}
