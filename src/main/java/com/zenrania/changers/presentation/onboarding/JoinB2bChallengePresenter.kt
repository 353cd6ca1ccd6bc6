/*
 * Runs the onboarding step where the user types a value that may be either a challenge passphrase
 * or an email address, and sends that value for validation. onTextChanged keeps the trimmed text
 * in mEmailOrPass. onTakePartButtonClicked copies it to mValidatedEmailOrPass and starts
 * ValidatePassphrase, which does its work on an IO scope and reports to passphraseCallback on a
 * Main scope. Each callback outcome becomes a view call: go to registration, show an error, or
 * hide the progress bar. onScreenVisible also sends analytics and skips straight to registration
 * when a referee id is stored.
 */
package com.zenrania.changers.presentation.onboarding

import android.util.Log
import com.zenrania.changers.app.App
import com.zenrania.changers.data.IAnalyticsService
import com.zenrania.changers.data.repository.UnknownException
import com.zenrania.changers.data.web.onboarding.PassphraseWebApi
import com.zenrania.changers.domain.usecase.onboarding.ValidatePassphrase
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.commonclient.presentation.Presenter
import com.zenrania.commonclient.presentation.onboarding.IJoinB2bChallengeScreenView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class JoinB2bChallengePresenter(override val view: IJoinB2bChallengeScreenView, private val mAnalytics: IAnalyticsService) : Presenter<IJoinB2bChallengeScreenView> {

    private var mEmailOrPass = ""
    private var mValidatedEmailOrPass = ""

    override fun onScreenVisible() {
        mAnalytics.sendScreenName(screenName())

        // A non-blank stored referee id sends the user on to registration with an empty
        // passphrase, so the passphrase input is bypassed.
        val referrerId = App.prefs().refereeId
        if(referrerId.isNotBlank()) {
            view.goToRegisterScreen("")
        }
    }

    override fun onScreenHidden() {}

    private fun screenName(): String {
        return SCREEN_NAME
    }

    fun onTextChanged(s: String) {
        // The trim removes leading and trailing characters at or below the space code, control
        // characters included, so "  abc\n" becomes "abc" and input made only of whitespace
        // becomes empty.
        mEmailOrPass = s.trim { it <= ' ' }
    }

    fun onTakePartButtonClicked() {
        // An empty value, which includes whitespace-only input, shows an error and starts no
        // request.
        if (mEmailOrPass.isEmpty()) {
            view.onEmptyPassphraseError()
        } else {
            view.showProgressBar()
            // The value is copied at the tap because later typing changes mEmailOrPass while the
            // request is still running.
            mValidatedEmailOrPass = mEmailOrPass
            // Each tap builds a new use case and two new scopes, so repeated taps start separate
            // requests.
            ValidatePassphrase(passphraseCallback,
                    CoroutineScope(Dispatchers.IO),
                    CoroutineScope(Dispatchers.Main),
                    PassphraseWebApi(WebClient.forSst),
                    mEmailOrPass).perform()
        }
    }

    fun onLoginIconClicked() {
        view.goToLoginScreen()
    }

    private val passphraseCallback: ValidatePassphrase.Callback = object : ValidatePassphrase.Callback {
        override fun onPassphraseMatches(passphrase: String) {
            view.goToRegisterScreen(passphrase)
        }

        override fun onEmailMatches() {
            // Passes the value that was sent for validation at the tap.
            view.goToRegisterScreenWithEmailFilled(mValidatedEmailOrPass)
        }

        override fun onNothingMatches() {
            view.hideProgressBar()
            view.showInvalidPassphraseError()
        }

        override fun onConnectionError(throwable: Throwable) {
            view.hideProgressBar()
            view.showNetworkError()
        }

        override fun onError(throwable: Throwable) {
            // For an UnknownException the message falls through three choices: the API error's
            // message if one exists; otherwise a message built from the HTTP code, falling back to
            // a generic one if that message is null; otherwise the generic message for the
            // throwable.
            if(throwable is UnknownException) {
                view.showUnknownError(throwable.apiError?.let { ErrorFactory.fromApiError(it, throwable.call).message }
                        ?: (throwable.httpError?.let { ErrorFactory.unknownError(it.toInt(), throwable.call).message ?: ErrorFactory.unknownError(throwable).message }
                                ?: ErrorFactory.unknownError(throwable).message))
            }
            else {
                Log.e("Erorh", ""+throwable.localizedMessage)
                throwable.printStackTrace()

                view.throwError(throwable)
            }
            // The progress bar is hidden after the error is reported, in both branches.
            view.hideProgressBar()
        }
    }

    companion object {
        /**
         * The name sent to analytics each time the screen becomes visible.
         */
        private val SCREEN_NAME = "onboarding.b2b"
    }
}
