/*
 * Sends a referral to the backend after a deep link, using the stored auth token and a synchronous
 * call. The request always carries the referee and carries team and action details only when at
 * least one of them is present. Unlike the notification APIs, the reply is a bare ReferralResponse
 * rather than a ResponseData envelope, and success is judged by HTTP status alone.
 */
package com.zenrania.changers.data.web.onboarding

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.notification.ReferralResponse
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.onboarding.JoinTeamFromDeepLink
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

class JoinTeamFromDeepLinkWebApi(sstClient: Retrofit, val authRepo: Repository<String>) :
    WebApi<JoinTeamFromDeepLinkWebApi.IWebApi>(sstClient),
    JoinTeamFromDeepLink.WebApi {
    interface IWebApi {
        @Headers(
            "Content-Type: application/json"
        )
        @POST("user-referral/add-referee")
        fun joinTeam(
            @Header("Authorization") authorization: String,
            @Body request: JoinTeamRequest
        ): Call<ReferralResponse>
    }

    override val service = retrofit.create(IWebApi::class.java)
    override fun joinTeamFromDeepLink(
        teamId: String?,
        action: String?,
        referee: String?
    ): ReferralResponse {
        // A missing stored token throws NullPointerException here, before the request is built.
        val apiToken = authRepo.load()!!
        val request = JoinTeamRequest(
            referee,
            if (teamId == null && action == null) {
                null
            } else {
                JoinTeamParam(team_id = teamId, referral_action = action)
            }
        )
        val call = service.joinTeam(authHeaderFrom(apiToken), request)
        val response = call.execute()
        val referral = response.body()
        if (response.isSuccessful()) {
            // A 2xx reply with an empty body throws NullPointerException here rather than the
            // exception from exceptionFrom.
            return referral!!
        } else {
            throw exceptionFrom(response, call)
        }
    }
}
