/*
 * Presenter for the challenge settings screen when teams are involved. It loads the user's
 * profile, leaves a team, and leaves the whole challenge. Each network action shows the view's
 * progress bar and later hides it. On an error it reports the problem and turns input back on. The
 * View interface lists all the screen callbacks the presenter drives, and profile stays null until
 * fetchProfile has delivered a result.
 */
package com.zenrania.changers.presentation.challenge

import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.shared.stockcallbacks.UpToDateProfileCallback
import com.zenrania.changers.view.challenge.LeaveChallengeCallback
import com.zenrania.changers.view.shared.RepositoryFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ChallengeSettingsWithTeamsPresenter(private val view: View) {
    private val tag = ChallengeSettingsWithTeamsPresenter::class.simpleName
    private val profileRepository: ProfileRepository = RepositoryFactory.createProfileRepository()

    private val organisationApi =
        OrganisationApi(AuthStorageService)

    /**
     * Set only by the fetchProfile callback, so it is null before the first successful read.
     */
    var profile: Profile? = null

    fun onJoined() {
        view.hideProgressBar()
        view.enableInput()
        view.onTeamsJoined()
    }

    /**
     * Loads the profile on the IO dispatcher and delivers it on the main dispatcher, then stores
     * it in profile. New scopes are created on every call.
     */
    fun fetchProfile() {
        val callback: ReadEntity.Callback<Profile> = ReadEntityCallback { profile: Profile ->
            this.profile = profile
        }
        ReadProfile(
            callback,
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            profileRepository,
            LastSynced,
            LastFailure
        ).perform()
    }

    /**
     * Shows progress but leaves input enabled. Success hides the progress bar and runs the
     * caller's onSuccess, and errors hide progress and enable input.
     */
    fun leaveTeam(
        team: Team, onSuccess: () -> Unit
    ) {
        view.showProgressBar()
        organisationApi.leaveTeam(team.id, object : BaseCallback<Any>() {
            override fun onSuccess(result: Any) {
                view.hideProgressBar()
                onSuccess()
            }

            override fun onError(
                error: AppError?, httpStatusCode: Int
            ): Boolean {
                reportUnknownError(error)
                return false
            }

            override fun onConnectionError(): Boolean {
                // The connection error carries a retry that calls leaveTeam again with the same
                // team and success action.
                reportNetworkError {
                    leaveTeam(team, onSuccess)
                }
                return false
            }
        })
    }

    private fun reportUnknownError(error: AppError?) {
        error?.let {
            ErrorReportService.report(it)
        }
        view.hideProgressBar()
        view.enableInput()
    }

    private fun reportNetworkError(retryAction: () -> Unit) {
        ErrorReportService.report(ErrorFactory.connectionError(retryAction))
        view.hideProgressBar()
        view.enableInput()
    }

    /**
     * Input is disabled for the whole request and enabled again whatever the outcome. The view is
     * told the user left only when the callback reports success.
     */
    fun onLeaveChallengeClicked() {
        view.showProgressBar()
        view.disableInput()
        organisationApi.leaveChallenge(
            LeaveChallengeCallback(
                UpToDateProfileCallback { success: Boolean ->
                    view.hideProgressBar()
                    view.enableInput()
                    if (success) {
                        view.onLeaveChallenge()
                    }
                })
        )
    }

    interface View {
        fun showProgressBar()
        fun hideProgressBar()
        fun enableInput()
        fun disableInput()
        fun onLeaveChallenge()
        fun onTeamsJoined()
    }
}
