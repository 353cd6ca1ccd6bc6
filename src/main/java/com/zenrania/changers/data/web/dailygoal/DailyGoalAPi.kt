/*
 * Wraps a Retrofit service for the daily-goal endpoint. Each method turns the raw token into an
 * Authorization header value through authHeaderFrom and returns an unexecuted Call, so the caller
 * must execute or enqueue it. Reading and saving share the goals/daily path and differ only by GET
 * and POST.
 */
package com.zenrania.changers.data.web.dailygoal

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.dailygoal.DailyGoal
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

class DailyGoalAPi(activityClient: Retrofit) : WebApi<DailyGoalAPi.IDailyGoalApi>(activityClient) {

    /**
     * Created once per instance; every call uses this same proxy rather than creating a new
     * one.
     */
    override val service = activityClient.create(IDailyGoalApi::class.java)

    fun getDailyGoal(token: String) = service.getDailyGoal(authHeaderFrom(token))

    /**
     * Sends the whole list as the JSON body, and the server's reply is read back as a list of
     * goals.
     */
    fun saveDailyGoal(token: String, goals: List<DailyGoal>): Call<List<DailyGoal>> {
        return service.saveDailyGoal(authHeaderFrom(token), goals)
    }

    interface IDailyGoalApi {
        @Headers("Content-Type: application/json")
        @GET("goals/daily")
        fun getDailyGoal(
            @Header("Authorization") token: String
        ): Call<List<DailyGoal>>

        @Headers("Content-Type: application/json")
        @POST("goals/daily")
        fun saveDailyGoal(
            @Header("Authorization") token: String,
            @Body goals: List<DailyGoal>
        ): Call<List<DailyGoal>>
    }
}
