/*
 * Stores a group of ordered badges as one Room row, with the badge list passed through a type
 * converter and the id taken from order.
 */
package com.zenrania.changers.domain.model.badges

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.statistics.typeConverters.BadgeListConverter
import com.zenrania.changers.domain.model.IEntity

/**
 * Room cannot store a List column by itself, so the badges list goes through BadgeListConverter.
 */
@Entity(tableName = BadgeCategory.TABLE_NAME)
@TypeConverters(BadgeListConverter::class)
data class BadgeCategory(
    val badges: List<Badge>,
    val description: String? = null,
    val group: String = "",
    val order: Int? = null,
    val sequential: Boolean = false,
    val title: String? = null,
    val unit_type: String? = null,
    @PrimaryKey(autoGenerate = true) override var id: Long? = null
):IEntity{

    companion object{
        const val TABLE_NAME = "badges"
    }
    // The category id is always taken from its order.
    init {
        // This overwrites any id passed in; a null order leaves id null, so Room lets SQLite
        // generate one on insert.
        id = order?.toLong()
    }
}
