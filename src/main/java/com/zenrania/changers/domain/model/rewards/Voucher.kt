/*
 * Stores a voucher as a Room row in vouchers, keyed by id and linked to its offer through
 * offer_id, with a nullable code and timestamps. Room ignores the offer field, so loaded vouchers
 * have a null offer.
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "vouchers")
data class Voucher(

    val code : String?,
    val created_at : String?,
    val deleted_at : String?,
    val expires_at : String?,
    val redeem_by : String?,

    @PrimaryKey val id : Int,

    @Ignore val offer: Offer?,
    val offer_id : Int,

    val purchased_at: String?,

    val redeemed : Boolean,
    val updated_at : String?

){
    // Builds a voucher without the offer details attached
    constructor(
        code : String?,
        created_at : String?,
        deleted_at : String?,
        expires_at : String?,
        redeem_by : String?,
        id : Int,
        offer_id : Int,
        purchased_at : String?,
        redeemed : Boolean,
        updated_at : String?
    ) : this(code, created_at, deleted_at, expires_at, redeem_by, id, null, offer_id, purchased_at, redeemed, updated_at)

    companion object{
        // Room stores the redeemed Boolean as an integer, so these values match that column in raw
        // queries.
        const val NOT_REDEEMED = 0
        const val REDEEMED = 1
    }
}
