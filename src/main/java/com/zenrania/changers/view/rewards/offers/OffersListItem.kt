/*
 * Defines the closed set of row kinds in an offers list: one offer with its climate partners, one
 * lottery, or several lotteries together.
 */
package com.zenrania.changers.view.rewards.offers

import com.zenrania.changers.data.storage.room.rewards.LotteryWithFullData
import com.zenrania.changers.domain.model.rewards.OfferWithClimatePartners

sealed class OffersListItem {
    /**
     * As data classes, two rows are equal when their wrapped values are equal.
     */
    data class OfferItem(val offerWithClimatePartners: OfferWithClimatePartners) : OffersListItem()
    data class LotteryItem(val lottery: LotteryWithFullData) : OffersListItem()
    data class LotteriesItem(val lotteries: List<LotteryWithFullData>) : OffersListItem()
}
