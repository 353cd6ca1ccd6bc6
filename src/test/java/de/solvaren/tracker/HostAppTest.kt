/*
 * Robolectric tests that join the tracker SDK to the app against a local backend.
 * App.setupSolvaRen runs inside initialize, and EnableSolvaRen is carried out through its
 * callback. The test waits for the callback's result, starts tracking from the background and
 * checks the foreground notification. Location fixes are then fed to the tracker, the upload
 * worker is run by hand, and the test checks that the server got one batch and the app lists one
 * undefined journey. A separate test has the Play Services shadow report that location settings
 * need a resolution and checks that the enable prompt launches the resolution's intent sender.
 */
package de.solvaren.tracker

import android.location.Location
import android.app.PendingIntent
import android.content.Intent
import android.location.LocationManager
import android.view.View
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.zenrania.changers.presentation.onboarding.EnableSolvaRenActivity
import com.zenrania.changers.tracking.service.PlayServicesLocation
import org.robolectric.Robolectric
import android.os.SystemClock
import app.location.LocationTracker
import backend.BackendServer
import backend.answer
import backend.onIo
import backend.register
import com.google.android.gms.location.LocationResult
import com.zenrania.changers.CoreTestSupport.online
import com.zenrania.changers.CoreTestSupport.worker
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.settings.SourcesApiImpl
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.usecase.settings.EnableSolvaRen
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.thirdpart.SolvaRenConnector
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.shared.RepositoryFactory
import de.solvaren.tracker.internal.work.EventBatchTransmitterWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The SDK as the app joins it: App starts it with the app's notification and SolvaRenConnector as its callback,
 * enabling it as a tracking source fetches its token from the replacement server, the background start hands
 * that token on, and the uploaded trip comes back as a journey for the user to define.
 */
@Config(application = App::class)
class HostAppTest : TrackerTest() {
    /**
     * A fresh backend server for each test instance. It is started and stopped around every test.
     */
    private val server = BackendServer()

    @Before
    fun startServer() {
        // The server's address must be in the system property before online(), because the app's
        // clients read the backend from it.
        System.setProperty("changers.backend", server.start())
        online()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * A fused fix at longitude 13.40 with 8 m accuracy. For example, fix(60, 52.50) has a wall
     * time one minute back and an elapsed-realtime stamp of the current moment.
     */
    private fun fix(secondsAgo: Long, latitude: Double) = Location("fused").apply {
        this.latitude = latitude
        longitude = 13.40
        accuracy = 8f
        time = System.currentTimeMillis() - secondsAgo * 1000
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Test
    @Config(shadows = [PlayServicesLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun thePromptAsksPlayServicesToSwitchLocationOn() {
        grantPermissions()
        // App.setupSolvaRen runs as the SDK's initialisation, so the app's own notification and
        // callback are in place.
        initialize { App.setupSolvaRen(app) }
        // With location off, the prompt has to ask for it.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val dialog = PendingIntent.getActivity(app, 0, Intent("com.google.android.gms.location.settings.CHECK_SETTINGS"), PendingIntent.FLAG_IMMUTABLE)
        // The shadow's settings check fails with a resolvable error that carries the dialog intent
        // above.
        PlayServicesLocation.settingsFailure = ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, dialog))
        val prompt = Robolectric.buildActivity(EnableSolvaRenActivity::class.java).setup().get()
        idle()

        prompt.findViewById<View>(R.id.btn_primary).performClick()
        idle()

        // The primary button must start the resolution's intent sender, with request code 707, for
        // the test to pass.
        val request = shadowOf(prompt).lastIntentSenderRequest
        assertEquals(707, request.requestCode)
        assertEquals(dialog.intentSender, request.intentSender)
    }

    @Test
    fun theAppTracksWithItsNotificationAndTheUploadedTripBecomesAJourney() {
        register()
        grantPermissions()
        initialize { App.setupSolvaRen(app) }
        val io = CoroutineScope(Dispatchers.IO)
        // The block receives done, and every callback path calls it with either the new sources or
        // the throwable. This makes the asynchronous enabling wait for its outcome.
        answer<List<TrackingStatus>> { done ->
            EnableSolvaRen(object : EnableSolvaRen.Callback {
                override fun onSuccess(newSources: List<TrackingStatus>) = done(newSources)
                override fun onError(throwable: Throwable) = done(throwable)
                override fun onAuthenticationError(throwable: Throwable) = done(throwable)
            }, io, io, RepositoryFactory.createSolvaRenAuthTokenRepo(), RepositoryFactory.createTrackingStatusesRepository(),
                true, false, SourcesApiImpl(AuthStorageService, WebClient.forActivity)).perform()
        }

        // The background start relies on the token fetched above, and the wait confirms that
        // tracking actually began.
        SolvaRenConnector.startSolvaRenFromBackground()
        waitFor { sdk.isTrackingActive() }
        idle()
        // The service stays in the foreground under the app's notification, whose text comes from
        // notification_tracking_active.
        val shown = shadowOf(stateForegroundService()).lastForegroundNotification
        assertEquals(app.getString(R.string.notification_tracking_active), shadowOf(shown).contentText)

        // Two fixes one minute apart and 0.01° of latitude apart go straight to the tracker
        // registered under this name.
        graph<LocationTracker>("activityTransitionProvider").onLocationResult(LocationResult.create(listOf(fix(60, 52.50), fix(0, 52.51))))
        waitFor { "Waypoint" in storedTypes() }
        // Wifi and connectivity are set before the worker runs, so the upload is not held back.
        useWifi()
        online()
        runBlocking { worker(EventBatchTransmitterWorker::class.java).doWork() }

        // Exactly one batch reached the server, and the app then counts one transmission. The
        // journey list and the count each show one undefined journey.
        assertEquals(1, server.eventBatches.size)
        waitFor { App.prefs().solvaRenTransmissionCount == 1 }
        assertEquals(1, onIo { RepositoryFactory.createUndefinedJourneysRepository().fresh(0, 20) }.size)
        assertEquals(1, onIo { RepositoryFactory.createUndefinedJourneyCountRepository().fresh() })
    }
}
