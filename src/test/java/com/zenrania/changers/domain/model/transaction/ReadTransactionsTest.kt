/*
 * Checks applyFiltersTo of ReadTransactions on a hand-made list, without ever calling perform. The
 * callback, repository and timestamp tables are inert objects whose only job is to satisfy the
 * constructor. The filters are set in the constructor, and the one call shows which mobility
 * types, custom categories and other kinds of transaction survive.
 */
package com.zenrania.changers.domain.model.transaction

import com.zenrania.changers.domain.model.activity.ActivityEntity
import com.zenrania.changers.domain.model.activity.CustomActivity
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.statistics.CustomCategory
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_CAR
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_CYCLING
import com.zenrania.changers.domain.model.tracking.TransactionType.CUSTOM_ACTIVITY
import com.zenrania.changers.domain.model.tracking.TransactionType.KUDOS
import com.zenrania.changers.domain.model.tracking.TransactionType.TREE_PLANTED
import com.zenrania.changers.domain.model.tracking.TransactionType.VOUCHER_PURCHASED
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Which transactions the activity list keeps for its filters.
 */
class ReadTransactionsTest {

    /**
     * Every other Transaction field is null. Only the id, the type and, for custom activities, the
     * category slug nested in ActivityEntity, CustomActivity and CustomCategory are filled in.
     */
    private fun transaction(id: Long, type: TransactionType?, categorySlug: String? = null) = Transaction(
        id, null, null, type, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        categorySlug?.let { ActivityEntity(customActivity = CustomActivity(category = CustomCategory(slug = it))) }
    )

    @Test
    fun onlyTheChosenMobilityTypesCategoriesAndKindsAreKept() {
        // Reports 0 for every entity and ignores writes. Because perform is never called, these
        // values are never read.
        val never = object : StringVersusTimestampTable {
            override fun get(entityName: String) = 0L
            override fun set(entityName: String, instant: Long) {}
        }
        val ignored = object : ReadEntity.Callback<List<Transaction>> {
            override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<Transaction>) {}
            override fun onError(throwable: Throwable) {}
            override fun onSuccess(entity: List<Transaction>) {}
        }
        val repository = object : ReadTransactions.Repository {
            override fun loadTransactions(fromDate: String, toDate: String) = emptyList<Transaction>()
            override fun freshTransactions(fromDate: String, toDate: String) = emptyList<Transaction>()
        }
        // Unconfined runs work on the calling thread, and the same scope is passed in both scope
        // positions.
        val now = CoroutineScope(Dispatchers.Unconfined)
        // Traced against the list below: cycling is in mobilityFilter, so 1 stays while the car
        // trip 2 goes. The custom activity with category sport stays (3), nutrition goes (4).
        // Vouchers off drops 5, trees on keeps 6, kudos off drops 7, and 8 without a type goes as
        // well.
        val read = ReadTransactions(
            ignored, now, now, repository, never, never, "2024-01-01", "2024-02-01",
            mobilityFilter = listOf(ACTIVITY_CYCLING.code), customCategoryFilter = listOf("sport"),
            vouchers = false, trees = true, kudos = false
        )
        val kept = read.applyFiltersTo(
            listOf(
                transaction(1, ACTIVITY_CYCLING), transaction(2, ACTIVITY_CAR),
                transaction(3, CUSTOM_ACTIVITY, "sport"), transaction(4, CUSTOM_ACTIVITY, "nutrition"),
                transaction(5, VOUCHER_PURCHASED), transaction(6, TREE_PLANTED), transaction(7, KUDOS),
                transaction(8, null)
            )
        )
        // The kept transactions must also stay in their input order.
        assertEquals(listOf(1L, 3L, 6L), kept.map { it.id })
    }
}
