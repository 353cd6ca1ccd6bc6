/*
 * Called with a profile, this reads stored transactions without the network, using the fragment's
 * current filters. Once the fragment is resumed, it fills the list and ends the loading state.
 */
package com.zenrania.changers.view.activity

import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.transaction.ReadTransactionsNoNetwork
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import org.joda.time.LocalDate

class ActivitiesFragmentShowCachedActivities(
    private val fragment: ActivitiesFragment,
) : (Profile) -> Unit {
    override fun invoke(profile: Profile) {
        // The date range runs from the user's creation day to tomorrow, both as yyyy-MM-dd
        // strings, and the I/O scope uses Dispatchers.IO.
        ReadTransactionsNoNetwork(
            ReadEntityCallback<List<Transaction>> { entity ->
                fragment.lifecycleScope.launchWhenResumed {
                    // Skips the update if the fragment was detached before it resumed.
                    if (!fragment.isAdded) return@launchWhenResumed

                    fragment.fillList(entity)
                    // The fragment is left flagged as failedAfterError, with downloading cleared
                    // and the loading indicator hidden.
                    fragment.failedAfterError = true
                    fragment.downloading.set(false)
                    fragment.hideLoading()
                }
            },
            CoroutineScope(Dispatchers.IO),
            fragment.lifecycleScope,
            fragment.transactionRepository,
            LastSynced,
            LastFailure,
            DateTime(profile.user.createdAt).toLocalDate().toString("yyyy-MM-dd"),
            LocalDate.now().plusDays(1).toString("yyyy-MM-dd"),
            fragment._mobilityFilter.map { it.code },
            fragment._customCategoryFilter,
            fragment._voucherFilter,
            fragment._voucherFilter,
            fragment._treesFilter,
            fragment._kudosFilter,
            fragment._referralFilter,
        ).perform()
    }
}
