/*
 * Describes one fuel type as an IEntity whose overridden id, like every other field, is nullable
 * and defaults to null, so partly filled data still builds an instance.
 */
package com.zenrania.changers.domain.model.carsettings

import com.zenrania.changers.domain.model.IEntity

data class FuelType(
    override val id: Long? = null,
    val name: String? = null,
    val slug: String? = null,
    val unit: String? = null,
    val co2Avoided: Float? = null,
    val co2Emissions: Float? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val min: Float? = null,
    val max: Float? = null,
    val average: Float? = null,
    val step: Float? = null
) : IEntity
