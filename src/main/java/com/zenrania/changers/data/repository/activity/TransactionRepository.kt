/*
 * Fetches the user's transactions and transaction summaries from a paged web API, and creates
 * custom and manual activities through the activity API. Both paged reads recurse page by page,
 * adding each page's data to an accumulated list and moving on while nextPageUrl is non-blank. A
 * failed page is retried after a 300 ms pause and fails with an exception once its error count
 * reaches 3. Only transactions are written to the DAO, in one batch after the last page. Every
 * network method needs a stored auth token, and the paged reads also need a stored profile.
 */
package com.zenrania.changers.data.repository.activity

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.activity.ActivityWebApi
import com.zenrania.changers.data.web.activity.TransactionApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.activity.TransactionSummary
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.transaction.ReadSummary
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.customactivity.AddCustomActivity
import com.zenrania.changers.domain.usecase.manualentry.CreateManualEntries
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

class TransactionRepository(
    val authStorage: Repository<String>,
    val activityClient: Retrofit,
    val database: AppDatabase

) : ReadTransactions.Repository, AddCustomActivity.Repository, CreateManualEntries.Repository,
    ReadSummary.Repository {
    private val transactionDao = database.transactionDao()
    private val profileDao = database.profileDao()
    private val transactionApi = TransactionApi(activityClient)
    private val activityApi = ActivityWebApi(activityClient)

    /**
     * Requests every TransactionType for the given date range, starting at page 1.
     */
    override fun freshTransactions(fromDate: String, toDate: String): List<Transaction> {
        val authToken = checkNotNull(authStorage.load())
        val userId = checkNotNull(profileDao.getProfile()).id
        return freshTransactionsFromPage(
            authToken, userId, TransactionType.values().toSet(), fromDate, toDate
        )
    }

    private fun freshTransactionsFromPage(
        authToken: String,
        userId: Long,
        transactionType: Set<TransactionType>,
        fromDate: String,
        toDate: String,
        cumulatedTransactions: List<Transaction> = emptyList(),
        page: Int = 1,
        errors: Int = 0
    ): List<Transaction> {
        // A user id of 0 returns an empty list without any network call and without touching the
        // cache.
        if (userId == 0L) return emptyList()
        
        val call = transactionApi.transactions(
            authToken, userId, transactionType, fromDate, toDate, page
        )

        val response = call.execute()
        val body = response.body()

        if (response.isSuccessful) {
            // A successful response with no body throws IllegalStateException here.
            val nextTransactions = cumulatedTransactions + checkNotNull(body).data

            // saveAll runs once, with the full accumulated list. If a later page gives up with an
            // exception, none of the earlier pages are stored.
            return if (body.nextPageUrl.isNullOrBlank()) {
                transactionDao.saveAll(nextTransactions)
                nextTransactions
            } else {
                // The error count resets to 0, so the retry limit applies to each page separately.
                freshTransactionsFromPage(
                    authToken,
                    userId,
                    transactionType,
                    fromDate,
                    toDate,
                    nextTransactions,
                    page + 1,
                    0
                )
            }
        }

        // errors goes 0, 1, 2, 3 across retries, so a page gets four attempts with three 300 ms
        // pauses, and the fourth failure throws.
        if (errors >= 3) throw transactionApi.exceptionFrom(response, call)

        Thread.sleep(300) // wait before retrying.
        return freshTransactionsFromPage(
            authToken,
            userId,
            transactionType,
            fromDate,
            toDate,
            cumulatedTransactions,
            page,
            errors + 1
        )
    }

    /**
     * Reads only the local cache filled by freshTransactions, with the date strings passed through
     * unchanged.
     */
    override fun loadTransactions(fromDate: String, toDate: String): List<Transaction> {
        return transactionDao.getTransactions(
            from = fromDate,
            to = toDate
        )
    }

    /**
     * Throws on a failed HTTP status, a missing body or a body that reports failure. Otherwise it
     * returns the first element, and the !! throws NullPointerException when data is empty.
     */
    private fun activityFrom(
        response: Response<ResponseData<ArrayList<CreateCustomActivityResponse>>>,
        call: Call<*>
    ): CreateCustomActivityResponse {
        val body = response.body()
        if (!response.isSuccessful || body == null || !body.isSuccessful) {
            throw activityApi.exceptionFrom(response, call)
        }
        return body.data.firstOrNull()!!
    }

    override fun createFrom(
        customActivitySpec: CustomActivitySpec,
        seconds: Long?
    ): CreateCustomActivityResponse {
        val authToken = checkNotNull(authStorage.load())
        val call = activityApi.createCustomActivity(authToken, customActivitySpec, seconds)
        return call.execute().let { response ->
            activityFrom(response, call)
        }
    }

    /**
     * Same flow as the overload above, but identifies the activity by a token rather than a full
     * spec.
     */
    override fun createFrom(
        activityToken: String,
        seconds: Long?
    ): CreateCustomActivityResponse {
        val authToken = checkNotNull(authStorage.load())
        val call = activityApi.createCustomActivity(authToken, activityToken, seconds)
        return call.execute().let { response ->
            activityFrom(response, call)
        }
    }

    /**
     * Only the HTTP status is checked here, unlike activityFrom. A null body or null data yields
     * an empty list rather than an error.
     */
    override fun createFrom(entries: List<CreateManualEntries.ManualEntry>): List<CreateMobilityActivityResponse> {
        val authToken = checkNotNull(authStorage.load())
        val call = activityApi.sendManual(authToken, entries)

        return call.execute().let { response ->
            val body = response.body()
            if (!response.isSuccessful) throw activityApi.exceptionFrom(response, call)
            body?.data ?: emptyList()
        }
    }

    /**
     * Compared with freshTransactions, there is no guard for user id 0, and the combined result is
     * returned without being stored.
     */
    override fun freshTransactionSummary(
        fromDate: String,
        toDate: String,
        transactionFilter: List<TransactionType>
    ): List<TransactionSummary> {
        val authToken = checkNotNull(authStorage.load())
        val userId = checkNotNull(profileDao.getProfile()).id
        return freshSummaryFromPage(
            authToken, userId, TransactionType.values().toSet(), fromDate, toDate
        )
    }

    private fun freshSummaryFromPage(
        authToken: String, userId: Long, transactionType: Set<TransactionType>,
        fromDate: String, toDate: String,
        cumulatedSummary: List<TransactionSummary> = emptyList(),
        page: Int = 1, errors: Int = 0
    ): List<TransactionSummary> {
        val call =
            transactionApi.summary(authToken, userId, transactionType, fromDate, toDate, page)

        val response = call.execute()
        val body = response.body()

        if (response.isSuccessful) {
            // A successful response with no body throws IllegalStateException here.
            val nextSummaries = cumulatedSummary + checkNotNull(body).data
            
            if (body.nextPageUrl.isNullOrBlank()) {
                return nextSummaries
            } else {
                return freshSummaryFromPage(
                    authToken,
                    userId,
                    transactionType,
                    fromDate,
                    toDate,
                    nextSummaries,
                    page + 1,
                    0
                )
            }
        }

        // Same limit as for transactions: four attempts per page, then the exception from the last
        // failed response is thrown.
        if (errors >= 3) throw transactionApi.exceptionFrom(response, call)

        Thread.sleep(300) // cool down before retrying
        return freshSummaryFromPage(
            authToken, userId, transactionType, fromDate, toDate,
            cumulatedSummary, page, errors + 1
        )
    }
}
