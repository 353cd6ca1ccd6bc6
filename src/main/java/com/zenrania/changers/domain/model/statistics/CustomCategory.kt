/*
 * Holds one category's values as an immutable data class. Every property is nullable and defaults
 * to null, so a caller can pass any subset of them by name.
 */
package com.zenrania.changers.domain.model.statistics

/**
 * The generated equals, hashCode and copy cover all sixteen properties. createdAt and updatedAt
 * stay plain strings and are not parsed here.
 */
data class CustomCategory(
    val id: Long? = null,
    val name: String? = null,
    val maxDailyQuantity: Int? = null,
    val duration: Long? = null,
    val maxQuantity: Int? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val default: Int? = null,
    val iconWeb: String? = null,
    val image: String? = null,
    val slug: String? = null,
    val description: String? = null,
    val featuredGroupName: String? = null,
    val plainGroupName: String? = null,
    val featuredGroupDescription: String? = null,
    val plainGroupDescription: String? = null
)
