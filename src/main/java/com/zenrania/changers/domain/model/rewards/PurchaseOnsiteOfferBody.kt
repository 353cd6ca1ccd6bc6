/*
 * Carries an optional climate partner id; null leaves the partner unset.
 */
package com.zenrania.changers.domain.model.rewards

data class PurchaseOnsiteOfferBody(val climate_partner_id : Int?)
