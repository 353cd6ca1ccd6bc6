/*
 * Reads transaction summaries for a date range by turning the filter settings into a list of
 * TransactionType values. That list goes with the dates to the injected Repository, so the
 * filtering happens on the repository side. The class plugs into ReadEntity, which receives the
 * callback, the two coroutine scopes and the timestamp tables. Both the refresh and the load path
 * end in the same repository call.
 */
package com.zenrania.changers.domain.model.transaction

import com.zenrania.changers.domain.model.activity.TransactionSummary
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadSummary(callback: ReadEntity.Callback<List<TransactionSummary>>,
                  executor: CoroutineScope,
                  mainThread: CoroutineScope,
                  private val repo: Repository,
                  override val lastUpdateTable: StringVersusTimestampTable,
                  override val lastFailureTable:  StringVersusTimestampTable,
                  private val fromDate: String,
                  private val toDate: String,
                  private val mobilityFilter: List<Int> = TransactionType.mobility().map{ it.code },
                  private val customCategoryFilter: List<String> = listOf("nutrition", "sport", "medical", "conscious_living", "safety"),
                  private val vouchers: Boolean = true,
                  private val lots: Boolean = true,
                  private val trees: Boolean = true,
                  private val kudos: Boolean = true,
                  private val referral: Boolean = true,
                  override val forceRefresh: Boolean = false)
    : ReadEntity<List<TransactionSummary>>(callback, executor, mainThread) {

    // The name depends only on fromDate and toDate; changing the filter flags does not change it.
    override val entityName: String = "Transactions+fromDate=$fromDate+toDate=$toDate"

    @Throws(IOException::class, InterruptedException::class)
    override fun refreshFunction(): List<TransactionSummary>? {
        // The filter list is built anew on each call. Mobility codes that TransactionType.fromCode
        // cannot map are dropped by mapNotNull. A non-empty customCategoryFilter adds only
        // CUSTOM_ACTIVITY; the category slugs are not passed on. Each true flag adds one type.
        // With all defaults except vouchers = false, the list is the mobility types followed by
        // CUSTOM_ACTIVITY, LOTTERY_PURCHASED, TREE_PLANTED, KUDOS and USER_REFERRAL.
        return repo.freshTransactionSummary(
            fromDate = fromDate, toDate = toDate, transactionFilter = mutableListOf<TransactionType>().apply{
                addAll(mobilityFilter.mapNotNull { TransactionType.fromCode(it) })
                if (customCategoryFilter.isNotEmpty()) add(TransactionType.CUSTOM_ACTIVITY)
                if (vouchers) add(TransactionType.VOUCHER_PURCHASED)
                if (lots) add(TransactionType.LOTTERY_PURCHASED)
                if (trees) add(TransactionType.TREE_PLANTED)
                if (kudos) add(TransactionType.KUDOS)
                if (referral) add(TransactionType.USER_REFERRAL)
            }
        )
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun loadFunction(): List<TransactionSummary>? {
        // Loading has no separate source here: it makes the same repository request as a refresh.
        return refreshFunction()
    }

    interface Repository {
        @Throws(IOException::class, InterruptedException::class)
        fun freshTransactionSummary(fromDate: String, toDate: String, transactionFilter: List<TransactionType>): List<TransactionSummary>?
    }


}
