/*
 * Describes a donation project by its cost, goal and currency, with separate DonationProjectStats
 * for the organisation and for the user. All fields are nullable and default to null.
 */
package com.zenrania.changers.domain.model.statistics

/**
 * Both currencyId and a Currency object are held, and nothing here keeps the two in step.
 */
data class DonationProject(
    val id: Long? = null,
    val type: String? = null,
    val name: String? = null,
    val website: String? = null,
    val description: String? = null,
    val donationProjectId: Long? = null,
    val costType: Int? = null,
    val costPerUnit: Double? = null,
    val goal: Double? = null,
    val currencyId: Long? = null,
    val currency: Currency? = null,
    val organisation: DonationProjectStats? = null,
    val user: DonationProjectStats? = null
)
