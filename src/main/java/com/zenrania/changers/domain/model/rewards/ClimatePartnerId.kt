/*
 * Wraps a single climate partner id in a one-field object.
 */
package com.zenrania.changers.domain.model.rewards

data class ClimatePartnerId(
    val climate_partner_id: Int
)
