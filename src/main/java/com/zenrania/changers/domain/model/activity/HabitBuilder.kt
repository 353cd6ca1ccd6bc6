package com.zenrania.changers.domain.model.activity

import com.zenrania.changers.domain.model.IEntity

/**
 * Only id, actionId and categoryId are required; every other field defaults to null.
 */
data class HabitBuilder(
    override val id: Long,
    val enabled: Boolean? = null,
    val reminderTitle: String? = null,
    val reminderBody: String? = null,
    val actionId: Long,
    val actionType: String? = null,
    val icon: String? = null,
    val defaultIcon: String? = null,
    val reminder: Reminders? = null,
    val categoryId: Long,
    val categorySlug: String? = null,
    val categoryName: String? = null
) : IEntity {
    companion object {
        const val TABLE_NAME = "habitBuilder"
    }
}
