/*
 * Stores a user's profile and statistics as one Room table row, with nested privacy settings,
 * summaries and per-year statistics held in columns through type converters.
 */
package com.zenrania.changers.domain.model.statistics

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.statistics.typeConverters.PrivacySettingsConverter
import com.zenrania.changers.domain.model.statistics.typeConverters.SummaryListConverter
import com.zenrania.changers.domain.model.statistics.typeConverters.YearStatsListConverter
import com.zenrania.changers.domain.model.IEntity

@Entity(tableName = UserStatistics.TABLE_NAME)
@TypeConverters(PrivacySettingsConverter::class, SummaryListConverter::class, YearStatsListConverter::class)
data class UserStatistics(
    @PrimaryKey(autoGenerate = true) override val id: Long? = null,
    val organisationId: Long? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val email: String? = null,
    val verified: Boolean? = null,
    val enabled: Boolean? = null,
    val isAdmin: Boolean? = null,
    val visible: Boolean? = null,
    val image: String? = null,
    val backgroundImage: String? = null,
    val createdAt: String? = null,
    val about: String? = null,
    val settings: PrivacySettings? = null,
    val summary: List<Summary>? = null,
    val years: List<YearStatistics>? = null
) : IEntity {
    companion object {
        /**
         * This is a compile-time constant, so the Entity annotation above can use it as the table
         * name.
         */
        const val TABLE_NAME = "UserStatistics"
    }
}
