/*
 * Wraps a Retrofit client with calls to the habit-builder endpoints: listing habits page by page,
 * creating, editing and deleting reminders, and marking habits complete or uncomplete. Retrofit
 * builds the IHabitTrackerApi implementation once, when the object is created. Each outer method
 * turns a raw authorization value into the header through authHeaderFrom and returns the Call
 * without running it. The complete and uncomplete endpoints have no outer method, so callers reach
 * them through service.
 */
package com.zenrania.changers.data.web.habittracker

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.shared.Paged
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.activity.ReminderSettings
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

class HabitTrackerWebApi(sstClient: Retrofit) :
        WebApi<HabitTrackerWebApi.IHabitTrackerApi>(sstClient) {

    /**
     * Created at construction; all four wrapper methods below delegate to this one proxy.
     */
    override val service: IHabitTrackerApi = sstClient.create(IHabitTrackerApi::class.java)

    interface IHabitTrackerApi {

        // A page holds 50 entries unless limit is overridden; Retrofit omits a null date from the
        // query string.
        @GET("habit-builder")
        @Headers("Content-Type: application/json")
        fun listHabits(
                @Header("Authorization") authorization: String?,
                @Query("page") page: Int,
                @Query("limit") limit: Int = 50,
                @Query("action_type") actionType: String,
                @Query("date") date: String?
        ): Call<ResponseData<Paged<List<HabitResponse>>>>

        @POST("habit-builder/reminder")
        @Headers("Content-Type: application/json")
        fun setReminder(
                @Header("Authorization") authorization: String?,
                @Body body: ReminderSettings
        )
        : Call<ResponseData<ReminderSettings>>

        // The reminder id fills the {id} segment, so id 7 targets habit-builder/reminder/7; the
        // whole settings object is sent as the body.
        @PUT("habit-builder/reminder/{id}")
        @Headers("Content-Type: application/json")
        fun editReminder(
                @Header("Authorization") authorization: String?,
                @Path("id") reminderId: Long,
                @Body body: ReminderSettings
        )
                : Call<ResponseData<ReminderSettings>>

        // The response data is typed as Any, so no specific model is mapped for it.
        @DELETE("habit-builder/reminder/{id}")
        @Headers("Content-Type: application/json")
        fun deleteReminder(
                @Header("Authorization") authorization: String?,
                @Path("id") reminderId: Long
        )
        : Call<ResponseData<Any>>

        // The path takes the habit id, not a reminder id, and the body is still a
        // ReminderSettings.
        @POST("habit-builder/{id}/complete")
        @Headers("Content-Type: application/json")
        fun setHabitComplete(
                @Header("Authorization") authorization: String?,
                @Path("id") habitId: Long,
                @Body body: ReminderSettings
        )
                : Call<ResponseData<ReminderSettings>>

        @POST("habit-builder/{id}/uncomplete")
        @Headers("Content-Type: application/json")
        fun setHabitUncomplete(
                @Header("Authorization") authorization: String?,
                @Path("id") habitId: Long,
                @Body body: ReminderSettings
        )
                : Call<ResponseData<ReminderSettings>>



    }

    /**
     * Passing actionType and date by name lets limit fall back to its interface default of 50.
     */
    fun listHabits(authorization: String,  page: Int, actionType: String, date: String?) = service.listHabits(
            authHeaderFrom(authorization),
            page,
            actionType = actionType,
            date = date
    )

    /**
     * Like listHabits, each wrapper converts the authorization string before delegating and
     * returns an unexecuted Call.
     */
    fun setReminder(authorization: String, reminderSettings: ReminderSettings) = service.setReminder(authHeaderFrom(authorization), reminderSettings)
    fun editReminder(authorization: String, reminderId: Long, reminderSettings: ReminderSettings) = service.editReminder(authHeaderFrom(authorization), reminderId, reminderSettings)
    fun deleteReminder(authorization: String, reminderId: Long) = service.deleteReminder(authHeaderFrom(authorization), reminderId)
}
