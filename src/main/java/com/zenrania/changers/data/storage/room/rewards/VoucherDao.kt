package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.zenrania.changers.domain.model.rewards.Voucher
import com.zenrania.changers.domain.model.rewards.VoucherWithOfferAndClimatePartners

import kotlinx.coroutines.flow.Flow

/**
 * Data access object interface for accessing voucher data from the local database.
 */
@Dao
interface VoucherDao {

    /**
     * Inserts a list of vouchers into the database.
     *
     * @param vouchers The list of vouchers to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVouchers(vouchers: List<Voucher>)

    /**
     * Retrieves a list of voucher items (vouchers with associated offers and climate partners) from the database,
     * filtered by redeem status.
     *
     * @param redeemed The redeem status of the vouchers to retrieve (0 or 1).
     * @return A list of [VoucherWithOfferAndClimatePartners] objects.
     */
    @Transaction
    @Query("SELECT * FROM vouchers WHERE redeemed = :redeemed")
    fun getVouchersByRedeemStatus(redeemed: Int): Flow<List<VoucherWithOfferAndClimatePartners>>

    /**
     * Retrieves a single voucher item (voucher with associated offer and climate partners) from the database.
     *
     * @param voucherId The ID of the voucher to retrieve.
     * @return A flow of the matching [VoucherWithOfferAndClimatePartners], or null if none exists.
     */
    @Transaction
    @Query("SELECT * FROM vouchers WHERE id = :voucherId")
    fun getVoucherById(voucherId: Int): Flow<VoucherWithOfferAndClimatePartners?>

    /**
     * Updates a voucher in the database.
     *
     * @param voucher The voucher to be updated.
     */
    @Update
    suspend fun updateVoucher(voucher: Voucher)

    /**
     * Removes every voucher. Open flows from getVouchersByRedeemStatus then emit an empty list,
     * and those from getVoucherById emit null. updateVoucher matches by primary key and changes
     * nothing when the row is gone.
     */
    @Query("DELETE FROM vouchers")
    suspend fun deleteVouchers()

}
