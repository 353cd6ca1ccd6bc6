package com.zenrania.changers.service.webapi.user

import com.zenrania.changers.data.web.IOrganisationApi
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.gsonWithTypeAdapters
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.domain.model.challenge.OrganisationMatchResponseData
import com.zenrania.changers.service.webapi.IWebApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The calls made before a user is logged in: log in, register, reset the password, match an
 * organisation's passphrase or e-mail. None sends an auth token.
 */
object LoginApi : IWebApi {
    override fun endpoint(): String = "https://api.example/api/"

    override fun authToken(): String? = null

    override fun reloadRetrofit() {
        userService = newRetrofitClient().create(IUserApi::class.java)
        organisationService = newRetrofitClient().create(IOrganisationApi::class.java)
    }

    private var userService: IUserApi = newRetrofitClient().create(IUserApi::class.java)
    private var organisationService: IOrganisationApi = newRetrofitClient().create(IOrganisationApi::class.java)

    /**
     * The callback reads the body as ResponseData, whatever its data type.
     */
    @Suppress("UNCHECKED_CAST")
    fun logUserIn(data: IUserApi.LogUserInRequestData, callback: Callback<Any?>) {
        (userService.logUserIn(data) as Call<Any?>).enqueue(callback)
    }

    @Suppress("UNCHECKED_CAST")
    fun createUser(data: IUserApi.CreateUserRequestData, callback: Callback<Any?>) {
        (userService.createUser(data) as Call<Any?>).enqueue(callback)
    }

    fun requestUserPasswordReset(data: IUserApi.ForgotPasswordRequestData, callback: BaseCallback<Any>) {
        userService.requestResetUserPassword(data).enqueue(callback)
    }

    fun matchOrganisation(matchHandle: String, callback: BaseCallback<OrganisationMatchResponseData>) {
        organisationService.matchOrganization(matchHandle).enqueue(callback)
    }

    /**
     * The backend's status of a failed call, from the body or else from the error body;
     * UNKNOWN_ERROR when neither carries one.
     */
    fun getStatusFrom(response: Response<Any?>): ApiError {
        (response.body() as? ResponseData<*>)?.status?.let { return it }
        return try {
            response.errorBody()?.charStream()?.use {
                gsonWithTypeAdapters().fromJson(it, ResponseData::class.java)?.status
            } ?: ApiError.UNKNOWN_ERROR
        } catch (e: Exception) {
            ApiError.UNKNOWN_ERROR
        }
    }

    fun getStatusFromRegister(response: Response<Any?>): Int = getStatusFrom(response).code
}
