package com.zenrania.changers.data.storage.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrania.changers.domain.model.activity.ActivityEntity
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.activity.CustomActivityTimeframe
import com.zenrania.changers.domain.model.activity.Reminders
import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeOrganisationStats
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeOtherSettings
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettingsConfig
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeUserStats
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.profile.UserReferral
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Location
import com.zenrania.changers.domain.model.shared.Speed
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.Donation
import com.zenrania.changers.domain.model.statistics.InChallengeStatistics
import com.zenrania.changers.domain.model.statistics.Leaderboards
import com.zenrania.changers.domain.model.statistics.PrivacySettings
import com.zenrania.changers.domain.model.statistics.Summary
import com.zenrania.changers.domain.model.statistics.TreePlanting
import com.zenrania.changers.domain.model.statistics.YearStatistics
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType

/**
 * The column forms of AppDatabase's entity fields that SQLite has no type for: codes for the enums, numbers for
 * the measures, and JSON for the nested objects and lists. Null stays null both ways.
 */
class AppTypeConverters {
    private val gson = Gson()

    private inline fun <reified T> fromJson(json: String?): T? =
        json?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    private fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

    @TypeConverter fun transactionTypeToCode(value: TransactionType?): Int? = value?.code
    @TypeConverter fun codeToTransactionType(code: Int?): TransactionType? = code?.let { TransactionType.fromCode(it) }

    @TypeConverter fun trackingSourceToCode(value: TrackingSource?): Int? = value?.code
    @TypeConverter fun codeToTrackingSource(code: Int?): TrackingSource? = code?.let { TrackingSource.fromCode(it) }

    @TypeConverter fun timeframeToCode(value: CustomActivityTimeframe?): Int? = value?.code
    @TypeConverter fun codeToTimeframe(code: Int?): CustomActivityTimeframe? = code?.let { CustomActivityTimeframe.fromCode(it) }

    @TypeConverter fun distanceToMeters(value: Distance?): Double? = value?.meters
    @TypeConverter fun metersToDistance(meters: Double?): Distance? = meters?.let { Distance.fromMeters(it) }

    @TypeConverter fun weightToKg(value: Weight?): Double? = value?.kg
    @TypeConverter fun kgToWeight(kg: Double?): Weight? = kg?.let { Weight(it) }

    @TypeConverter fun speedToKmPerHour(value: Speed?): Double? = value?.kmPerHour
    @TypeConverter fun kmPerHourToSpeed(kmPerHour: Double?): Speed? = kmPerHour?.let { Speed(it) }

    @TypeConverter fun fromLocation(value: Location?) = toJson(value)
    @TypeConverter fun toLocation(json: String?): Location? = fromJson(json)

    @TypeConverter fun fromLocations(value: List<Location>?) = toJson(value)
    @TypeConverter fun toLocations(json: String?): List<Location>? = fromJson(json)

    @TypeConverter fun fromStrings(value: List<String>?) = toJson(value)
    @TypeConverter fun toStrings(json: String?): List<String>? = fromJson(json)

    @TypeConverter fun fromLongs(value: List<Long>?) = toJson(value)
    @TypeConverter fun toLongs(json: String?): List<Long>? = fromJson(json)

    @TypeConverter fun fromTransactionTypes(value: List<TransactionType>?) = toJson(value?.map { it.code })
    @TypeConverter fun toTransactionTypes(json: String?): List<TransactionType>? =
        fromJson<List<Int>>(json)?.mapNotNull { TransactionType.fromCode(it) }

    @TypeConverter fun fromUser(value: Profile.User?) = toJson(value)
    @TypeConverter fun toUser(json: String?): Profile.User? = fromJson(json)

    @TypeConverter fun fromOrganisation(value: Profile.Organisation?) = toJson(value)
    @TypeConverter fun toOrganisation(json: String?): Profile.Organisation? = fromJson(json)

    @TypeConverter fun fromNextRewards(value: List<UserReferral.NextReward>?) = toJson(value)
    @TypeConverter fun toNextRewards(json: String?): List<UserReferral.NextReward>? = fromJson(json)

    @TypeConverter fun fromRewards(value: List<UserReferral.Reward>?) = toJson(value)
    @TypeConverter fun toRewards(json: String?): List<UserReferral.Reward>? = fromJson(json)

    @TypeConverter fun fromPrivacySettings(value: PrivacySettings?) = toJson(value)
    @TypeConverter fun toPrivacySettings(json: String?): PrivacySettings? = fromJson(json)

    @TypeConverter fun fromSummaries(value: List<Summary>?) = toJson(value)
    @TypeConverter fun toSummaries(json: String?): List<Summary>? = fromJson(json)

    @TypeConverter fun fromYears(value: List<YearStatistics>?) = toJson(value)
    @TypeConverter fun toYears(json: String?): List<YearStatistics>? = fromJson(json)

    @TypeConverter fun fromReminders(value: Reminders?) = toJson(value)
    @TypeConverter fun toReminders(json: String?): Reminders? = fromJson(json)

    @TypeConverter fun fromBadges(value: List<Badge>?) = toJson(value)
    @TypeConverter fun toBadges(json: String?): List<Badge>? = fromJson(json)

    @TypeConverter fun fromDonation(value: Donation?) = toJson(value)
    @TypeConverter fun toDonation(json: String?): Donation? = fromJson(json)

    @TypeConverter fun fromTreePlanting(value: TreePlanting?) = toJson(value)
    @TypeConverter fun toTreePlanting(json: String?): TreePlanting? = fromJson(json)

    @TypeConverter fun fromInChallengeStatistics(value: InChallengeStatistics?) = toJson(value)
    @TypeConverter fun toInChallengeStatistics(json: String?): InChallengeStatistics? = fromJson(json)

    @TypeConverter fun fromLeaderboards(value: Leaderboards?) = toJson(value)
    @TypeConverter fun toLeaderboards(json: String?): Leaderboards? = fromJson(json)

    @TypeConverter fun fromActivityEntity(value: ActivityEntity?) = toJson(value)
    @TypeConverter fun toActivityEntity(json: String?): ActivityEntity? = fromJson(json)

    @TypeConverter fun fromCategory(value: CustomActivityCategory?) = toJson(value)
    @TypeConverter fun toCategory(json: String?): CustomActivityCategory? = fromJson(json)

    @TypeConverter fun fromOrganisationStats(value: HomeOfficeOrganisationStats?) = toJson(value)
    @TypeConverter fun toOrganisationStats(json: String?): HomeOfficeOrganisationStats? = fromJson(json)

    @TypeConverter fun fromUserStats(value: HomeOfficeUserStats?) = toJson(value)
    @TypeConverter fun toUserStats(json: String?): HomeOfficeUserStats? = fromJson(json)

    @TypeConverter fun fromSettingsConfig(value: HomeOfficeSettingsConfig?) = toJson(value)
    @TypeConverter fun toSettingsConfig(json: String?): HomeOfficeSettingsConfig? = fromJson(json)

    @TypeConverter fun fromOtherSettings(value: HomeOfficeOtherSettings?) = toJson(value)
    @TypeConverter fun toOtherSettings(json: String?): HomeOfficeOtherSettings? = fromJson(json)
}
