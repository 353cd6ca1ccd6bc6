/*
 * Holds one badge's text, icon, share data and progress as units needed and units missing; only
 * order, type and both unit counts are non-null.
 */
package com.zenrania.changers.domain.model.badges

data class Badge(
    val achieved_at: String?,
    val description: String?,
    val group: String?,
    val icon: String?,
    val order: Int,
    val share_image: String?,
    val share_link: String?,
    val title: String?,
    val topic: String?,
    val type: String,
    val unit_type: String?,
    val units_missing: Double,
    val units_needed: Double
)
