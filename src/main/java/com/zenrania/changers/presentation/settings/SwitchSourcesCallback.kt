/*
 * Turns the results of the source-enable and disconnect use cases into screen updates on the
 * presenter's view. Auth-needed callbacks open each provider's auth URL in a browser. Garmin is
 * the exception: it is handed to the presenter on an IO coroutine. Failure callbacks clear the
 * all-sources loading state and then show a provider-specific error, while success callbacks
 * re-read tracking sources through the presenter. Every view call goes through
 * viewReference.get()?, so it is skipped whenever that returns null.
 */
package com.zenrania.changers.presentation.settings

import com.zenrania.changers.data.repository.UnknownException
import com.zenrania.changers.data.web.settings.FitbitApi
import com.zenrania.changers.data.web.settings.MisfitApi
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.usecase.settings.DisconnectSource
import com.zenrania.changers.domain.usecase.settings.EnableFitbit
import com.zenrania.changers.domain.usecase.settings.EnableGarmin
import com.zenrania.changers.domain.usecase.settings.EnableGoogleFit
import com.zenrania.changers.domain.usecase.settings.EnableMisfit
import com.zenrania.changers.domain.usecase.settings.EnableSolvaRen
import com.zenrania.changers.domain.usecase.settings.EnableRuntastic
import com.zenrania.changers.domain.usecase.settings.EnableStepCounter
import com.zenrania.commonclient.shared.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SwitchSourcesCallback(private val presenter: MoreScreenPresenter) :
    EnableGoogleFit.Callback, EnableFitbit.Callback, EnableMisfit.Callback,
    EnableRuntastic.Callback, EnableGarmin.Callback, EnableSolvaRen.Callback,
    EnableStepCounter.Callback, DisconnectSource.Callback {

    override fun onFitbitAuthNeeded() {
        presenter.viewReference.get()?.launchInBrowser(FitbitApi.authUrl())
    }

    override fun onMisfitAuthNeeded() {
        presenter.viewReference.get()?.launchInBrowser(MisfitApi.authUrl())
    }

    override fun onRuntasticAuthNeeded() {
        presenter.viewReference.get()?.launchInBrowser(presenter.runtasticApi.authUrl())
    }

    override fun onRuntasticAuthFailed() {
        presenter.viewReference.get()?.showAllSourcesLoading(false)
        presenter.viewReference.get()?.presentErrorAuthenticatingRuntastic()
    }

    override fun onFitbitAuthFailed() {
        presenter.viewReference.get()?.showAllSourcesLoading(false)
        presenter.viewReference.get()?.presentErrorAuthenticatingFitbit()
    }

    override fun onMisfitAuthFailed() {
        presenter.viewReference.get()?.showAllSourcesLoading(false)
        presenter.viewReference.get()?.presentErrorAuthenticatingMisfit()
    }

    override fun onGarminAuthNeeded() {
        // GlobalScope with Dispatchers.IO makes this callback return at once, and the Garmin work
        // is not cancelled with any presenter scope.
        GlobalScope.launch(Dispatchers.IO) {
            presenter.onGarminAuthNeeded()
        }
    }

    override fun onGarminAuthFailed() {
        // Loading is cleared before the error is shown, the same order used by the other
        // auth-failure callbacks.
        presenter.viewReference.get()?.showAllSourcesLoading(false)
        presenter.viewReference.get()?.presentErrorAuthenticatingGarmin()
    }

    /**
     * Logs the error and shows it as the SolvaRen authentication error.
     */
    override fun onAuthenticationError(throwable: Throwable) {
        Logger.e("MoreScreenPresenter", throwable)
        presenter.viewReference.get()?.showAllSourcesLoading(false)
        presenter.viewReference.get()?.presentErrorAuthenticatingSolvaRen(throwable)
    }

    override fun onSuccess() {
        // No new list arrives with this result, so the screen is refreshed by reading the sources
        // again.
        presenter.readTrackingSources(true)
    }

    override fun onSuccess(newSources: List<TrackingStatus>) {
        presenter.viewReference.get()?.showAllSourcesLoading(false)
        // The new statuses go through the same callback a normal read uses, so the view updates
        // before the re-read below finishes.
        presenter.readTrackingSourcesCallback.onSuccess(newSources)
        // Battery optimisation is only raised when the new list has a step counter or SolvaRen
        // source.
        if (newSources.any {
                // Matches STEP_COUNTER and MOTION_TAG ids; a list with neither, such as only
                // MANUAL entries, skips the request.
                it.sourceId == TrackingSource.STEP_COUNTER ||
                        it.sourceId == TrackingSource.MOTION_TAG
            }) {
            presenter.viewReference.get()?.requestDisableBatteryOptimizations()
        }
        // A fresh read follows even after the immediate update, so the screen ends on whatever the
        // read returns.
        presenter.readTrackingSources(true)
    }

    override fun onError(throwable: Throwable) {
        Logger.e("MoreScreenPresenter", throwable)
        // UnknownException gets the generic error presentation, and every other failure is shown
        // as a failure to save sources. Loading is cleared after the error here, unlike the
        // auth-failure paths.
        if (throwable is UnknownException) {
            presenter.viewReference.get()?.presentError(throwable)
        } else {
            presenter.viewReference.get()?.presentErrorSavingSources(throwable)
        }
        presenter.viewReference.get()?.showAllSourcesLoading(false)
    }
}
