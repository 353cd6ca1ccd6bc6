/*
 * Reads transactions for one date range from the repository and keeps only the types that the
 * constructor's lists and flags allow. refreshFunction just calls loadFunction, so both go through
 * repo.loadTransactions(fromDate, toDate) and then applyFiltersTo.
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

internal class ReadTransactionsNoNetwork(
    callback: ReadEntity.Callback<List<Transaction>>, executor: CoroutineScope, mainThread: CoroutineScope,
    private val repo: ReadTransactions.Repository,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    private val fromDate: String,
    private val toDate: String,
    private val mobilityFilter: List<Int> = TransactionType.mobility().map{it.code},
    private val customCategoryFilter: List<String> = listOf("nutrition", "sport", "medical", "conscious_living", "safety"),
    private val vouchers: Boolean = true,
    private val lots: Boolean = true,
    private val trees: Boolean = true,
    private val kudos: Boolean = true,
    private val referral: Boolean = true
) : ReadEntity<List<Transaction>>(callback, executor, mainThread) {
    // Both dates are part of the name, so two different ranges produce two different entity names.
    override val entityName = "Transactions+fromDate=${fromDate}+toDate=${toDate}"
    override fun refreshFunction(): List<Transaction>? = loadFunction()

    fun applyFiltersTo(transactions: List<Transaction>) : List<Transaction> 
        = transactions.filter{ transaction ->
            val ttype = transaction.transactionTypeId
            // The first matching branch wins. A code listed in mobilityFilter is kept whatever
            // later checks would say, and a type that matches no branch is dropped.
            when {
                ttype?.code in mobilityFilter -> true
                ttype.isVoucher() -> vouchers
                 ttype.isLot() -> lots
                 // A custom activity is kept only when its category slug is in
                 // customCategoryFilter. If the entity, activity, category or slug is missing, the
                 // result is null, which the string list never contains, so the transaction is
                 // dropped. With the defaults, the slug sport is kept.
                 ttype.isCustomActivity() -> transaction.entity?.customActivity?.category?.slug in customCategoryFilter
                 ttype.isTree() -> trees
                 ttype.isKudos() -> kudos
                 ttype.isReferral() -> referral
                 else -> false
            }
        }

    override fun loadFunction(): List<Transaction>? = applyFiltersTo(repo.loadTransactions(fromDate, toDate))
}
