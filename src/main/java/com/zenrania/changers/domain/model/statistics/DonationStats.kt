/*
 * Nullable donation total plus an optional per-year list of DonationYear entries.
 */
package com.zenrania.changers.domain.model.statistics

data class DonationStats(
    val amount: Double? = null,
    val years: List<DonationYear>? = null
)
