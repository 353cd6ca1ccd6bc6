/*
 * Sends Misfit's access token to the tracking backend. The service is Retrofit's implementation of
 * ITrackingApi, and authenticate turns the Changers token into the Authorization header and wraps
 * the Misfit token in RequestData before the call.
 */
package com.zenrania.changers.data.web.settings

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.RequestData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.tracking.ITrackingApi
import retrofit2.Retrofit

class MisfitWebApi(retrofit: Retrofit) : WebApi<ITrackingApi>(retrofit) {
    override val service = retrofit.create(ITrackingApi::class.java)

    /**
     * Forwards Misfit's access token, authorized with the Changers token.
     */
    fun authenticate(changersToken: String, misfitAccessToken: String) =
        service.authenticateMisfit(
            authHeaderFrom(changersToken),
            RequestData(ITrackingApi.AuthenticateMisfitRequest(misfitAccessToken))
        )
}
