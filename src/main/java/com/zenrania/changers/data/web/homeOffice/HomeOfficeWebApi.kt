/*
 * Exposes the home-office endpoints through Retrofit: reading and replacing settings, posting and
 * reading the daily record, and fetching user statistics. Retrofit generates IHomeOfficeSettings
 * when the object is built. Each outer method turns the raw authorization value into a header with
 * authHeaderFrom, then returns the unexecuted Call. Unlike the habit tracker calls, responses here
 * are read straight into the domain models instead of passing through a ResponseData wrapper.
 */
package com.zenrania.changers.data.web.homeOffice

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettings
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeStatistics
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeTodayData
import com.zenrania.changers.domain.model.homeOffice.UpdateHomeOfficeData
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

class HomeOfficeWebApi(retrofit: Retrofit) : WebApi<HomeOfficeWebApi.IHomeOfficeSettings>(retrofit) {
    override val service: IHomeOfficeSettings = retrofit.create(IHomeOfficeSettings::class.java)

    interface IHomeOfficeSettings {
        @GET("home-office/settings")
        @Headers("Content-Type: application/json")
        fun getHomeOfficeSettings(@Header("Authorization") authorization: String?): Call<HomeOfficeSettings>

        // The PUT sends the full settings object and expects the stored settings back in the same
        // shape.
        @PUT("home-office/settings")
        @Headers("Content-Type: application/json")
        fun updateHomeOfficeSettings(@Header("Authorization") authorization: String?, @Body settings: HomeOfficeSettings): Call<HomeOfficeSettings>

        // Shares its path with the GET below; this POST takes an UpdateHomeOfficeData body but
        // answers with HomeOfficeTodayData, the type the GET returns.
        @POST("home-office/daily")
        @Headers("Content-Type: application/json")
        fun updateTodayHomeOfficeData(@Header("Authorization") authorization: String?, @Body data: UpdateHomeOfficeData): Call<HomeOfficeTodayData>

        @GET("home-office/daily")
        @Headers("Content-Type: application/json")
        fun getTodayHomeOfficeData(@Header("Authorization") authorization: String?): Call<HomeOfficeTodayData>

        @GET("home-office/user-stats")
        @Headers("Content-Type: application/json")
        fun getHomeOfficeStatistics(@Header("Authorization") authorization: String?): Call<HomeOfficeStatistics>
    }

    /**
     * Return types are written out here, so a change to the interface signatures fails to compile
     * at these wrappers.
     */
    fun getHomeOfficeSettings(authorization: String): Call<HomeOfficeSettings> = service.getHomeOfficeSettings(authHeaderFrom(authorization))
    fun updateHomeOfficeSettings(authorization: String, settings: HomeOfficeSettings): Call<HomeOfficeSettings> =  service.updateHomeOfficeSettings(authHeaderFrom(authorization), settings)
    fun updateTodayHomeOfficeData(authorization: String, data: UpdateHomeOfficeData): Call<HomeOfficeTodayData> =  service.updateTodayHomeOfficeData(authHeaderFrom(authorization), data)
    fun getTodayHomeOfficeData(authorization: String): Call<HomeOfficeTodayData> = service.getTodayHomeOfficeData(authHeaderFrom(authorization))
    fun getHomeOfficeStatistics(authorization: String): Call<HomeOfficeStatistics> = service.getHomeOfficeStatistics(authHeaderFrom(authorization))
}
