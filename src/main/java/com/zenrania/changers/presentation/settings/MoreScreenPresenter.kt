/*
 * Drives the tracking sources part of the settings screen. readTrackingSources loads the statuses
 * through ReadTrackingSources and shows them. Each click handler names an activity type and a
 * source and goes through switchSource, which hands an enabling or disconnecting action to
 * withConfirmation off the main thread. The switching use cases share one sources API, one
 * statuses repository and switchSourcesCallback. OAuth codes and the Garmin token that arrive
 * later go straight to the matching use case.
 */
package com.zenrania.changers.presentation.settings

import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.settings.SourcesApiImpl
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.DisconnectSource
import com.zenrania.changers.domain.usecase.settings.EnableFitbit
import com.zenrania.changers.domain.usecase.settings.EnableGarmin
import com.zenrania.changers.domain.usecase.settings.EnableGoogleFit
import com.zenrania.changers.domain.usecase.settings.EnableMisfit
import com.zenrania.changers.domain.usecase.settings.EnableRuntastic
import com.zenrania.changers.domain.usecase.settings.EnableStepCounter
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.settings.ReadTrackingSources
import com.zenrania.changers.app.App
import com.zenrania.changers.presentation.BasePresenter
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.service.translation.ITranslationService
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The tracking sources of the settings screen: which source tracks which activity, and switching
 * them, third-party sign-ins included (the OAuth codes come back through the fragment).
 */
class MoreScreenPresenter(view: View, translation: ITranslationService) :
    BasePresenter<MoreScreenPresenter.View>(WeakReference(view), translation) {

    /**
     * Everything the presenter asks of the screen. Each call goes through viewReference.get()?, so
     * it is skipped once the view is gone.
     */
    interface View : BasePresenter.BaseView {
        fun launchInBrowser(url: String)
        fun showAllSourcesLoading(loading: Boolean)
        fun showTrackingSources(statuses: List<TrackingStatus>)
        fun showProfile(profile: Profile)
        fun presentError(throwable: Throwable)
        fun presentErrorSavingSources(throwable: Throwable)
        fun presentErrorAuthenticatingFitbit()
        fun presentErrorAuthenticatingMisfit()
        fun presentErrorAuthenticatingRuntastic()
        fun presentErrorAuthenticatingGarmin()
        fun presentErrorRequestingGarminUrl()
        fun presentErrorAuthenticatingSolvaRen(throwable: Throwable)
        fun requestDisableBatteryOptimizations()
        fun showDisableSourceConfirmationDialog(
            type: TransactionType?, currentSource: TrackingSource,
            onAccept: () -> Unit, onCancel: () -> Unit
        )
        fun showSwitchSourcesConfirmationDialog(
            type: TransactionType, currentSource: TrackingSource, newSource: TrackingSource,
            onAccept: () -> Unit, onCancel: () -> Unit
        )
    }

    val runtasticApi = runtasticApiFactory()
    /**
     * A single sources API, built from the stored auth and the activity web client, serves every
     * switching use case.
     */
    val sourcesApiImpl = SourcesApiImpl(AuthStorageService, WebClient.forActivity)
    /**
     * The same instance goes to ReadTrackingSources and to every switching use case.
     */
    val trackingStatusesRepository = RepositoryFactory.createTrackingStatusesRepository()
    /**
     * Receives the outcome of every enable and disconnect use case started here.
     */
    val switchSourcesCallback = SwitchSourcesCallback(this)

    /**
     * The statuses last shown, re-shown when the user cancels a switch.
     */
    var lastStatusesRead: List<TrackingStatus>? = null

    /**
     * Cached, unrefreshable and fresh results are all shown the same way. A plain error only stops
     * the spinner and presents the error, leaving the list as it was.
     */
    val readTrackingSourcesCallback = object : ReadEntity.Callback<List<TrackingStatus>> {
        override fun onCachedResultReady(cachedVersion: List<TrackingStatus>) = show(cachedVersion)
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<TrackingStatus>) = show(cachedVersion)
        override fun onSuccess(entity: List<TrackingStatus>) = show(entity)
        override fun onError(throwable: Throwable) {
            viewReference.get()?.showAllSourcesLoading(false)
            viewReference.get()?.presentError(throwable)
        }

        private fun show(statuses: List<TrackingStatus>) {
            // Stored even when the view is gone, so the last list stays available.
            lastStatusesRead = statuses
            viewReference.get()?.showAllSourcesLoading(false)
            viewReference.get()?.showTrackingSources(statuses)
        }
    }

    override fun onUiShown() {
        // Reads without forcing a refresh, unlike readProfile.
        readTrackingSources(false)
    }

    fun readTrackingSources(forceRefresh: Boolean) {
        // The work runs in a new IO scope and results arrive in a new Main scope. LastSynced and
        // LastFailure go along with the forceRefresh flag.
        ReadTrackingSources(
            readTrackingSourcesCallback, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
            trackingStatusesRepository, LastSynced, LastFailure, forceRefresh
        ).perform()
    }

    fun readProfile() {
        // Only onCannotRefresh, onSuccess and onError are overridden. On a failed refresh the
        // cached profile is still shown.
        ReadProfile(object : ReadEntity.Callback<Profile> {
            override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
                viewReference.get()?.showProfile(cachedVersion)
            }
            override fun onSuccess(entity: Profile) {
                viewReference.get()?.showProfile(entity)
            }
            override fun onError(throwable: Throwable) {
                viewReference.get()?.presentError(throwable)
            }
        }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createProfileRepository(), LastSynced, LastFailure, true).perform()
    }

    /**
     * Each read builds a new scope, so every use case gets its own, not tied to the presenter.
     */
    private val io get() = CoroutineScope(Dispatchers.IO)
    private val main get() = CoroutineScope(Dispatchers.Main)

    /**
     * Switching on asks first when another automatic source tracks the type; switching off
     * always asks and falls back to manual tracking.
     */
    private fun switchSource(type: TransactionType, source: TrackingSource, enable: Boolean, enableSource: () -> Unit) {
        // GlobalScope on IO, so the step starts off the main thread and is not cancelled with the
        // screen. withConfirmation gets the type, the action and the source the type would move
        // to: the clicked source when enabling, or MANUAL with disconnect as the action when
        // disabling.
        GlobalScope.launch(Dispatchers.IO) {
            if (enable) {
                withConfirmation(type, enableSource, source)
            } else {
                withConfirmation(type, { disconnect(type) }, TrackingSource.MANUAL)
            }
        }
    }

    private fun disconnect(type: TransactionType) {
        DisconnectSource(switchSourcesCallback, type, io, main, sourcesApiImpl, trackingStatusesRepository).perform()
    }

    private fun enableGoogleFit(type: TransactionType) {
        EnableGoogleFit(switchSourcesCallback, io, main, type, trackingStatusesRepository, sourcesApiImpl).perform()
    }

    private fun enableFitbit(code: String) {
        EnableFitbit(switchSourcesCallback, io, main, trackingStatusesRepository, code, sourcesApiImpl).perform()
    }

    private fun enableMisfit(code: String) {
        EnableMisfit(switchSourcesCallback, io, main, trackingStatusesRepository, code, sourcesApiImpl).perform()
    }

    private fun enableRuntastic(code: String) {
        EnableRuntastic(switchSourcesCallback, io, main, trackingStatusesRepository, code, sourcesApiImpl).perform()
    }

    /**
     * Without a token the use case asks for the Garmin sign-in (onGarminAuthNeeded); the chosen
     * activity is kept for completeGarminSignIn.
     */
    private fun enableGarmin(type: TransactionType) {
        // Overwritten on every Garmin enable, so only the last chosen type's code is kept.
        App.prefs().garminSelection = type.code
        EnableGarmin(switchSourcesCallback, io, main, sourcesApiImpl, trackingStatusesRepository, type, "", "").perform()
    }

    /**
     * Fitbit, Misfit, Runtastic and the step counter switch walking only, while Garmin and Google
     * Fit have one handler per activity type.
     */
    fun onFitbitClicked(enable: Boolean) =
        switchSource(TransactionType.ACTIVITY_WALKING, TrackingSource.FITBIT, enable) { enableFitbit("") }

    fun onMisfitClicked(enable: Boolean) =
        switchSource(TransactionType.ACTIVITY_WALKING, TrackingSource.MISFIT, enable) { enableMisfit("") }

    fun onRuntasticClicked(enable: Boolean) =
        switchSource(TransactionType.ACTIVITY_WALKING, TrackingSource.RUNTASTIC, enable) { enableRuntastic("") }

    fun onGarminCyclingClicked(enable: Boolean) =
        switchSource(TransactionType.ACTIVITY_CYCLING, TrackingSource.GARMIN, enable) { enableGarmin(TransactionType.ACTIVITY_CYCLING) }

    fun onGarminWalkingClicked(enable: Boolean) =
        switchSource(TransactionType.ACTIVITY_WALKING, TrackingSource.GARMIN, enable) { enableGarmin(TransactionType.ACTIVITY_WALKING) }

    fun onGFitCyclingClicked(enable: Boolean) =
        switchSource(TransactionType.ACTIVITY_CYCLING, TrackingSource.GOOGLE_FIT, enable) { enableGoogleFit(TransactionType.ACTIVITY_CYCLING) }

    fun onGFitWalkingClicked(enable: Boolean) =
        switchSource(TransactionType.ACTIVITY_WALKING, TrackingSource.GOOGLE_FIT, enable) { enableGoogleFit(TransactionType.ACTIVITY_WALKING) }

    fun onStepCounterClicked(enable: Boolean) =
        switchSource(TransactionType.ACTIVITY_WALKING, TrackingSource.STEP_COUNTER, enable) {
            // The step counter use case takes no activity type.
            EnableStepCounter(switchSourcesCallback, io, main, trackingStatusesRepository, sourcesApiImpl).perform()
        }

    /**
     * Manual tracking on means the type's automatic source is disconnected.
     */
    fun onManualBikingClicked(enable: Boolean) {
        // Only a click that turns manual on does anything. Passing false sends switchSource down
        // its disconnect path with MANUAL, so the empty lambda never runs, and a click turning
        // manual off is ignored.
        if (enable) switchSource(TransactionType.ACTIVITY_CYCLING, TrackingSource.MANUAL, false) {}
    }

    fun onManualWalkingClicked(enable: Boolean) {
        if (enable) switchSource(TransactionType.ACTIVITY_WALKING, TrackingSource.MANUAL, false) {}
    }

    /**
     * The code from the tracker's sign-in goes straight to the use case, without passing through
     * withConfirmation again.
     */
    fun onFitbitCodeReceived(code: String) = enableFitbit(code)

    fun onMisfitCodeReceived(code: String) = enableMisfit(code)

    fun onRuntasticCodeReceived(code: String) = enableRuntastic(code)

    fun onGarminTokenReceived(oauthToken: String, oauthVerifier: String) {
        // Launched in GlobalScope on IO, so the sign-in completes off the main thread even if the
        // screen goes away.
        GlobalScope.launch(Dispatchers.IO) { completeGarminSignIn(oauthToken, oauthVerifier) }
    }
}
