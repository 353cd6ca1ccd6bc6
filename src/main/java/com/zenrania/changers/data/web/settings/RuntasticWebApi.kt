package com.zenrania.changers.data.web.settings

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.tracking.ITrackingApi
import retrofit2.Retrofit

class RuntasticWebApi(retrofit: Retrofit) : WebApi<ITrackingApi>(retrofit) {
    override val service = retrofit.create(ITrackingApi::class.java)

    /**
     * Sends the code from Runtastic's page with the activity types to track, authorized with the Changers token.
     */
    fun authenticate(changersToken: String, code: String, activityTypes: List<Int>) =
        service.authenticateRuntastic(
            authHeaderFrom(changersToken),
            ITrackingApi.AuthenticateRuntasticRequest(code, activityTypes)
        )
}
