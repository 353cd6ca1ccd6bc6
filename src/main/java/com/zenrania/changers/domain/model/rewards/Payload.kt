/*
 * Pairs an action string with its ClimatePartnerId parameters.
 */
package com.zenrania.changers.domain.model.rewards

data class Payload(
    val action: String,
    val params: ClimatePartnerId
)
