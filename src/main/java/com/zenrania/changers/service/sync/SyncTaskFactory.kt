/*
 * Builds named synchronization tasks from private sync functions, each cast to a no-argument
 * Boolean callable. Home refresh gets a sorted set of two tasks, one reloading recent transactions
 * and one reloading charity stats; data submission gets a single update task that pushes Google
 * Fit data. The charity task snapshots the stored charity before fetching, then compares it with
 * the fetched one in the callback to set or clear preference flags.
 */
package com.zenrania.changers.service.sync

import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.statistics.ReadCharity
import com.zenrania.changers.service.thirdpart.GoogleFitReader
import com.zenrania.changers.service.webapi.tracking.TrackingApi
import com.zenrania.changers.shared.stockcallbacks.DummyReadEntityCallback
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.main.TopLevelActivity
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.shared.Logger

import kotlin.reflect.KFunction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.joda.time.LocalDate

/**
 * A null context makes Google Fit submission fall back to the application context.
 */
class SyncTaskFactory(authTokenRepo: Repository<String>, val context: TopLevelActivity?) {

    companion object {
        private fun tag() = "SyncTaskFactory"

        private const val FIRST_CASHDONATION_MILESTONE = 10
    }


    /**
     * Both helpers are built from the same token repository.
     */
    private val trackingApi = TrackingApi(authTokenRepo)
    private val googleFitReader = GoogleFitReader(authTokenRepo)


    /**
     * The only task flagged as an update.
     */
    fun forDataSubmission() = syncTask(::submitGoogleFitData, true)

    /**
     * The sorted set relies on the task type's ordering, so tasks that compare equal would
     * collapse into one.
     */
    fun forHome() = sequenceOf(::updateLastWeeksDistance, ::updateCharity)
        .map { syncTask(it) }
        .toSortedSet()


    // Wraps a synchronization function into a task named after it
    @Suppress("UNCHECKED_CAST")
    private fun syncTask(synchronization: KFunction<Boolean>, isUpdate: Boolean = false) =
        SynchronizationTask(synchronization.name, synchronization as () -> Boolean, isUpdate)

    // Loads mobility and custom transactions from two weeks ago up to tomorrow
    private fun updateLastWeeksDistance(): Boolean {
        // The window runs from 14 days before today through tomorrow, both formatted as
        // yyyy-MM-dd.
        val now = LocalDate.now()
        ReadTransactions(
            DummyReadEntityCallback(),
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createTransactionsRepository(),
            LastSynced, LastFailure,
            now.minusDays(14).toString("yyyy-MM-dd"),
            now.plusDays(1).toString("yyyy-MM-dd"),
            TransactionType.mobility().map(TransactionType::code),
            ResourceResolver.allCustom()
        ).perform()
        // Reports true whatever perform did.
        return true
    }

    // Submits data acquired from Google Fit
    private fun submitGoogleFitData(): Boolean {
        googleFitReader.retrieveAndSendGoogleFitData(context ?: App.context())
        return true
    }

    // Loads the updated charity and compares it with the stored one to set notification flags
    private fun updateCharity(): Boolean {
        // Read before the fetch so the callback compares against the pre-refresh snapshot.
        val oldCharity = App.room.charityDao().getAllCharity().firstOrNull()
        ReadCharity(
            ReadEntityCallback { newCharity ->
                if (newCharity != null) {
                    Logger.logIfDebug(tag(), "Got charity stats. Looking into notifications.")

                    if (newCharity.isTree) {
                        // Compare numbers of trees
                        val oldTotal = oldCharity?.treePlanting?.project?.user?.trees?.toInt()
                        val total = newCharity.treePlanting?.project?.user?.trees?.toInt() ?: 0
                        // Without a stored total nothing is flagged, so the first ever sync only
                        // seeds the baseline.
                        if (oldTotal != null) {
                            // Old 0, new 4 sets firstTreePlanted with no increment; old 3, new 5
                            // adds 2 to newTreesPlanted.
                            if (oldTotal == 0 && total > 0) {
                                Logger.logIfDebug(tag(), "First tree planted.")
                                App.prefs().firstTreePlanted = true
                            } else if (total > oldTotal) {
                                App.prefs().newTreesPlanted += total - oldTotal
                                Logger.logIfDebug(tag(), "New trees.")
                            }
                        }
                    }

                    if (oldCharity != null && oldCharity.isCash) {
                        // Check whether the first cash donation milestone was crossed
                        val oldPoints = oldCharity.donation?.project?.user?.unitsLeft?.toInt() ?: 0
                        val points = newCharity.donation?.project?.user?.unitsLeft?.toInt() ?: 0
                        // Overwritten on every run with a cash charity stored: old 9, new 10 gives
                        // true; old 10, new 12 gives 11 <= 10, false.
                        App.prefs().firstCashMilestoneReached = oldPoints + 1 <= FIRST_CASHDONATION_MILESTONE && points >= FIRST_CASHDONATION_MILESTONE
                    }

                    val oldMoney = oldCharity?.donation?.project?.organisation?.amount
                    val newMoney = newCharity.donation?.project?.organisation?.amount
                    val goal = newCharity.donation?.project?.goal
                    // Only an increase in the organisation amount changes the donation flags.
                    if (oldMoney != null && newMoney != null && goal != null && newMoney > oldMoney) {
                        // With goal 100 and old 40: new 120 sets max reached, new 60 sets half
                        // reached and clears max, new 45 clears both notified flags.
                        when {
                            newMoney >= goal -> App.prefs().maxDonationReached = true
                            newMoney >= goal / 2 -> {
                                App.prefs().halfDonationReached = true
                                App.prefs().maxDonationReached = false
                            }
                            else -> {
                                App.prefs().halfDonationNotified = false
                                App.prefs().maxDonationNotified = false
            }}}}},
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createCharityRepository(),
            LastSynced, LastFailure,
            forceRefresh = false
        ).perform()
        // Returns true even when the fetch yields no charity.
        return true
    }
}
