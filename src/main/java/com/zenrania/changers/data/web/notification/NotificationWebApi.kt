/*
 * Reaches the notification endpoints for stats, a paged list, mark-all-seen and mark-as-read. The
 * two read methods take a token from the caller and return unexecuted Calls. markAllSeen and
 * markAsRead implement the use-case WebApi interfaces, so they load the token from authRepo
 * themselves. They execute synchronously, blocking the calling thread, and throw exceptionFrom
 * when the envelope is missing or reports failure. Callers therefore get either a completed update
 * or an exception, never a Call.
 */
package com.zenrania.changers.data.web.notification

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.notification.Notification
import com.zenrania.changers.domain.model.notification.NotificationStats
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.notification.MarkAllNotificationsAsSeen
import com.zenrania.changers.domain.usecase.notification.MarkNotificationsAsRead
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

class NotificationWebApi(sstClient: Retrofit, val authRepo: Repository<String>) :
    WebApi<NotificationWebApi.INotificationApi>(sstClient),
    MarkAllNotificationsAsSeen.WebApi, MarkNotificationsAsRead.WebApi {
    interface INotificationApi {
        @Headers(
            "Content-Type: application/json"
        )
        @GET("notification/stats")
        fun readNotificationStats(
            @Header("Authorization") authorization: String
        ): Call<ResponseData<NotificationStats>>

        @Headers(
            "Content-Type: application/json"
        )
        @GET("notification")
        fun readNotifications(
            @Header("Authorization") authorization: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int = 50
        ): Call<ResponseData<ResponseData<List<Notification>>>>

        @Headers(
            "Content-Type: application/json"
        )
        @POST("notification/clear-unseen")
        fun markAllSeen(@Header("Authorization") authorization: String): Call<ResponseData<Any>>

        @Headers(
            "Content-Type: application/json"
        )
        @POST("notification/read")
        fun markAsRead(@Header("Authorization") authorization: String,
                       @Body notifications: MarkAsReadBody): Call<ResponseData<Any>>
    }

    override val service = retrofit.create(INotificationApi::class.java)


    fun readNotificationStats(authToken: String): Call<ResponseData<NotificationStats>> =
        service.readNotificationStats(authHeaderFrom(authToken))


    /**
     * Only page is passed, so the interface default applies and each request asks for a limit of
     * 50.
     */
    fun readNotifications(authToken: String, page: Int): Call<ResponseData<ResponseData<List<Notification>>>> =
        service.readNotifications(authHeaderFrom(authToken), page)


    override fun markAllSeen() {
        // Throws NullPointerException before any request is made if no token is stored.
        val apiToken = authRepo.load()!!
        val call = service.markAllSeen(authHeaderFrom(apiToken))
        val response = call.execute()
        // Comparing with true treats a null body (error status or empty reply) the same as an
        // envelope that reports failure.
        if (response.body()?.isSuccessful() != true) {
            throw exceptionFrom(response, call)
        }
    }

    override fun markAsRead(notifications: List<Notification>) {
        val apiToken = authRepo.load()!!
        val call = service.markAsRead(
            authHeaderFrom(apiToken),
            MarkAsReadBody(notifications.mapNotNull { it.id })
        )
        val response = call.execute()
        if (response.body()?.isSuccessful() != true) {
            throw exceptionFrom(response, call)
        }
    }

    /**
     * Request body carrying only the ids of the notifications to mark as read.
     */
    data class MarkAsReadBody(val notifications: List<String>)
}
