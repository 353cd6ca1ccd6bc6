/*
 * Wraps a Retrofit service for reading and updating the user's notification preferences. Each
 * public method turns a raw auth token into an Authorization header with authHeaderFrom and hands
 * back an unexecuted Call, so the caller decides whether to execute or enqueue it and must check
 * the ResponseData envelope itself. The service proxy is created once, when the object is built,
 * from the retrofit instance held by WebApi.
 */
package com.zenrania.changers.data.web.notification

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.notification.NotificationPrefsResponse
import com.zenrania.changers.domain.model.notification.PushNotification
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT

class NotificationPreferencesWebApi(sstClient: Retrofit) :
    WebApi<NotificationPreferencesWebApi.INotificationPreferencesAPI>(sstClient) {

    /**
     * Proxy generated from the interface below; every request in this class goes through it.
     */
    override val service = retrofit.create(INotificationPreferencesAPI::class.java)

    interface INotificationPreferencesAPI {
        @Headers(
            "Content-Type: application/json"
        )
        @GET("notification-preference")
        fun getNotificationPreferences(
            @Header("Authorization") authorization: String
        ): Call<ResponseData<NotificationPrefsResponse>>

        // The success payload is typed Any because callers of this PUT only look at the envelope,
        // not at any returned data.
        @Headers("Content-Type: application/json")
        @PUT("notification-preference/push")
        fun updatePushNotificationPreferences(
            @Header("Authorization") authorization: String,
            @Body pushNotificationPreferences: PushNotification
        ): Call<ResponseData<Any>>

    }

    fun getNotificationPreferences(authToken: String): Call<ResponseData<NotificationPrefsResponse>> =
        service.getNotificationPreferences(authHeaderFrom(authToken))

    fun updatePushNotificationPreferences(
        authToken: String,
        pushNotification: PushNotification
    ): Call<ResponseData<Any>> = service.updatePushNotificationPreferences(
        authHeaderFrom(authToken), pushNotification
    )
}
