/*
 * Connects the shared login screen's IAuthenticationApi to LoginApi, turning each login or
 * registration reply into one call on the caller's callback. Both requests check the HTTP status
 * and the body's own success flag before reading typed data. A failed login is sorted first by
 * rate-limit headers, then by ApiError status; a failed registration is sorted by numeric error
 * code. Matching errors also write upgrade or deprecation flags to App.prefs(), and registration
 * reads referral parameters from the stored deep link, then clears it.
 */
package com.zenrania.changers.service.webapi

import android.net.Uri
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.user.LoginApi
import com.zenrania.commonclient.presentation.login.IAuthenticationApi
import com.zenrania.commonclient.shared.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AuthenticationApi : IAuthenticationApi {

    override fun performLogin(
        email: String,
        password: String,
        passphrase: String?,
        organisationEmail: String?,
        callback: IAuthenticationApi.LoginCallback
    ) {
        LoginApi.logUserIn(
            IUserApi.LogUserInRequestData(
                email,
                password,
                passphrase,
                organisationEmail
            ), object : Callback<Any?> {
                override fun onResponse(
                    call: Call<Any?>,
                    response: Response<Any?>
                ) {
                    // A missing body or a body that is not a ResponseData becomes null here and
                    // goes to the error branch.
                    val responseData = response.body() as ResponseData<*>?
                    if (response.isSuccessful && responseData != null && responseData.isSuccessful) {
                        Logger.logIfDebug(
                            AuthenticationApi::class.java.simpleName,
                            "LOGIN WORKS [\n$responseData\n]"
                        )
                        val data = responseData.data as IUserApi.LogUserInResponseData
                        // A null account_verified counts as unverified, so the token is still
                        // passed on, together with the email to verify.
                        if (data.account_verified == true) {
                            callback.onSuccess(data.token)
                        } else {
                            callback.onVerifyEmail(data.token, email)
                        }
                    } else {
                        val headers = response.headers().toMultimap()
                            ?: mapOf()
                        // The account is reported blocked only when both headers parse as whole
                        // numbers, for example Retry-After "60" and X-RateLimit-Reset "120" give
                        // onAccountBlocked(60, 120). If either header is absent or not numeric,
                        // the reply falls through to status handling.
                        val retryAfter = headers["Retry-After"]?.firstOrNull()?.toLongOrNull()
                        val rateLimitReset = headers["X-RateLimit-Reset"]?.firstOrNull()?.toLongOrNull()
                        if (retryAfter != null && rateLimitReset != null) {
                            callback.onAccountBlocked(retryAfter, rateLimitReset)
                        } else {
                            // Here the status is an ApiError compared by identity, while
                            // registration compares numeric codes.
                            val statusCode = LoginApi.getStatusFrom(response)
                            when {
                                statusCode == ApiError.UNSUPPORTED_APP_VERSION -> {
                                    // The preference is written before the callback fires, so the
                                    // caller sees the stored value when it reacts.
                                    App.prefs().versionNeedingUpgrade = 6918
                                    callback.onOutdatedApp()
                                }
                                statusCode == ApiError.INVALID_REQUEST_PARAMETERS -> callback.onInvalidCredentials()
                                statusCode == ApiError.APP_DEPRECATED -> {
                                    App.prefs().appDeprecated = true
                                    callback.onDeprecatedApp(email)
                                }
                                // An unsuccessful reply whose parsed status is SUCCESS is treated
                                // as needing organisation email verification.
                                statusCode == ApiError.SUCCESS ->
                                    callback.onVerifyCompanyEmail(organisationEmail)
                                else -> callback.onError(statusCode.code.toString())
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Any?>, t: Throwable) {
                    t.printStackTrace()
                    // When parsing fails because a JSON array arrived where an object was
                    // expected, the login is still routed to organisation email verification. Any
                    // other throwable is reported as a network error.
                    if (t.localizedMessage?.contains("Expected BEGIN_OBJECT but was BEGIN_ARRAY at line 1") == true) {
                        callback.onVerifyCompanyEmail(organisationEmail)
                    } else {
                        callback.onNetworkError()
                    }
                }
            })
    }


    override fun registerUser(
        uuid: String?,
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        passphrase: String?,
        organisationEmail: String?,
        marketingOptIn: Boolean,
        refereeId: String,
        callback: IAuthenticationApi.RegisterCallback
    ) {
        // The referral data must be read before the deep link is cleared on the next line.
        // Otherwise getReferralParam would find an empty link and return null.
        val refereeParam = getReferralParam()
        App.prefs().deepLink = ""
        LoginApi.createUser(
            IUserApi.CreateUserRequestData(
                firstName,
                lastName,
                email,
                password,
                passphrase,
                organisationEmail,
                marketingOptIn,
                refereeId,
                refereeParam
            ), object : Callback<Any?> {
                override fun onResponse(
                    call: Call<Any?>,
                    response: Response<Any?>
                ) {
                    val responseData = response.body() as ResponseData<*>?
                    if (response.isSuccessful && responseData != null && responseData.isSuccessful) {
                        // The token is stored before onSuccess, so the callback can rely on it
                        // being saved.
                        AuthStorageService.save((responseData.data as IUserApi.CreateUserResponseData).token)
                        callback.onSuccess(responseData.data as IUserApi.CreateUserResponseData)
                    } else {
                        val statusCode =
                            LoginApi.getStatusFromRegister(response)
                        // Codes with no case of their own reach onError as their number in text.
                        when (statusCode) {
                            ApiError.UNIQUE_PARAMETER.code ->
                                callback.onEmailInUse()
                            ApiError.UNSUPPORTED_APP_VERSION.code -> {
                                App.prefs().versionNeedingUpgrade = 6918
                                callback.onOutdatedApp()
                            }
                            ApiError.APP_DEPRECATED.code -> {
                                App.prefs().appDeprecated = true
                                callback.onDeprecatedApp(email)
                            }
                            else -> callback.onError(statusCode.toString())
                        }
                    }
                }

                // Unlike login, every registration failure is reported as a network error, with
                // nothing logged.
                override fun onFailure(call: Call<Any?>, t: Throwable) {
                    callback.onNetworkError()
                }
            })
    }

    /**
     * Builds referral data only when the stored deep link carries both query parameters. For
     * example, "?team_id=7&referral_action=invite" gives ReferralData("invite", "7"), with the
     * source first and the team second. A link missing either parameter gives null.
     */
    private fun getReferralParam(): IUserApi.ReferralData? {
        val deepLink = App.prefs().deepLink
        if (deepLink.isEmpty()) {
            return null
        }

        val uri = Uri.parse(deepLink)
        val teamId = uri.getQueryParameter("team_id")
        val referralSource = uri.getQueryParameter("referral_action")

        return if (referralSource != null && teamId != null) {
            IUserApi.ReferralData(
                referralSource,
                teamId
            )
        } else null
    }
}
