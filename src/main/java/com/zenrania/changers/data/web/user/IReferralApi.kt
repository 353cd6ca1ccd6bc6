/*
 * Declares the Retrofit endpoint that fetches referral statistics as a ResponseData-wrapped
 * UserReferral.
 */
package com.zenrania.changers.data.web.user

import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.profile.UserReferral
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

interface IReferralApi {

    /**
     * The Authorization value is sent exactly as given, so callers pass a ready header, as
     * ReferralApi does through authHeaderFrom.
     */
    @Headers("Content-Type: application/json")
    @GET("user-referral/user-statistics/")
    fun readUserReferral(@Header("Authorization") authorization: String): Call<ResponseData<UserReferral>>


}
