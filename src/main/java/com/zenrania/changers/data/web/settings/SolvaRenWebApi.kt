package com.zenrania.changers.data.web.settings

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.tracking.ITrackingApi
import retrofit2.Retrofit

class SolvaRenWebApi(retrofit: Retrofit) : WebApi<ITrackingApi>(retrofit) {
    override val service = retrofit.create(ITrackingApi::class.java)

    /**
     * Asks the backend for the tracking SDK's user id and access token of the signed-in user.
     */
    fun authenticate(changersToken: String) = service.authenticateSolvaRen(authHeaderFrom(changersToken))
}
