/*
 * Wraps a Retrofit user service so each request carries an auth header built from the stored
 * token, covering logout, profile reads and edits, profile and background pictures,
 * password-change requests, account deletion, email-verification resends and onboarding
 * completion. Most methods hand the callback, their arguments and a bound service method to
 * withAuth. logUserOut and markOnboardingCompleted build the header themselves and enqueue at
 * once. getProfile returns the call without running it.
 */
package com.zenrania.changers.service.webapi.user

import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.service.webapi.IWebApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import okhttp3.MultipartBody
import retrofit2.Call

class UserApi(private val authTokenRepository: Repository<String>) : IWebApi {
    override fun endpoint(): String = "https://api.example/api/"

    /**
     * The token is loaded afresh on every request, and the non-null assertion throws before any
     * call is built if the repository holds none.
     */
    override fun authToken(): String = authTokenRepository.load()!!

    /**
     * Swaps in a newly built client; because the request methods take service::... references at
     * call time, later requests use the new instance.
     */
    override fun reloadRetrofit() {
        service = newRetrofitClient().create(IUserApi::class.java)
    }

    var service: IUserApi = newRetrofitClient().create(IUserApi::class.java)

    fun logUserOut(callback: BaseCallback<Any>) {
        service.logUserOut(authHeaderFrom(authToken()))
            .enqueue(callback)
    }

    /**
     * The caller must execute or enqueue the returned call itself.
     */
    fun getProfile(): Call<ResponseData<Profile>> {
        return service.readProfile(authHeaderFrom(authToken()))
    }

    fun saveProfile(callback: BaseCallback<Profile.User>, userId: Long, data: IUserApi.UpdateProfileRequestData) {
        withAuth(callback, userId, data, service::updateProfile)
    }

    fun removeProfilePicture(userId: Long, callback: BaseCallback<Profile.User>) {
        withAuth(callback, userId, service::removeProfilePicture)
    }

    fun uploadProfilePicture(userId: Long, image: MultipartBody.Part, callback: BaseCallback<Profile.User>) {
        withAuth(callback, userId, image, service::uploadProfilePicture)
    }

    fun requestUserPasswordChange(data: IUserApi.ForgotPasswordRequestData, callback: BaseCallback<Any>) {
        withAuth(callback, data, service::requestChangeUserPassword)
    }

    fun deleteUser(userId: Long, callback: BaseCallback<Any>) {
        withAuth(callback, userId, service::deleteUser)
    }

    fun resendEmailVerificationLink(email: String, callback: BaseCallback<Any>) {
        // The email is wrapped in a request body object before being passed on.
        withAuth(callback, IUserApi.ResendEmailRequest(email = email), service::resendEmailVerificationLink)
    }

    fun markOnboardingCompleted(callback: BaseCallback<Any>) {
        service.onboardingCompleted(authHeaderFrom(authToken())).enqueue(callback)
    }

    fun uploadBackgroundImage(userId: Long, body: MultipartBody.Part, callback: BaseCallback<Profile.User>) {
        withAuth(callback, userId, body, service::uploadBackgroundImage)
    }

    fun removeBackgroundImage(userId: Long, callback: BaseCallback<Profile.User>) {
        withAuth(callback, userId, service::removeBackgroundImage)
    }
}
