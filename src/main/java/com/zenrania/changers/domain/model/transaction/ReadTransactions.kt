/*
 * Reads full transactions for a date range from an injected Repository and filters them in memory
 * by type flags and custom-activity category. refreshFunction takes its data from
 * freshTransactions and loadFunction from loadTransactions. Both pass the result through
 * applyFiltersTo, so either path yields the same selection for the same input. ReadEntity receives
 * the callback, the coroutine scopes and the timestamp tables.
 */
package com.zenrania.changers.domain.model.transaction

import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.isCustomActivity
import com.zenrania.changers.domain.model.tracking.isKudos
import com.zenrania.changers.domain.model.tracking.isLot
import com.zenrania.changers.domain.model.tracking.isReferral
import com.zenrania.changers.domain.model.tracking.isTree
import com.zenrania.changers.domain.model.tracking.isVoucher
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

/**
 * customCategoryFilter has no default here, so callers must pass it. An empty list drops every
 * custom activity.
 */
class ReadTransactions(callback: ReadEntity.Callback<List<Transaction>>,
                       executor: CoroutineScope,
                       mainThread: CoroutineScope,
                       private val repo: Repository,
                       override val lastUpdateTable: StringVersusTimestampTable,
                       override val lastFailureTable:  StringVersusTimestampTable,
                       private val fromDate: String,
                       private val toDate: String,
                       private val mobilityFilter: List<Int> = TransactionType.mobility().map{ it.code },
                       private val customCategoryFilter: List<String>,
                       private val vouchers: Boolean = true,
                       private val lots: Boolean = true,
                       override val preLoad: Boolean = false,
                       private val trees: Boolean = true,
                       private val kudos: Boolean = true,
                       private val referral: Boolean = true,
                       override val forceRefresh: Boolean = false)
    : ReadEntity<List<Transaction>>(callback, executor, mainThread) {

    // This uses the same name format as ReadSummary and depends only on the two dates, not on any
    // filter.
    override val entityName: String = "Transactions+fromDate=$fromDate+toDate=$toDate"

    @Throws(IOException::class, InterruptedException::class)
    override fun refreshFunction(): List<Transaction>? {
        return applyFiltersTo(
            repo.freshTransactions(fromDate = fromDate, toDate = toDate)
        )
    }

    // A transaction is kept by the first rule that matches. If its type code is in mobilityFilter,
    // it is kept. Otherwise the flag for voucher, lottery, tree, kudos or referral types decides.
    // Custom activities are kept only if their category slug is in customCategoryFilter, and
    // anything else is dropped. For example, with customCategoryFilter = ["sport"], a custom
    // activity with slug "sport" stays, while one with slug "medical" or a missing slug is
    // removed.
    fun applyFiltersTo(transactions: List<Transaction>): List<Transaction> {
        return transactions.filter {tx ->
            val txType = tx.transactionTypeId
            // A transaction with no type gives a null code, which mobilityFilter, holding only
            // Ints, never contains.
            if (mobilityFilter.contains(txType?.code)) true
            else if (txType.isVoucher()) vouchers
            else if (txType.isLot()) lots
            else if (txType.isCustomActivity()) customCategoryFilter.contains(tx.entity?.customActivity?.category?.slug)
            else if (txType.isTree()) trees
            else if (txType.isKudos()) kudos
            else if (txType.isReferral()) referral
            else false
        }
    }

    override fun loadFunction(): List<Transaction>? {
        // Unlike freshTransactions, loadTransactions declares no checked exceptions and returns a
        // non-null list.
        return applyFiltersTo(
            repo.loadTransactions(fromDate = fromDate, toDate = toDate)
        )
    }

    interface Repository {
        fun loadTransactions(fromDate: String, toDate: String): List<Transaction>
        @Throws(IOException::class, InterruptedException::class)
        fun freshTransactions(fromDate: String, toDate: String): List<Transaction>
    }


}
