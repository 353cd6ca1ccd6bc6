/*
 * Holds one activity record whose fields are all nullable and default to null, so an instance can
 * be built with any subset of values; id overrides the IEntity member.
 */
package com.zenrania.changers.domain.model.activity

import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.model.statistics.CustomCategory

/**
 * As a data class, equality and hashCode use all nineteen properties, not just id, and nothing
 * here keeps categoryId consistent with the nested category.
 */
data class CustomActivity(
    override val id: Long? = null,
    val name: String? = null,
    val categoryId: Long? = null,
    val default: Boolean? = null,
    val archived: Int? = null,
    val restricted: Boolean? = null,
    val featured: Boolean? = null,
    val duration: Long? = null,
    val maxQuantity: Long? = null,
    val timeframe: Long? = null,
    val recoins: Long? = null,
    val editorialId: Long? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val order: Int? = null,
    val co2Avoided: Long? = null,
    val co2Emissions: Long? = null,
    val usesQrCode: Long? = null,
    val category: CustomCategory? = null,
) : IEntity
