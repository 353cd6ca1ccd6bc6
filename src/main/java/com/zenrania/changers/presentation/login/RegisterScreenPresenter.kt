/*
 * Collects registration form input from the view, validates it in a fixed order and submits it
 * through AuthenticationApi.registerUser, reporting every failure or outcome back to the view. The
 * on…Changed methods must be called as the fields change, because registerButtonClicked reads only
 * the stored values, plus the email and password kept by the base presenter. A valid submission
 * shows a progress bar first. On success the token is saved and the flow continues into the base
 * presenter's performLogin. The other callback outcomes hide the bar and show an error or an
 * app-version screen.
 */
package com.zenrania.changers.presentation.login

import android.text.TextUtils

import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.domain.model.challenge.ChallengeCredentials
import com.zenrania.changers.domain.model.notification.ReferralData
import com.zenrania.changers.domain.repository.IDatabase
import com.zenrania.changers.service.webapi.AuthenticationApi
import com.zenrania.changers.view.shared.isEmailValid
import com.zenrania.commonclient.presentation.login.IAuthView
import com.zenrania.commonclient.presentation.login.IAuthenticationApi
import com.zenrania.commonclient.presentation.login.IDeviceIdProvider
import com.zenrania.commonclient.presentation.login.IRegisterScreenView

class RegisterScreenPresenter(
    private val mView: IRegisterScreenView,
    private val mIdProvider: IDeviceIdProvider,
    challengeCredentialsDatabase: IDatabase<ChallengeCredentials>,
    preferencesService: IPreferencesService
) : AuthenticationScreenPresenter(challengeCredentialsDatabase, preferencesService) {

    /**
     * Form state mirrored from the change callbacks. Everything starts unticked or empty, so a
     * press before any input stops at the terms check.
     */
    private var mTermsPolicyTicked = false
    private var mEmailTicked = false
    private var mFirstName = ""
    private var mLastName = ""
    private var mPasswordConfirmation = ""

    /**
     * Both accessors return the same view object: this one typed for the register screen, the
     * property below typed for the base presenter.
     */
    override fun view(): IRegisterScreenView = mView

    override val view: IAuthView get() = mView

    fun onFirstNameChanged(firstName: String) {
        mFirstName = firstName
    }

    fun onLastNameChanged(lastName: String) {
        mLastName = lastName
    }

    fun onPasswordConfirmationChanged(passwordConfirmation: String) {
        mPasswordConfirmation = passwordConfirmation
    }

    fun onEmailCheckChanged(checked: Boolean) {
        mEmailTicked = checked
    }

    fun onTermsCheckChanged(checked: Boolean) {
        mTermsPolicyTicked = checked
    }

    override fun onScreenHidden() {

    }

    override fun onScreenVisible() {

    }

    /**
     * Passphrase and organisation email are passed straight through rather than stored. An empty
     * orgaEmail becomes null, both for the request and for the later login.
     */
    fun registerButtonClicked(passphrase: String, orgaEmail: String) {
        if (checkPrivacyAndTermsNotTicked()) {
            return
        }

        // Stops at the first failing check
        if (checkFirstName()
            || checkLastName()
            || checkEmail()
            || checkPassword()
            || checkConfirmation()
        ) {
            return
        }

        // The bar stays visible until a callback runs. Every failure branch hides it, while
        // onSuccess leaves it showing and continues into performLogin.
        view().showProgressBar()
        val deviceId = mIdProvider.getDeviceIdentifier()
        AuthenticationApi.registerUser(
            deviceId,
            mFirstName,
            mLastName,
            mEmail,
            mPassword,
            passphrase,
            orgaEmail.ifEmpty { null },
            mEmailTicked,
            App.prefs().refereeId,
            registerCallback(passphrase, orgaEmail.ifEmpty { null })
        )
    }

    /**
     * Returns true when the box is unticked, so true means failed and an error is shown, matching
     * the check* helpers.
     */
    private fun checkPrivacyAndTermsNotTicked(): Boolean {
        if (!mTermsPolicyTicked) {
            view().showPrivacyAndTermsNotConfirmed()
        }
        return !mTermsPolicyTicked
    }

    /**
     * Captures passphrase and orgaEmail so that a successful registration logs in with the same
     * values.
     */
    private fun registerCallback(passphrase: String, orgaEmail: String?) =
        object : IAuthenticationApi.RegisterCallback {
            override fun onSuccess(userProfile: IUserApi.CreateUserResponseData) {
                // Resets onboarding and stores the token before performLogin runs.
                App.prefs().isOnboardingFinished = false
                Utils().saveToken(userProfile.token)
                // Referral handling runs only when the response carries a non-null
                // referral_action.
                userProfile.referral_action?.let { refData ->
                    onReferralAction(refData)
                }
                performLogin(passphrase, orgaEmail)
            }

            override fun onEmailInUse() {
                view().showEmailInUseError()
                view().hideProgressBar()
            }

            override fun onError(message: String) {
                view().showError(message)
                view().hideProgressBar()
            }

            override fun onOutdatedApp() {
                view().hideProgressBar()
                view().onOutdatedApp()
            }

            override fun onDeprecatedApp(email: String) {
                view().hideProgressBar()
                view().onDeprecatedApp(email)
            }

            override fun onNetworkError() {
                view().showNetworkError()
                view().hideProgressBar()
            }

            override fun onReferralAction(data: ReferralData) {
                view().showReferralAction(data)
            }

        }

    private fun checkConfirmation(): Boolean {
        // The comparison is exact and case-sensitive, so "Secret12" against "secret12" fails.
        if (!TextUtils.equals(mPassword, mPasswordConfirmation)) {
            view().showConfirmationDontMatchPasswordError()
            return true
        }
        return false
    }

    /**
     * Checks run in order and report one error. "" gives empty, "Abc1" gives too short (4 < 8),
     * and "abcdefg1" gives too weak (no uppercase letter), while "Abcdefg1" passes.
     */
    private fun checkPassword(): Boolean {
        if (TextUtils.isEmpty(mPassword)) {
            view().showEmptyPasswordError()
            return true
        }
        if (mPassword.length < 8) {
            view().showPasswordTooShortError()
            return true
        }

        if (!mPassword.checkCharacterRequirements()) {
            view().showPasswordTooWeakError()
            return true
        }

        return false
    }

    /**
     * Requires at least one ASCII lowercase letter, one uppercase letter and one digit anywhere in
     * the string. Other characters are allowed but not counted.
     */
    private fun String.checkCharacterRequirements(): Boolean {
        return "[a-z]".toRegex().containsMatchIn(this)
            && "[A-Z]".toRegex().containsMatchIn(this)
            && "[0-9]".toRegex().containsMatchIn(this)
    }


    private fun checkEmail(): Boolean {
        mEmail = mEmail.trim()
        if (TextUtils.isEmpty(mEmail)) {
            view().showEmptyEmailError()
            return true
        }
        if (!isEmailValid(mEmail)) {
            view().showEmailInvalid()
            return true
        }
        return false
    }

    private fun checkLastName(): Boolean {
        // The value is not trimmed, so a name of only spaces has nonzero length and passes.
        if (TextUtils.isEmpty(mLastName)) {
            view().showEmptyLastNameError()
            return true
        }
        return false
    }

    private fun checkFirstName(): Boolean {
        if (TextUtils.isEmpty(mFirstName)) {
            view().showEmptyFirstNameError()
            return true
        }
        return false
    }
}
