/*
 * Immutable value describing a tree-planting partner, which TreePlanting can embed.
 */
package com.zenrania.changers.domain.model.activity

/**
 * All fields are nullable with null defaults, and isDefault is an Int, not a Boolean.
 */
data class TreePlantingPartner(
    val id: Long? = null,
    val name: String? = null,
    val description: String? = null,
    val website: String? = null,
    val isDefault: Int? = null,
    val organisationId: Long? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
