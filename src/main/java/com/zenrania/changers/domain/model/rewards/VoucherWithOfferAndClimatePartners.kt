package com.zenrania.changers.domain.model.rewards

data class VoucherWithOfferAndClimatePartners(

    val voucher: Voucher,

    val offerWithClimatePartners: OfferWithClimatePartners

) {
    companion object {
        /**
         * Declared in the companion, so callers must import it to use it as an extension.
         */
        fun VoucherWithOfferAndClimatePartners.onlyThisClimatePartner(climatePartnerId: Int)
                : VoucherWithOfferAndClimatePartners {
            return this.copy(
                offerWithClimatePartners = offerWithClimatePartners
                    .copy(
                        climatePartners = offerWithClimatePartners
                            .climatePartners
                            .filter {
                                // Returns a filtered copy; if no partner matches, the list is
                                // empty rather than failing.
                                it.climatePartnerId == climatePartnerId
                            }
                    )
            )
        }
    }
}
