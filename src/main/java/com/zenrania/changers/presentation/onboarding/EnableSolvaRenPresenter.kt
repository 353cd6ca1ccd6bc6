/*
 * Runs the onboarding step that enables SolvaRen tracking. onActivateClicked asks the view about
 * permissions and location settings, and only when both are in place does it run the
 * EnableSolvaRen use case for motorized transaction types. The use case runs with an IO coroutine
 * scope and reports through enableSolvaRenCallback, which always hides loading and re-enables the
 * buttons before navigating or showing an error. Permission outcomes come back through
 * onFineLocationGranted and onFineLocationDenied. The view is held weakly, so each view call is
 * skipped once it is gone.
 */
package com.zenrania.changers.presentation.onboarding

import com.zenrania.changers.data.repository.settings.SolvaRenAuthTokenRepoImpl
import com.zenrania.changers.data.web.settings.SourcesApiImpl
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.settings.EnableSolvaRen
import com.zenrania.changers.presentation.BasePresenter
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.service.translation.ITranslationService

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class EnableSolvaRenPresenter(viewImpl: View, translation: ITranslationService) :
    BasePresenter<EnableSolvaRenPresenter.View>(WeakReference(viewImpl), translation) {
    /**
     * Both repositories are created once per presenter and shared by every enable attempt.
     */
    private val solvaRenAuthenticator: SolvaRenAuthTokenRepoImpl = RepositoryFactory.createSolvaRenAuthTokenRepo()
    private val trackingStatusesRepository: Repository<List<TrackingStatus>> =
        RepositoryFactory.createTrackingStatusesRepository()

    interface View : BasePresenter.BaseView {
        fun requestLocationSettings(requestCode: Int)
        fun showLoading(isLoading: Boolean)
        fun disableButtons()
        fun enableButtons()
        fun navigateToNextScreen()
        fun presentErrorAuthenticatingSolvaRen(throwable: Throwable)
        fun presentErrorSavingSources(throwable: Throwable)
        fun hasAllRequiredPermissions(): Boolean
        fun requestMissingPermissions(
                trackingSource: TrackingSource,
                types: List<TransactionType>
        )
        fun hasRequiredLocationSettings(): Boolean
        fun presentErrorLocationNeededForAutoTracking()
    }


    /**
     * Without permissions, the view requests them for MOTION_TAG with the motorized types. With
     * permissions but missing location settings, it asks for the settings with request code 707.
     * With both, enabling starts. A null view makes the first comparison false and takes the
     * request branch, which then does nothing.
     */
    fun onActivateClicked() {
        if (view?.hasAllRequiredPermissions() == true) {
            // Only an explicit false asks for settings. A null result, when the view is gone,
            // falls through to enabling.
            if (view?.hasRequiredLocationSettings() == false) {
                view?.requestLocationSettings(707)
            } else {
                enableSolvaRen(TransactionType.solvaRenMotorized())
            }
        } else {
            view?.requestMissingPermissions(
                TrackingSource.MOTION_TAG,
                TransactionType.solvaRenMotorized()
            )
        }
    }

    fun onSkipClicked() {
        view?.navigateToNextScreen()
    }

    /**
     * Buttons are disabled first so that a second tap cannot start a parallel run before a
     * callback re-enables them.
     */
    private fun enableSolvaRen(types: List<TransactionType>) {
        view?.disableButtons()
        view?.showLoading(true)

        EnableSolvaRen(
            callback = enableSolvaRenCallback,
            executor = CoroutineScope(Dispatchers.IO),
            mainThread = CoroutineScope(Dispatchers.Main),
            solvaRenAuthenticator = solvaRenAuthenticator,
            sourcesRepository = trackingStatusesRepository,
            includeCycling = types.contains(TransactionType.ACTIVITY_CYCLING),
            sourcesApi = SourcesApiImpl(
                AuthStorageService,
                WebClient.forActivity
            )
        ).perform()

    }

    private val enableSolvaRenCallback = object : EnableSolvaRen.Callback {
        override fun onAuthenticationError(throwable: Throwable) {
            view?.showLoading(false)
            view?.enableButtons()
            view?.presentErrorAuthenticatingSolvaRen(throwable)
        }

        override fun onSuccess(newSources: List<TrackingStatus>) {
            view?.showLoading(false)
            view?.enableButtons()
            view?.navigateToNextScreen()
        }

        override fun onError(throwable: Throwable) {
            view?.showLoading(false)
            view?.enableButtons()
            view?.presentErrorSavingSources(throwable)
        }
    }

    /**
     * Runs enabling with the caller's types and skips the permission and location checks in
     * onActivateClicked.
     */
    fun onFineLocationGranted(types: List<TransactionType>) {
        enableSolvaRen(types)
    }

    fun onFineLocationDenied() {
        viewReference.get()?.presentErrorLocationNeededForAutoTracking()
    }

}
