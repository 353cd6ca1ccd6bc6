package com.zenrania.changers.domain.model.activity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.activity.typeConverters.ReminderConverter
import com.zenrania.changers.domain.model.IEntity

/**
 * Only id, actionId and categoryId are required; every other field defaults to null.
 */
@Entity(tableName = HabitBuilder.TABLE_NAME)
@TypeConverters(ReminderConverter::class)
data class HabitBuilder(
    @PrimaryKey override val id: Long,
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
        const val TABLE_NAME = "habit_builders"
    }
}
