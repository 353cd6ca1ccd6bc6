package com.zenrania.changers.domain.model.rewards

/**
 * Both fields are nullable, so either may be absent.
 */
data class BusinessType(
    val icons: Icons?,
    val slug: String?
)
