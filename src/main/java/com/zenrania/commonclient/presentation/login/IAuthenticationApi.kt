/*
 * Declares the login and registration calls. Each call reports back through its own callback
 * interface instead of returning a value. Results are split case by case, such as network failure,
 * outdated or deprecated app, blocked account, email verification and email already in use, so a
 * caller can map each case to a specific screen response.
 */
package com.zenrania.commonclient.presentation.login

import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.domain.model.notification.ReferralData

interface IAuthenticationApi {

    interface LoginCallback {
        fun onError(errorMessage: String)
        fun onSuccess(token: String)
        fun onInvalidCredentials()
        fun onNetworkError()
        fun onAccountBlocked(seconds: Long, retryTimestamp: Long)
        fun onOutdatedApp()
        fun onDeprecatedApp(email: String)
        fun onVerifyEmail(token: String, email: String)
        fun onVerifyCompanyEmail(organisationEmail: String?)

    }

    /**
     * passphrase and organisationEmail may be null. The result arrives on the callback, where
     * onSuccess and onVerifyEmail both carry a token.
     */
    fun performLogin(
        email: String,
        password: String,
        passphrase: String?,
        organisationEmail: String?,
        callback: LoginCallback
    )

    interface RegisterCallback {
        fun onSuccess(userProfile: IUserApi.CreateUserResponseData)
        fun onError(message: String)
        fun onNetworkError()
        fun onOutdatedApp()
        fun onDeprecatedApp(email: String)
        fun onReferralAction(data: ReferralData)
        fun onEmailInUse()
    }

    /**
     * Only passphrase and organisationEmail have defaults. uuid may be null, and refereeId must be
     * a non-null String.
     */
    fun registerUser(
        uuid: String?,
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        passphrase: String? = null,
        organisationEmail: String? = null,
        marketingOptIn: Boolean,
        refereeId: String,
        callback: RegisterCallback
    )
}
