/*
 * Declares two authorised GET requests under motion-tag/journeys: one for the total journey count
 * and one for a page of UndefinedJourney items. The wrappers turn the raw token into the
 * Authorization header value with authHeaderFrom and return an unexecuted Call. Both wrappers are
 * internal, so only this module can reach them.
 */
package com.zenrania.changers.data.web.tracking

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.tracking.UndefinedJourney
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

class UndefinedWebApi( activityClient: Retrofit) : WebApi<UndefinedWebApi.IUndefinedWebApi>(activityClient) {

    override val service: IUndefinedWebApi = activityClient.create(IUndefinedWebApi::class.java)

    interface IUndefinedWebApi {
        @Headers("Content-Type: application/json")
        @GET("motion-tag/journeys/total")
        fun solvaRenJourneysCount(@Header("Authorization") authorization: String): Call<ResponseData<Int>>

        // Limit and offset are path segments, not query parameters. For example, limit 20 and
        // offset 40 request motion-tag/journeys/list/20/40/, keeping the trailing slash.
        @Headers("Content-Type: application/json")
        @GET("motion-tag/journeys/list/{limit}/{offset}/")
        fun solvaRenJourneysList(
                @Header("Authorization") authorization: String,
                @Path("limit") limit: Int,
                @Path("offset") offset: Int
        ): Call<ResponseData<ArrayList<UndefinedJourney>>>
    }

    internal fun countJourneys(token: String): Call<ResponseData<Int>> {
        return service.solvaRenJourneysCount(authHeaderFrom(token))
    }

    internal fun solvaRenJourneysList(token: String, limit: Int, offset: Int): Call<ResponseData<ArrayList<UndefinedJourney>>> {
        return service.solvaRenJourneysList(authHeaderFrom(token), limit, offset)
    }

}
