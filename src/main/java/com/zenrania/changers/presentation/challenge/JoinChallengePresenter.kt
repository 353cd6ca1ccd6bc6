/*
 * Checks the user's organisation credential, joins the matching challenge, then picks the next
 * screen. The trimmed text from onCredentialsUpdated is sent to LoginApi.matchOrganisation. An
 * email match or a passphrase match then calls organisationApi.joinChallenge. When the join
 * succeeds, cached challenge and profile data are cleared and the profile is read again. A
 * passphrase join then opens settings, and an email join shows a confirmation-pending dialog.
 * Progress is shown and input is disabled while requests run, and every failure path that resets
 * the UI re-enables them.
 */
package com.zenrania.changers.presentation.challenge

import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.organization.JoinChallengeRequestData
import com.zenrania.changers.domain.model.challenge.OrganisationMatchResponseData
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.service.webapi.user.LoginApi
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.shared.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class JoinChallengePresenter(private val view: View) {
    /**
     * Read again by the callbacks when they fire, so they send whatever was entered last. It
     * starts empty, so a click before any input is rejected as blank.
     */
    private var credentials: String = ""

    private val organisationApi = OrganisationApi(AuthStorageService)
    private val profileRepository = RepositoryFactory.createProfileRepository()

    fun onScreenVisible() {
        view.hideProgressBar()
        view.enableInput()
    }

    fun onCredentialsUpdated(credentials: String) {
        // Trimming here means a spaces-only entry such as "   " becomes "" and fails the blank
        // check in onJoinClicked.
        this.credentials = credentials.trim()
    }

    fun onJoinClicked() {
        // Blank input never reaches the server and leaves the screen ready for another try.
        if (credentials.isBlank()) {
            view.showEmptyFieldError()
            view.hideProgressBar()
            view.enableInput()
            return
        }

        view.clearErrors()
        view.showProgressBar()
        view.disableInput()

        Logger.logIfDebug(JoinChallengePresenter::class.simpleName, "Matching organisation credentials")

        // Input stays disabled until one of matchCallback's paths re-enables it.
        LoginApi.matchOrganisation(credentials.trim(), matchCallback)
    }

    private val matchCallback = object : BaseCallback<OrganisationMatchResponseData>() {
        override fun onSuccess(result: OrganisationMatchResponseData) {
            // If both flags are true, the email branch wins, so the join is sent as an email with
            // JoinCallback(true).
            if (result.emailMatch) {
                // just join immediately...
                organisationApi.joinChallenge(JoinChallengeRequestData(email = credentials.trim()), JoinCallback(true))
            } else if (result.passphraseMatch) {
                // join immediately, too!
                organisationApi.joinChallenge(JoinChallengeRequestData(credentials.trim()), JoinCallback(false))
            } else {
                view.showNotMatchedError()
                view.hideProgressBar()
                view.enableInput()
            }
        }

        // Any server error, whatever its status code, is shown to the user as a non-match.
        override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
            view.showNotMatchedError()
            view.hideProgressBar()
            view.enableInput()
            return true
        }

        // Reports the error and resets the progress bar and input, like onError.
        override fun onConnectionError(): Boolean {
            ErrorReportService.report(ErrorFactory.connectionError())
            view.hideProgressBar()
            view.enableInput()
            return true
        }

        // An inner class, so it can read credentials, view and profileRepository. matchesEmail
        // records which branch sent the join and picks the final screen in continueFromProfile.
        inner class JoinCallback(val matchesEmail: Boolean) : BaseCallback<Any>() {
            override fun onSuccess(result: Any) {
                // The clearing runs on IO in GlobalScope and is not awaited, so it can overlap the
                // profile read started just below.
                GlobalScope.launch(Dispatchers.IO) {
                    App.room.challengeDao().clear()
                    App.room.profileDao().clear()
                    LastSynced.database?.clear()
                }

                // The profile is read after the join so that its organisation logo can go into the
                // dialog. Work runs on an IO scope and results arrive on a Main scope.
                ReadProfile(object : ReadEntity.Callback<Profile> {
                    override fun onSuccess(entity: Profile) {
                        continueFromProfile(entity)
                    }

                    // When a refresh fails, the cached profile is still used to finish the flow.
                    override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
                        continueFromProfile(cachedVersion)
                    }

                    override fun onError(throwable: Throwable) {
                        // Report
                        ErrorReportService.report(throwable)

                        view.enableInput()
                        view.hideProgressBar()
                    }

                    // A passphrase join restores the input and opens settings. An email join keeps
                    // the progress bar showing while the dialog shows the trimmed credentials as
                    // the email.
                    fun continueFromProfile(p: Profile) {
                        if (!matchesEmail) {
                            view.enableInput()
                            view.hideProgressBar()
                            view.goToSettings()
                        } else {
                            view.showConfirmationPendingDialog(credentials, p.organisation.logo)
                        }
                    }
                }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main), profileRepository,
                        LastSynced, LastFailure, true).perform()
            }

            override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                // Only a non-null error is reported and resets the UI. With null it returns false
                // and changes nothing in the view.
                return if (error != null) {
                    ErrorReportService.report(error)

                    view.hideProgressBar()
                    view.enableInput()

                    true
                } else
                    false
            }

            override fun onConnectionError(): Boolean {
                ErrorReportService.report(ErrorFactory.connectionError())
                view.hideProgressBar()
                view.enableInput()
                return true
            }
        }
    }

    interface View {
        fun showEmptyFieldError()
        fun showNotMatchedError()
        fun showProgressBar()
        fun enableInput()
        fun disableInput()
        fun hideProgressBar()
        fun goToSettings()
        fun clearErrors()
        fun showConfirmationPendingDialog(email: String, img: String?)
        fun finish()
    }

    /**
     * Closes the screen only; it does not cancel a request already sent.
     */
    fun onCancelClicked() {
        view.finish()
    }
}
