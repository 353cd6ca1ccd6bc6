/*
 * Connects the app to the SolvaRen tracking SDK. It takes in SDK events and records transmission
 * successes and errors in app preferences and analytics, and it starts, stops or disconnects
 * tracking. Activation checks permissions first, then location settings, then runs EnableSolvaRen,
 * whose success restarts the SDK with the stored token. startTracking and
 * startSolvaRenFromBackground read stored tracking statuses on the IO dispatcher and start the SDK
 * only when a MOTION_TAG status exists and tracking is not already active. disconnect asks the
 * server first and stops the SDK only when the response confirms the disconnect.
 */
package com.zenrania.changers.service.thirdpart

import android.text.TextUtils

import com.zenrania.changers.ServiceStarter
import com.zenrania.changers.app.App
import com.zenrania.changers.app.StatusReader
import com.zenrania.changers.data.permissions.PermissionManager
import com.zenrania.changers.data.web.settings.SourcesApiImpl
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.settings.EnableSolvaRen
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.tracking.TrackingApi
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.shared.Logger

import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.tracking.TrackingSourceService

import de.solvaren.tracker.Event
import de.solvaren.tracker.SolvaRen
import de.solvaren.tracker.TransmissionEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Singleton registered as the SolvaRen SDK callback; it also wraps start, stop and disconnect of
 * the SDK for the app.
 */
object SolvaRenConnector : SolvaRen.Callback {

    override fun onEvent(event: Event) {
        Logger.logIfDebug(Logger.tag(this), "Motion tag event: " + event)

        // The timestamp is formatted once per event, so the first-transmission, last-transmission
        // and last-error fields all use the same full date-time text.
        val now = DateTime.now().toString(DateTimeFormat.fullDateTime())

        if (event is TransmissionEvent.Success) {
            App.analytics().sendBasicEvent("tracking", "tracking.motion_tag.transmit")
            Logger.logIfDebug(Logger.tag(this), "Motion tag just transmitted data")

            // The first-transmission time is written only while the stored value is blank, so
            // later successes leave it unchanged. After three successes the count is 3 and the
            // first time is that of the first success.
            if (App.prefs().solvaRenFirstTransmission.isBlank()) {
                App.prefs().solvaRenFirstTransmission = now
            }

            App.prefs().solvaRenLastTransmission = now
            App.prefs().solvaRenTransmissionCount = App.prefs().solvaRenTransmissionCount + 1
        } else if (event is TransmissionEvent.Error) {
            App.analytics().sendEventWithLabel("tracking",
                "tracking.motion_tag.error", event.errorMessage)
            Logger.logIfDebug(Logger.tag(this), "Motion tag cannot transmit data")

            // Errors update only the error fields and leave the transmission fields and count
            // untouched.
            App.prefs().solvaRenLastError = now
            App.prefs().solvaRenErrorCount = App.prefs().solvaRenErrorCount + 1
        } else {
            App.analytics().sendEventWithLabel("tracking",
                "tracking.motion_tag.unhandled", event.toString())
        }
    }

    /**
     * Each call handles at most one missing requirement. It either requests permissions or
     * requests location settings and then returns. It enables SolvaRen only when both are already
     * satisfied.
     */
    fun checkPermissionsAndActivate(activityContext: BaseActivity, all: Boolean) {
        // 1. check permissions
        if (!SolvaRen.getInstance().hasRequiredPermissions()) {
            val source = TrackingSource.MOTION_TAG

            val list: List<TransactionType>
            // The all flag picks solvaRenAll transaction types; otherwise only solvaRenMotorized
            // is used. startTracking makes the same choice.
            if (all) {
                list = TransactionType.solvaRenAll()
            } else {
                list = TransactionType.solvaRenMotorized()
            }

            PermissionManager.requestPermissionsFor(activityContext, source, list)
            return
        }

        // 2. location settings
        if (!SolvaRen.getInstance().hasRequiredLocationSettings()) {
            // The request code carries the all flag: 707 when all is true, 709 otherwise.
            SolvaRen.getInstance().requestRequiredLocationSettings(activityContext,
                if (all) 707 else 709)
            return
        }

        // otherwise
        enableSolvaRen(all)
    }

    /**
     * perform() runs the EnableSolvaRen use case with an IO scope, a Main scope, the token and
     * status repositories, and a sources API. SolvaRen itself is touched only from the success
     * callback.
     */
    private fun enableSolvaRen(all: Boolean) {
        EnableSolvaRen(object : EnableSolvaRen.Callback {
            override fun onSuccess(newSources: List<TrackingStatus>) {
                // whatever it did activate previously stop it
                if (SolvaRen.getInstance().isTrackingActive()) {
                    SolvaRen.getInstance().stop()
                }

                // The token is read from prefs when onSuccess runs, so the SDK receives whatever
                // value is stored at that moment.
                SolvaRen.getInstance().userToken(App.prefs().solvaRenToken)
                SolvaRen.getInstance().start()
            }

            // Both failure callbacks only report the throwable, so the SDK keeps its current
            // tracking state.
            override fun onError(throwable: Throwable) {
                ErrorReportService.report(throwable)
            }

            override fun onAuthenticationError(throwable: Throwable) {
                ErrorReportService.report(throwable)
            }
        }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createSolvaRenAuthTokenRepo(),
            RepositoryFactory.createTrackingStatusesRepository(),
            all, false, SourcesApiImpl(AuthStorageService, WebClient.forActivity)).perform()
    }

    /**
     * Returns without calling andThen when StatusReader reports SolvaRen as inactive. andThen runs
     * only after the server confirms the disconnect. Only onSuccess is overridden here, so request
     * failures go through BaseCallback's own handling.
     */
    fun disconnect(
            trackingApi: TrackingApi,
            activities: List<TransactionType>,
            andThen: () -> Unit = {}) {
        if (!StatusReader.isSolvaRenActive()) return

        trackingApi.disconnectSolvaRen(activities, object : BaseCallback<ITrackingApi.DisconnectThirdPartResponse>() {

            override fun onSuccess(result: ITrackingApi.DisconnectThirdPartResponse) {
                if (result.disconnect) {
                    SolvaRen.getInstance().stop()
                    // Third-party statuses are refreshed from the response list only after the SDK
                    // is stopped.
                    TrackingSourceService.updateThirdPartyStatuses(result.list)
                    andThen.invoke()
                } else {
                    // An unconfirmed disconnect leaves the SDK running and skips andThen.
                    ErrorReportService.report(AppError("Could not disconnect"))
                }
            }
        })
    }

    fun startTracking(trackingApi: TrackingApi, activity: BaseActivity, all: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            val allTrackingStatus = App.room.trackingStatusDao().getAllTrackingStatus()
            // Enabled means at least one stored status has the SolvaRen source.
            val solvaRenIsEnabled = allTrackingStatus.filter { it.sourceId == TrackingSource.MOTION_TAG }.isNotEmpty()

            // Nothing happens when tracking is already running or no SolvaRen status is stored.
            if (solvaRenIsEnabled && !SolvaRen.getInstance().isTrackingActive()) {
                // The token is read on the IO dispatcher. The checks and SDK calls that use it run
                // after switching to Main.
                val token = App.prefs().solvaRenToken
                withContext(Dispatchers.Main) {
                    if (!TextUtils.isEmpty(token)) {

                        // With a token present but permissions missing, this only requests them
                        // and does not start the SDK in this call.
                        if (!PermissionManager.allPermissionsGranted(activity, TrackingSource.MOTION_TAG)) {
                            val transactions: List<TransactionType>
                            if (all) {
                                transactions = TransactionType.solvaRenAll()
                            } else {
                                transactions = TransactionType.solvaRenMotorized()
                            }
                            PermissionManager.requestPermissionsFor(activity, TrackingSource.MOTION_TAG, transactions)
                        } else {
                            SolvaRen.getInstance().userToken(token)
                            SolvaRen.getInstance().start()
                        }
                    } else {
                        // An empty token falls back to the full activation flow, which may request
                        // permissions or settings, or run EnableSolvaRen.
                        checkPermissionsAndActivate(activity, all)
                    }
                }
            }
        }
    }

    /**
     * Background variant of startTracking: it has no activity, so it never requests permissions
     * and never runs the activation flow. It stays on the IO dispatcher, and when SolvaRen is
     * disabled or the token is empty it only logs under ServiceStarter's class name.
     */
    fun startSolvaRenFromBackground() {
        GlobalScope.launch(Dispatchers.IO) {
            val allTrackingStatus = App.room.trackingStatusDao().getAllTrackingStatus()
            val solvaRenIsEnabled = allTrackingStatus.filter { it.sourceId == TrackingSource.MOTION_TAG }.isNotEmpty()

            if (solvaRenIsEnabled) {
                if (!SolvaRen.getInstance().isTrackingActive()) {
                    val token = App.prefs().solvaRenToken
                    if (!TextUtils.isEmpty(token)) {
                        Logger.logIfDebug(ServiceStarter::class.java.simpleName, "Starting motion tag.")
                        SolvaRen.getInstance().userToken(token)
                        SolvaRen.getInstance().start()
                    } else {
                        Logger.logIfDebug(ServiceStarter::class.java.simpleName, "Motion tag token is empty.")
                    }
                }
            } else {
                Logger.logIfDebug(ServiceStarter::class.java.simpleName, "Motion tag is not enabled.")
            }
        }
    }

    /**
     * Stops the SDK directly, with no server call and no status update, unlike disconnect.
     */
    fun stop() {
        SolvaRen.getInstance().stop()
    }
}
