/*
 * Describes a voucher as an immutable data value whose properties are all nullable and default to
 * null, so callers can build one from partial data.
 */
package com.zenrania.changers.domain.model.activity

import com.zenrania.changers.domain.model.shared.Weight

/**
 * Being a data class, equality compares every property, and copy() changes single fields.
 */
data class Voucher(
     val id: Long? = null,
     val title: String? = null,
     val recoins: Double? = null,
     val timeframe: Long? = null,
     val limitPerUser: Int? = null,
     val default: Int? = null,
     val description: String? = null,
     val howTo: String? = null,
     val terms: String? = null,
     val websiteName: String? = null,
     val websiteUrl: String? = null,
     val image: String? = null,
     val deletedAt: String? = null,
     val createdAt: String? = null,
     val updatedAt: String? = null,
     val co2Avoided: Weight? = null,
     val co2Emissions: Weight? = null,
     val displayFormat: Int? = null,
     val expiresAt: String? = null,
)
