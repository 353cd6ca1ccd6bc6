/*
 * Robolectric tests of the tracker SDK's public calls through the TrackerTest helpers. They cover
 * settings kept and changed, start and stop in the foreground, a start refused without a user
 * token, permission and location checks, the first upload queued and data cleared. Most tests call
 * initialize first. Tracking only runs with a user token and granted permissions, and the state
 * machine's value is checked along the way.
 */
package de.solvaren.tracker

import android.Manifest
import android.location.LocationManager
import androidx.core.app.NotificationCompat
import androidx.work.WorkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import state.MachineState

class SolvaRenTest : TrackerTest() {

    @Test
    fun initializeKeepsTheHostSettingsAndTakesChanges() {
        // The host's settings begin with wifi-only transfer on and the host notification.
        initialize(Settings(notification, isWifiOnlyDataTransfer = true))

        val changed = NotificationCompat.Builder(app, "tracking").build()
        // Both changes after initialize must show up in getSettings.
        sdk.useWifiOnlyDataTransfer(false)
        sdk.notification(changed)

        assertFalse(sdk.getSettings().isWifiOnlyDataTransfer)
        assertSame(changed, sdk.getSettings().notification)
        assertEquals(MachineState.Started, state())
    }

    @Test
    fun startRunsTrackingInTheForegroundWithTheHostNotificationAndStopEndsIt() {
        startTracking()

        assertTrue(sdk.isTrackingActive())
        // Right after start, tracking is active while the state machine is still in Starting.
        assertEquals(MachineState.Starting, state())
        // assertSame checks that the service runs under the host's own notification object, not a
        // copy.
        assertSame(notification, shadowOf(stateForegroundService()).lastForegroundNotification)
        // the wake lock held while the service was being bound is let go once it runs
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)

        sdk.stop()
        idle()

        assertFalse(sdk.isTrackingActive())
        assertTrue(shadowOf(stateForegroundService()).isForegroundStopped)
        // Stopping stores ToggleStandby and ToggleTracking events, which may arrive after stop
        // returns.
        waitFor { storedTypes().containsAll(listOf("ToggleStandby", "ToggleTracking")) }
    }

    @Test
    fun startWithoutUserTokenIsRefused() {
        initialize()

        // runCatching captures the exception so the test can check its type and confirm that
        // tracking stayed off.
        val error = runCatching { sdk.start() }.exceptionOrNull()

        assertTrue(error is IllegalStateException)
        assertFalse(sdk.isTrackingActive())
    }

    @Test
    fun userTokenIsKeptAndTheFirstStartUploadsAtOnce() {
        grantPermissions()
        initialize()

        // The token is set before start, and getUserToken must return it unchanged.
        sdk.userToken("user-jwt")
        sdk.start()

        assertEquals("user-jwt", sdk.getUserToken())
        // The first start queues exactly one on-demand transmitter job under this unique name.
        val work = uniqueWork("solvaren_tracker_on_demand_transmitter_work")
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }

    @Test
    fun missingPermissionsAreReportedAndKeepTrackingWaiting() {
        initialize()
        sdk.userToken("user-jwt")

        sdk.start()

        assertFalse(sdk.hasRequiredPermissions())
        // Nothing is granted, so every required permission is denied, background location among
        // them.
        assertEquals(sdk.getRequiredPermissions(), sdk.getDeniedRequiredPermissions())
        assertTrue(sdk.getRequiredPermissions().contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
        assertEquals(MachineState.Suspended, state())
        assertFalse(sdk.isTrackingActive())

        // After the grant, the same calls report nothing missing, so the check runs again on each
        // call.
        grantPermissions()
        assertTrue(sdk.hasRequiredPermissions())
        assertTrue(sdk.getDeniedRequiredPermissions().isEmpty())
    }

    @Test
    fun locationSettingsFollowTheDevice() {
        initialize()

        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)

        // The location check follows the device's setting, which is off here.
        assertFalse(sdk.hasRequiredLocationSettings())
    }

    @Test
    fun clearDataStopsTrackingAndEmptiesTheEventStore() {
        startTracking()
        // Tracking has produced stored events before they are cleared.
        waitFor { storedEvents().isNotEmpty() }

        // clearData both stops tracking and empties the store. The emptying may finish later,
        // hence the wait below.
        sdk.clearData()

        assertFalse(sdk.isTrackingActive())
        waitFor { storedEvents().isEmpty() }
    }
}
