/*
 * Reads the fuel types and the user's mobility settings from the backend, and saves the settings.
 * Each public method turns the token into an Authorization header with authHeaderFrom and returns
 * the Retrofit Call without running it, so the caller executes or enqueues it.
 */
package com.zenrania.changers.data.web.settings

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.carsettings.FuelType
import com.zenrania.changers.domain.model.carsettings.MobilitySettings
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The car settings: the fuel types to choose from and the user's mobility settings. The bodies come unwrapped.
 */
class MobilitySettingApiImpl(activityClient: Retrofit) :
    WebApi<MobilitySettingApiImpl.IMobilitySettingApi>(activityClient) {

    override val service: IMobilitySettingApi = activityClient.create(IMobilitySettingApi::class.java)

    fun listCarTypes(token: String) = service.listFuelTypes(authHeaderFrom(token))

    /**
     * The response is declared as a list of settings, not a single record.
     */
    fun listMobilitySettings(token: String) = service.listMobilitySettings(authHeaderFrom(token))

    /**
     * The POST's response is declared with the same list type as the GET's.
     */
    fun saveMobilitySettings(token: String, settings: MobilitySettings) =
        service.saveMobilitySettings(authHeaderFrom(token), settings)

    /**
     * Relative paths resolve against the base URL of the Retrofit instance passed in, and every
     * method sends the JSON Content-Type header.
     */
    interface IMobilitySettingApi {
        @Headers("Content-Type: application/json")
        @GET("fuel-types")
        fun listFuelTypes(@Header("Authorization") authorization: String): Call<List<FuelType>>

        @Headers("Content-Type: application/json")
        @GET("mobility-settings")
        fun listMobilitySettings(@Header("Authorization") authorization: String): Call<List<MobilitySettings>>

        @Headers("Content-Type: application/json")
        @POST("mobility-settings")
        fun saveMobilitySettings(
            @Header("Authorization") authorization: String,
            @Body settings: MobilitySettings
        ): Call<List<MobilitySettings>>
    }
}
