/*
 * Holds a currency's name, title and symbol with timestamps, every field optional.
 */
package com.zenrania.changers.domain.model.statistics

data class Currency(
    val id: Long? = null,
    val name: String? = null,
    val title: String? = null,
    val symbol: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
