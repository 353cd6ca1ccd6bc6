package com.zenrania.changers.domain.model.rewards

/**
 * The purchased vouchers sit directly under data.
 */
data class GetVouchersResponse(
    val `data`: List<Voucher>
)
