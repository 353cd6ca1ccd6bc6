/*
 * Wraps the Retrofit IUserApi service with calls for reading and saving the profile, fetching
 * organisation editorials and resending an email verification link. Each method returns an
 * unexecuted Call, so the caller decides whether to run it synchronously or enqueue it. Methods
 * that take a raw token first turn it into an Authorization header with authHeaderFrom, then
 * delegate to the service.
 */
package com.zenrania.changers.data.web.user

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.profile.OrganisationEditorials
import com.zenrania.changers.domain.model.profile.Profile
import retrofit2.Call
import retrofit2.Retrofit

class ProfileWebApi(retrofitClient: Retrofit) : WebApi<IUserApi>(retrofitClient) {
    override val service: IUserApi = retrofitClient.create(IUserApi::class.java)

    fun readProfile(authorization: String): Call<ResponseData<Profile>> {
        return service.readProfile(authHeaderFrom(authorization))
    }

    fun saveProfile(authorization: String, profile: Profile): Call<ResponseData<Profile.User>> {
        val authBearer = authHeaderFrom(authorization)

        // Only the editable user fields go into the request body; organisation entity and area are
        // sent as ids, which are null when the profile has none.
        val data = IUserApi.UpdateProfileRequestData(
            firstName = profile.user.firstname,
            lastName = profile.user.lastname,
            visible = profile.user.visible,
            publicProfileVisible = profile.user.publicProfileVisible,
            about = profile.user.about,
            organisationEntityId = profile.user.organisationEntity?.id,
            organisationAreaId = profile.user.organisationArea?.id,
            companyEmail = profile.user.companyEmail
        )
        // The user id travels separately from the body and is taken from the profile being saved.
        return service.updateProfile(
            authorization = authBearer,
            userId = profile.user.id,
            data = data
        )
    }

    /**
     * Unlike the other calls, this one sends no Authorization header and passes the nullable id
     * straight through.
     */
    fun organisationEditorials(id: Long?): Call<ResponseData<OrganisationEditorials>> {
        return service.organisationEditorials(id)
    }


    fun resendEmailVerificationLink(authorization: String, email: String): Call<ResponseData<Any>> {
        val authBearer = authHeaderFrom(authorization)
        val request = IUserApi.ResendEmailRequest(
            email = email
        )
        return service.resendEmailVerificationLink(
            authorization = authBearer,
            req = request
        )
    }
}
