/*
 * Exposes the referral statistics request: it converts the raw token into a header with
 * authHeaderFrom and returns the unexecuted Retrofit Call from IReferralApi.
 */
package com.zenrania.changers.data.web.user

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.profile.UserReferral
import retrofit2.Call
import retrofit2.Retrofit

class ReferralApi(sstClient: Retrofit) : WebApi<IReferralApi>(sstClient) {
    override val service: IReferralApi = sstClient.create(IReferralApi::class.java)

    fun readUserReferral(authorization: String): Call<ResponseData<UserReferral>> {
        return service.readUserReferral(authHeaderFrom(authorization))
    }



}
