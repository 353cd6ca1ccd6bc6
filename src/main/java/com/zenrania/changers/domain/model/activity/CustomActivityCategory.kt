/*
 * Room entity for an activity category, holding limits, timing, text and image fields. Every field
 * is nullable and defaults to null, so an empty instance can be created and filled later.
 */
package com.zenrania.changers.domain.model.activity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenrania.changers.domain.model.IEntity

/**
 * Room generates the id on insert when it is left null.
 */
@Entity(tableName = CustomActivityCategory.TABLE_NAME)
data class CustomActivityCategory(
    @PrimaryKey(autoGenerate = true) override var id: Long? = null,
    var name: String? = null,
    var maxDailyQuantity: Int? = null,
    var duration: Long? = null,
    var maxQuantity: Int? = null,
    var createdAt: String? = null,
    var updatedAt: String? = null,
    var default: Boolean? = null,
    var slug: String? = null,
    var iconWeb: String? = null,
    var image: String? = null,
    var description: String? = null,
    var featuredGroupName: String? = null,
    var plainGroupName: String? = null,
    var featuredGroupDescription: String? = null,
    var plainGroupDescription: String? = null,
    var enabled: Boolean? = null,
    var mobileBanner: String? = null
) : IEntity {
    companion object {
        const val TABLE_NAME = "custom_activity_category"
    }
}
