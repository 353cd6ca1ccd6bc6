/*
 * Queries a user's transaction statistics: day-grouped transaction lists and month-grouped
 * summaries. The public methods turn the token into an Authorization header and the set of
 * TransactionType values into one comma-separated query value, then delegate to the generated
 * service. Dates are passed through as strings without any formatting. Paging is driven by the
 * caller's page number.
 */
package com.zenrania.changers.data.web.activity

import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.activity.TransactionSummary
import com.zenrania.changers.domain.model.tracking.TransactionType
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

class TransactionApi(activityClient: Retrofit) : WebApi<TransactionApi.ITransactionApi>(activityClient) {

  interface ITransactionApi {
    @Headers("Content-Type: application/json")
    @GET("statistics/users/{user_id}/transactions?group_by=day&limit=20")
    fun transactions(
      @Header("Authorization") authorization: String,
      @Path("user_id") userId: Long,
      @Query("transaction_types") transactionTypes: String,
      @Query("start_time") startDate: String,
      @Query("end_time") endDate: String,
      @Query("page") page: Int
    ): Call<ResponseData<List<Transaction>>>

    /**
     * The summary is grouped by month and sets no fixed limit, unlike transactions.
     */
    @Headers("Content-Type: application/json")
    @GET("statistics/users/{user_id}/summary?group_by=month")
    fun summary(
      @Header("Authorization") authorization: String,
      @Path("user_id") userId: Long,
      @Query("transaction_types") transactionTypes: String,
      @Query("start_time") startDate: String,
      @Query("end_time") endDate: String,
      @Query("page") page: Int
    ): Call<ResponseData<List<TransactionSummary>>>
  }

  override val service: ITransactionApi = activityClient.create(ITransactionApi::class.java)


  fun transactions(
    authToken: String,
    userId: Long,
    transactionTypes: Set<TransactionType>,
    startDate: String,
    endDate: String,
    page: Int
  ): Call<ResponseData<List<Transaction>>> {
    // The types are joined by their codes in the set's iteration order, so codes 1 and 3 give
    // "1,3". An empty set sends an empty transaction_types value.
    return service.transactions(
      authHeaderFrom(authToken),
      userId,
      transactionTypes.map { it.code }.joinToString(","),
      startDate,
      endDate,
      page
    )
  }

  fun summary(
    authToken: String,
    userId: Long,
    transactionTypes: Set<TransactionType>,
    startDate: String,
    endDate: String,
    page: Int
  ): Call<ResponseData<List<TransactionSummary>>> {
    // This builds the header and the type list the same way as transactions, but calls the
    // month-grouped summary endpoint.
    return service.summary(
      authHeaderFrom(authToken),
      userId,
      transactionTypes.map { it.code }.joinToString(","),
      startDate,
      endDate,
      page
    )
  }

}
