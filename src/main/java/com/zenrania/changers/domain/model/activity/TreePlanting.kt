/*
 * Holds one organisation's tree-planting settings as an immutable value, with timestamps kept as
 * plain strings.
 */
package com.zenrania.changers.domain.model.activity

/**
 * Every field defaults to null, so TreePlanting() is valid, and nothing checks that
 * treePlantingPartnerId matches treePlantingPartner.id.
 */
data class TreePlanting (
    val id: Long? = null,
    val organisationId: Long? = null,
    val treeTypeId: Long? = null,
    val treePlantingPartnerId: Long? = null,
    val costType: Int? = null,
    val costPerUnit: Int? = null,
    val maxAmount: Int? = null,
    val goalReachedAt: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val treePlantingPartner: TreePlantingPartner? = null
)
