/*
 * Join row linking one offer to one climate partner; the composite key stores each pair once.
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.Entity

@Entity(tableName = "offer_climate_partner_cross_refs", primaryKeys = ["offerId", "climatePartnerId"])
data class OfferClimatePartnerCrossRef(
    val offerId: Int,
    val climatePartnerId: Int
)
