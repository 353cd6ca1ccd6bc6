/*
 * Wraps one authenticated GET that returns the Allianz World Run connection info.
 * readAllianzWorldRunInfo turns a raw token into an Authorization header via authHeaderFrom and
 * returns an unexecuted Call. The caller enqueues or executes that Call and can map failures with
 * the inherited exceptionFrom.
 */
package com.zenrania.changers.data.web.allianzworldrun

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.allianzworldrun.AllianzWorldRunInfo
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

class AllianzWorldRunWebApi(sstClient: Retrofit) :
    WebApi<AllianzWorldRunWebApi.IAllianzWorldRunWebApi>(sstClient) {

    /**
     * The service is created once, at construction, from the client passed in.
     */
    override val service: IAllianzWorldRunWebApi = sstClient.create(IAllianzWorldRunWebApi::class.java)

    fun readAllianzWorldRunInfo(authToken: String): Call<AllianzWorldRunInfo> {
        return service.readAllianzWorldRunInfo(authHeaderFrom(authToken))
    }

    interface IAllianzWorldRunWebApi {

        /**
         * The relative path is resolved against the client's base URL.
         */
        @Headers(value = ["Content-Type: application/json"])
        @GET("connections/allianzworldrun")
        fun readAllianzWorldRunInfo(
            @Header("Authorization") authorization: String
        ): Call<AllianzWorldRunInfo>
    }
}
