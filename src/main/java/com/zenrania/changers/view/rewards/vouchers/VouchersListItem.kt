/*
 * Defines the closed set of row kinds that a vouchers list can show: a header, a voucher with its
 * offer and climate partners, a plain offer, and one wishlist explanation row.
 */
package com.zenrania.changers.view.rewards.vouchers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenrania.changers.domain.model.rewards.OfferWithClimatePartners
import com.zenrania.changers.domain.model.rewards.VoucherWithOfferAndClimatePartners

sealed class VouchersListItem {

    /**
     * startDrawable defaults to 0, which Android never uses as a resource id, so a header built
     * without it has no valid start drawable.
     */
    data class HeaderItem(@StringRes val headerTitleRes: Int, @DrawableRes
    val startDrawable: Int = 0) : VouchersListItem()

    data class VoucherItem(val voucher: VoucherWithOfferAndClimatePartners) : VouchersListItem()

    data class OfferItem(val offer: OfferWithClimatePartners) : VouchersListItem()

    /**
     * There is a single shared instance, so every wishlist explanation row compares equal.
     */
    object WishlistExplanationItem: VouchersListItem()

}
