/*
 * Creates the app's Gson setup for the web API. It registers custom adapters for domain types,
 * Joda DateTime, primitive booleans and API errors, and maps field names to snake_case. Each call
 * builds and returns a new Gson instance.
 */
package com.zenrania.changers.data.web.shared

import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.typeadapters.ApiErrorAdapter
import com.zenrania.changers.data.web.typeadapters.BooleanAsIntAdapter
import com.zenrania.changers.data.web.typeadapters.ChallengePhaseAdapter
import com.zenrania.changers.data.web.typeadapters.ChallengeTypeAdapter
import com.zenrania.changers.data.web.typeadapters.CustomActivityTimeframeAdapter
import com.zenrania.changers.data.web.typeadapters.DateTimeAdapter
import com.zenrania.changers.data.web.typeadapters.DistanceAdapter
import com.zenrania.changers.data.web.typeadapters.NotificationCategoryAdapter
import com.zenrania.changers.data.web.typeadapters.NotificationTypeAdapter
import com.zenrania.changers.data.web.typeadapters.OrganisationAccountTypeAdapter
import com.zenrania.changers.data.web.typeadapters.TrackingSourceAdapter
import com.zenrania.changers.data.web.typeadapters.TransactionTypeAdapter
import com.zenrania.changers.data.web.typeadapters.WeightAdapter
import com.zenrania.changers.domain.model.activity.CustomActivityTimeframe
import com.zenrania.changers.domain.model.notification.Notification
import com.zenrania.changers.domain.model.notification.NotificationCategory
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.ChallengePhase
import com.zenrania.changers.domain.model.statistics.ChallengeType
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.joda.time.DateTime

fun gsonWithTypeAdapters(): Gson {
    return GsonBuilder()
        .registerTypeAdapter(TransactionType::class.java, TransactionTypeAdapter())
        .registerTypeAdapter(TrackingSource::class.java, TrackingSourceAdapter())
        .registerTypeAdapter(DateTime::class.java, DateTimeAdapter())
        .registerTypeAdapter(Distance::class.java, DistanceAdapter())
        .registerTypeAdapter(Weight::class.java, WeightAdapter())
        .registerTypeAdapter(java.lang.Boolean.TYPE, BooleanAsIntAdapter())
        .registerTypeAdapter(CustomActivityTimeframe::class.java, CustomActivityTimeframeAdapter())
        .registerTypeAdapter(
            Profile.Organisation.AccountType::class.java,
            OrganisationAccountTypeAdapter()
        )
        .registerTypeAdapter(ApiError::class.java, ApiErrorAdapter())
        .registerTypeAdapter(ChallengePhase::class.java, ChallengePhaseAdapter())
        .registerTypeAdapter(ChallengeType::class.java, ChallengeTypeAdapter())
        .registerTypeAdapter(NotificationCategory::class.java, NotificationCategoryAdapter())
        .registerTypeAdapter(Notification::class.java, NotificationTypeAdapter())
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
}
