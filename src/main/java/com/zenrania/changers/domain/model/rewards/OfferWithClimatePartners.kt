/*
 * Loads an offer together with its climate partners: the Offer's "id" column matches the cross-ref
 * offerId, and each climatePartnerId matches the ClimatePartner "id" column.
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class OfferWithClimatePartners(
    @Embedded val offer: Offer,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            OfferClimatePartnerCrossRef::class,
            parentColumn = "offerId",
            entityColumn = "climatePartnerId"
        )
    )
    val climatePartners: List<ClimatePartner>
)
