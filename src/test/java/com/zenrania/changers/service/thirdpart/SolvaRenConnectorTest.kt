package com.zenrania.changers.service.thirdpart

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import app.entry.SdkInitializer
import app.tracking.SolvaRenSdk
import backend.BackendServer
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.presentation.onboarding.EnableSolvaRenActivity
import de.solvaren.tracker.SolvaRen
import de.solvaren.tracker.internal.services.state.StateForegroundService
import de.solvaren.tracker.internal.work.EventBatchTransmitterWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Background tracking: the onboarding's prompt connects the tracking SDK on the server, the
 * connector starts the SDK that App set up, and the SDK's transmissions reach the connector,
 * which keeps them in the prefs.
 */
@RunWith(RobolectricTestRunner::class)
class SolvaRenConnectorTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = CoreTestSupport.startBackend()
        CoreTestSupport.signIn()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // the system creates the SDK's foreground service when the SDK binds to it
        val service = Robolectric.buildService(StateForegroundService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, StateForegroundService::class.java), service.get().onBind(Intent())
        )
        // a new process: the SDK's singletons, which outlive a test's App, start empty, and App sets the SDK up
        SdkInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        SolvaRenSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        App.setupSolvaRen(app)
        service.create()
    }

    @After
    fun tearDown() = CoreTestSupport.stopBackend(server)

    @Test
    fun enabledTrackingStartsTheSdkAndCountsItsTransmissions() {
        val prompt = Robolectric.buildActivity(EnableSolvaRenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        prompt.findViewById<View>(R.id.btn_primary).performClick()
        CoreTestSupport.waitFor("connected, next screen") { shadowOf(app).nextStartedActivity != null }
        assertTrue(App.prefs().solvaRenToken.isNotBlank())
        assertTrue(runBlocking(Dispatchers.IO) {
            App.room.trackingStatusDao().getAllTrackingStatus().any { it.sourceId == TrackingSource.MOTION_TAG }
        })

        SolvaRenConnector.startSolvaRenFromBackground()
        CoreTestSupport.waitFor("tracking") { SolvaRen.getInstance().isTrackingActive() }
        // the SDK's batch upload, as WorkManager runs it once the SDK has stored its first events
        CoreTestSupport.waitFor("transmission counted") {
            runBlocking { CoreTestSupport.worker(EventBatchTransmitterWorker::class.java).doWork() }
            App.prefs().solvaRenTransmissionCount > 0
        }
        assertTrue(App.prefs().solvaRenFirstTransmission.isNotBlank())
        assertEquals(0, App.prefs().solvaRenErrorCount)
    }
}
