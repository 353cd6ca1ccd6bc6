/*
 * Fetches the badge list with one authenticated GET. getBadges builds the header from a raw token
 * and returns an unexecuted Call, leaving execution and error mapping to the caller.
 */
package com.zenrania.changers.data.web.badges

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.badges.GetBadgesResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

class BadgesWebApi(retrofit: Retrofit) : WebApi<BadgesWebApi.IBadges>(retrofit) {

    override val service: IBadges = retrofit.create(IBadges::class.java)

    /**
     * Despite its name, authorization is the raw token; authHeaderFrom produces the actual header
     * value.
     */
    fun getBadges(authorization: String): Call<GetBadgesResponse> {
        return service.getBadges(authHeaderFrom(authorization))
    }

    interface IBadges {

        @Headers(value = ["Content-Type: application/json"])
        @GET("badge")
        fun getBadges(
            @Header("Authorization") authorization: String
        ): Call<GetBadgesResponse>
    }
}
