/*
 * Pairs organisation-level and user-level DonationStats with one DonationProject, and any of the
 * three may be null.
 */
package com.zenrania.changers.domain.model.statistics

data class Donation(
    val organisation: DonationStats? = null,
    val user: DonationStats? = null,
    val project: DonationProject? = null
)
