/*
 * Defines one Room database holding eighteen entity tables and hands out one DAO per table through
 * abstract accessors that Room implements in generated code. Callers build the database once, then
 * reach each table only through its DAO. The type converters registered here let entity fields of
 * types SQLite cannot store be written as columns. The DAOs reached from here declare plain
 * blocking methods, so queries run on whatever thread calls them, and Room rejects main-thread
 * calls unless the builder allows them.
 */
package com.zenrania.changers.data.storage.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zenrania.changers.data.storage.room.activity.ActivityInfoDao
import com.zenrania.changers.data.storage.room.activity.CustomActivityCategoryDao
import com.zenrania.changers.data.storage.room.activity.CustomActivitySpecDao
import com.zenrania.changers.data.storage.room.activity.HabitBuilderDao
import com.zenrania.changers.data.storage.room.badge.BadgeDao
import com.zenrania.changers.data.storage.room.challenge.ChallengeDao
import com.zenrania.changers.data.storage.room.challenge.CharityDao
import com.zenrania.changers.data.storage.room.homeoffice.HomeOfficeSettingsDao
import com.zenrania.changers.data.storage.room.homeoffice.HomeOfficeStatsDao
import com.zenrania.changers.data.storage.room.homeoffice.HomeOfficeTodayDao
import com.zenrania.changers.data.storage.room.profile.ProfileDao
import com.zenrania.changers.data.storage.room.profile.UserReferralDao
import com.zenrania.changers.data.storage.room.statistics.OrganisationStatisticsDao
import com.zenrania.changers.data.storage.room.statistics.UserStatisticsDao
import com.zenrania.changers.data.storage.room.tracking.JourneyDao
import com.zenrania.changers.data.storage.room.tracking.TrackingStatusDao
import com.zenrania.changers.data.storage.room.tracking.WaypointDao
import com.zenrania.changers.data.storage.room.transaction.TransactionDao
import com.zenrania.changers.domain.model.activity.ActivityInfo
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.domain.model.badges.BadgeCategory
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettingsLocalEntity
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeStatistics
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeTodayData
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.profile.UserReferral
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.model.statistics.UserStatisticsLocalDb
import com.zenrania.changers.domain.model.tracking.Journey
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.Waypoint
import com.zenrania.changers.domain.model.transaction.Transaction

/**
 * Room checks this version against the schema stored on the device. Changing any listed entity's
 * columns without raising it, and without a migration or destructive fallback on the builder,
 * makes opening an existing database fail. Every entity that a DAO below queries must appear in
 * this list, or the generated code does not compile.
 */
@Database(
    entities = [
        Profile::class,
        UserReferral::class,
        UserStatisticsLocalDb::class,
        OrganisationStatistics::class,
        TrackingStatus::class,
        Waypoint::class,
        Journey::class,
        ActivityInfo::class,
        HabitBuilder::class,
        BadgeCategory::class,
        Charity::class,
        Challenge::class,
        Transaction::class,
        CustomActivityCategory::class,
        CustomActivitySpec::class,
        HomeOfficeTodayData::class,
        HomeOfficeStatistics::class,
        HomeOfficeSettingsLocalEntity::class
    ], version = 1
)
/**
 * Converters declared on the database apply to every entity and DAO in it, so a field type with no
 * matching pair in AppTypeConverters is rejected when Room generates code.
 */
@TypeConverters(AppTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor returns the generated implementation of its DAO. They all work against this
     * one database, so writes spread over several DAOs can be wrapped in a single runInTransaction
     * call to succeed or fail together.
     */
    abstract fun profileDao(): ProfileDao
    abstract fun userRefDao(): UserReferralDao
    abstract fun userStatsDao(): UserStatisticsDao
    abstract fun orgaStatsDao(): OrganisationStatisticsDao
    abstract fun trackingStatusDao(): TrackingStatusDao
    abstract fun waypointsDao(): WaypointDao
    abstract fun journeyDao(): JourneyDao
    abstract fun activityInfoDao(): ActivityInfoDao
    abstract fun habitBuilderDao(): HabitBuilderDao
    abstract fun badgeDao(): BadgeDao
    abstract fun charityDao(): CharityDao
    abstract fun challengeDao(): ChallengeDao
    abstract fun transactionDao(): TransactionDao
    abstract fun customActivityCategoryDao(): CustomActivityCategoryDao
    abstract fun customActivitySpecDao(): CustomActivitySpecDao
    abstract fun homeOfficeTodayDao(): HomeOfficeTodayDao
    abstract fun homeOfficeStatsDao(): HomeOfficeStatsDao
    abstract fun homeOfficeSettingsDao(): HomeOfficeSettingsDao
}
