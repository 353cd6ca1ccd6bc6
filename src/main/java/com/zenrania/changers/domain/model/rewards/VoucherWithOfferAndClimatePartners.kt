/*
 * Joins a voucher to its offer and that offer's climate partners through a Room relation on
 * offer_id, and can narrow the partners to one id.
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.Embedded
import androidx.room.Relation

data class VoucherWithOfferAndClimatePartners(

    @Embedded val voucher: Voucher,

    @Relation(entity = Offer::class, parentColumn = "offer_id", entityColumn = "id")
    val offerWithClimatePartners: OfferWithClimatePartners

) {
    companion object {
        /**
         * Returns a copy whose partner list keeps only matching ids and leaves the receiver
         * unchanged; ids 3, 5, 3 filtered by 3 keep two entries, and no match gives an empty list.
         */
        fun VoucherWithOfferAndClimatePartners.onlyThisClimatePartner(climatePartnerId: Int)
                : VoucherWithOfferAndClimatePartners {
            return this.copy(
                offerWithClimatePartners = offerWithClimatePartners
                    .copy(
                        climatePartners = offerWithClimatePartners
                            .climatePartners
                            .filter {
                                it.climatePartnerId == climatePartnerId
                            }
                    )
            )
        }
    }
}
