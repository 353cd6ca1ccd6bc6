/*
 * Turns push events into forced data refreshes: it parses the JSON payload, works out what
 * changed, and triggers the matching use cases for transactions, statistics, profile and
 * challenges. The flow starts in handle, which throttles each event name using the timestamps in
 * LastSynced and passes the payload to a private handler. That handler calls one or more refresh
 * helpers. Each helper builds a use case with fresh IO and Main coroutine scopes and calls
 * perform. Results are dropped through DummyReadEntityCallback, except the profile read, which
 * stores the coin count, and the challenge read, which only logs. The one piece of mutable state
 * is profileLastScheduled, guarded by the object's monitor.
 */
package com.zenrania.changers.service.pushnotifications

import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.shared.gsonWithTypeAdapters
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.activity.IActivity
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.changers.domain.usecase.statistics.ReadCurrentUserStatistics
import com.zenrania.changers.domain.usecase.statistics.ReadOrganisationStatistics
import com.zenrania.changers.shared.stockcallbacks.DummyReadEntityCallback
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.shared.utils.DataStoreUtil
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.ISODateTimeFormat
import java.util.concurrent.TimeUnit

/**
 * A singleton, so the throttle timestamp and the Gson instance are shared across the whole
 * process.
 */
object PushDataHandler {

    /**
     * The payload shape for custom-activity events. Every field is nullable because Gson leaves
     * absent keys null.
     */
    data class UserCustomActivitiesAddedResponse(
        val queue: String?,
        val userId: Long?,
        val activities: List<CreateCustomActivityResponse>?
    )

    /**
     * The mobility-activity counterpart of the custom-activity payload. Only the element type of
     * activities differs.
     */
    data class UserActivitiesAddedResponse(
        val queue: String?,
        val userId: Long?,
        val activities: List<CreateMobilityActivityResponse>?
    )

    /**
     * The payload of a transaction event. Both fields default to null so a payload without them
     * still parses.
     */
    data class TransactionCreatedResponse(
        val queue: String? = null,
        val transaction: Transaction? = null
    )

    /**
     * All payload parsing here goes through this single instance, which carries the app's type
     * adapters.
     */
    private val gson: Gson = gsonWithTypeAdapters()

    /**
     * Parses the payload and, if the activity list is non-null, refreshes transactions from the
     * earliest activity date, then checks the challenge and donation rules. Any Throwable, parse
     * errors included, is logged and swallowed, and every step after the failing one is skipped.
     */
    private fun handleCustomActivities(data: String) {
        try {
            val response = gson.fromJson(data, UserCustomActivitiesAddedResponse::class.java)
            if (response.activities != null) {
                Logger.logIfDebug(
                    PushDataHandler::class.simpleName,
                    "Saved custom activities: ${response.activities}"
                )
                // Custom activities format the earliest date as ISO date-time with millis,
                // mobility activities use the extended no-millis form; both are parsed back by
                // forceRefreshTransactionsSince.
                val earliestDateFromAllActivities = Utils.earlierDateFrom(response.activities)
                    .toString(ISODateTimeFormat.dateTime())
                forceRefreshTransactionsSince(earliestDateFromAllActivities)
                refreshCurrentChallengeIfNeeded(response.activities)
                refreshDonationIfNeeded(response.activities)
            }
        } catch (e: Throwable) {
            Logger.logIfDebug(PushDataHandler::class.simpleName, "Cannot parse activities data from: $data")
            Logger.e(PushDataHandler::class.simpleName, e)
        }
    }

    /**
     * Follows the same flow as the custom-activity handler, differing only in the payload type and
     * the date format passed on.
     */
    private fun handleMobilityActivities(data: String) {
        try {
            val response = gson.fromJson(data, UserActivitiesAddedResponse::class.java)
            if (response.activities != null) {
                Logger.logIfDebug(
                    PushDataHandler::class.simpleName,
                    "Saved mobility activities: ${response.activities}"
                )
                val earliestDateFromAllActivities = Utils.earlierDateFrom(response.activities)
                    .toString(ISODateTimeFormat.dateTimeNoMillis())
                forceRefreshTransactionsSince(earliestDateFromAllActivities)
                refreshCurrentChallengeIfNeeded(response.activities)
                refreshDonationIfNeeded(response.activities)
            }
        } catch (e: Throwable) {
            Logger.logIfDebug(PushDataHandler::class.simpleName, "Cannot parse activities data from: $data")
            Logger.e(PushDataHandler::class.simpleName, e)
        }
    }

    /**
     * The payload appears only in the failure log. This handler refreshes user statistics first,
     * then organisation statistics.
     */
    private fun handleTreesPlanted(data: String) {
        try {
            Logger.logIfDebug(
                PushDataHandler::class.simpleName,
                "Got tree planted event. Refresh profile and user/org stats."
            )
            forceRefreshUserStats()
            forceRefreshOrgStats()
        } catch (e: Throwable) {
            Logger.logIfDebug(PushDataHandler::class.simpleName, "Cannot parse activities data from: $data")
            Logger.e(PushDataHandler::class.simpleName, e)
        }
    }

    /**
     * Builds the transaction window from one day before the given instant's date up to the
     * device's current date, both as yyyy-MM-dd. For example, an instant on day D gives fromDate
     * D-1. DateTime(String) throws on text it cannot parse, and that exception reaches the
     * caller's catch block. The filters cover every mobility type code and every custom category.
     */
    private fun forceRefreshTransactionsSince(dateIso: String) {
        ReadTransactions(
            callback = DummyReadEntityCallback(),
            executor = CoroutineScope(Dispatchers.IO),
            mainThread = CoroutineScope(Dispatchers.Main),
            repo = RepositoryFactory.createTransactionsRepository(),
            LastSynced,
            LastFailure,
            fromDate = DateTime(dateIso).minusDays(1).toLocalDate().toString("yyyy-MM-dd"),
            toDate = LocalDate.now().toString("yyyy-MM-dd"),
            mobilityFilter = TransactionType.mobility().map { it.code },
            customCategoryFilter = ResourceResolver.allCustom(),
            forceRefresh = true
        ).perform()
    }

    /**
     * Forces a network read of the current user's statistics without preloading and discards the
     * result.
     */
    private fun forceRefreshUserStats() {
        ReadCurrentUserStatistics(
            DummyReadEntityCallback(),
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createUserStatisticsRepository(),
            LastSynced,
            LastFailure,
            forceRefresh = true,
            preLoad = false
        ).perform()
    }

    /**
     * Works like the user-statistics refresh, but uses the organisation statistics repository.
     */
    private fun forceRefreshOrgStats() {
        ReadOrganisationStatistics(
            DummyReadEntityCallback(),
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createOrganisationStatisticsRepository(),
            LastSynced,
            LastFailure,
            forceRefresh = true,
            preLoad = false
        ).perform()
    }

    /**
     * Holds the time in milliseconds of the last forced profile refresh. It starts at 0, so the
     * first call always forces. It is only read or written inside synchronized(this).
     */
    private var profileLastScheduled = 0L

    private fun forceRefreshProfile() {
        // Force a refresh at most once every 30 seconds; otherwise read normally
        val forceRefresh = synchronized(this) {
            // Example: if the last forced refresh was at 10,000 ms, a call at 35,000 ms gives a
            // difference of 25,000, which is not over 30,000, so this is a normal read. A call at
            // 41,000 ms gives 31,000, which forces the refresh and stores 41,000.
            val refresh = System.currentTimeMillis() - profileLastScheduled > TimeUnit.SECONDS.toMillis(30)
            if (refresh) {
                profileLastScheduled = System.currentTimeMillis()
            }
            refresh
        }
        // The profile read runs whether or not it is forced. Its callback writes the user's
        // recoins to DataStoreUtil and uses 0.0 when the value is null.
        ReadProfile(
            ReadEntityCallback<Profile> { DataStoreUtil.setCoinsNumber(it.user.recoins ?: 0.0) },
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createProfileRepository(),
            LastSynced,
            LastFailure,
            forceRefresh = forceRefresh
        ).perform()
    }

    /**
     * Looks only at the first stored charity row. If there is none, nothing happens. A tree
     * donation triggers a refresh when any mobility activity is walking or cycling. A cash
     * donation triggers one when any activity has positive recoins, with null counted as 0. Either
     * condition leads to a throttled profile refresh.
     */
    private fun refreshDonationIfNeeded(activities: List<IActivity>) {
        val donation = App.room.charityDao().getAllCharity().firstOrNull()
        donation?.let {
            val donationConditionTree =
                it.isTree && activities.any { activity -> activity is CreateMobilityActivityResponse && (activity.activityId == TransactionType.ACTIVITY_WALKING || activity.activityId == TransactionType.ACTIVITY_CYCLING) }
            val donationConditionCash =
                it.isCash && activities.any { activity -> (activity.recoins ?: 0.0) > 0.0 }
            val donationCondition = donationConditionCash || donationConditionTree
            if (donationCondition) forceRefreshProfile()
        }
    }

    /**
     * The current challenge is the first row whose current flag is exactly true. If there is no
     * current challenge, the source list is empty and nothing is refreshed. Otherwise challenges
     * are reloaded only when some mobility activity's id appears in challengeSources.
     */
    private fun refreshCurrentChallengeIfNeeded(activities: List<IActivity>) {
        val challenge = App.room.challengeDao().getAllChallenges().firstOrNull { it.current == true }
        val challengeActivityTypes = challenge?.challengeSources ?: emptyList()
        if (activities.any { it is CreateMobilityActivityResponse && challengeActivityTypes.contains(it.activityId) }) {
            ReadChallenges(
                ReadEntityCallback<List<Challenge>> { Logger.logIfDebug(PushDataHandler::class.simpleName, "Got current challenge.") },
                CoroutineScope(Dispatchers.IO),
                CoroutineScope(Dispatchers.Main),
                RepositoryFactory.createChallengeRepository(),
                LastSynced,
                LastFailure,
                true,
                false,
                1,
                1
            ).perform()
        }
    }

    /**
     * This is the public entry point. The throttle is keyed by event.name. The timestamp is
     * written even when data is null or the event reaches the else branch, so those calls also
     * start the one-minute window. Example: after a handle at 0 s, the same event is skipped at 45
     * s and handled at 61 s.
     */
    fun handle(event: PushEvent, data: String?) {
        // Handle each event type at most once per minute
        if (System.currentTimeMillis() - LastSynced.get(event.name) < TimeUnit.MINUTES.toMillis(1)) return
        // Only these four events are routed. A null payload skips the handler.
        when (event) {
            PushEvent.EVENT_TREES_PLANTED -> data?.let { handleTreesPlanted(it) }
            PushEvent.EVENT_USER_RECOINS_UPDATED -> data?.let { handleRecoins(it) }
            PushEvent.EVENT_TRANSACTION_CREATED -> data?.let { handleTransaction(it) }
            PushEvent.EVENT_LEADERBOARD_UPDATED -> data?.let { handleLeaderboard(it) }
            else -> Unit
        }
        LastSynced.set(event.name, System.currentTimeMillis())
    }

    /**
     * Ignores the payload and reloads challenges with the same arguments as the current-challenge
     * refresh.
     */
    private fun handleLeaderboard(data: String) {
        ReadChallenges(
            ReadEntityCallback<List<Challenge>> { Logger.logIfDebug(PushDataHandler::class.simpleName, "Got current challenge.") },
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createChallengeRepository(),
            LastSynced,
            LastFailure,
            true,
            false,
            1,
            1
        ).perform()
    }

    /**
     * Logs the raw payload, then parses it. A null createdAt skips the transaction refresh, but
     * both statistics refreshes still run.
     */
    private fun handleTransaction(data: String) {
        Logger.logIfDebug(PushDataHandler::class.simpleName, data)
        try {
            val response = gson.fromJson(data, TransactionCreatedResponse::class.java)
            if (response.transaction != null) {
                Logger.logIfDebug(
                    PushDataHandler::class.simpleName,
                    "A transaction was created: ${response.transaction}"
                )
                // createdAt must be text that DateTime can parse. If it is not, the catch below
                // handles the error and neither statistics refresh runs.
                response.transaction.createdAt?.let { forceRefreshTransactionsSince(it) }
                forceRefreshOrgStats()
                forceRefreshUserStats()
            }
        } catch (e: Throwable) {
            Logger.logIfDebug(PushDataHandler::class.simpleName, "Cannot parse activities data from: $data")
            Logger.e(PushDataHandler::class.simpleName, e)
        }
    }

    /**
     * Ignores the payload and runs a profile read, which is forced at most once every 30 seconds.
     */
    private fun handleRecoins(data: String) {
        forceRefreshProfile()
    }

}
