/*
 * Decides whether tracking may run for the active session and puts the state controller into or
 * out of standby to match. It also exposes permission and location-setting queries to callers.
 * Location-settings resolution is delegated unchanged to LocationServiceManager.
 */
package app.sensors

import android.app.Activity
import dagger.Lazy
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking
import javax.inject.Inject
import javax.inject.Singleton
import session.Session

/**
 * Controller for tracking states
 */
@Singleton
class TrackingController @Inject constructor(
    private val permissionManager: PermissionChecker,
    private val locationServiceManager: LocationServiceManager,
    private val lazyStateController: Lazy<control.TrackingController>,
    private val session: Session
) {
    /**
     * Checks run in the order session, permissions, location. The first failing check sets the
     * standby reason, so missing permissions take precedence over disabled location. Returns true
     * only after exitStandby has been called.
     */
    fun tryStartTracking(): Boolean {
        if (!session.isSessionActive()) {
            // we are not tracking anyway
            return false
        }

        // Fetched only after the session check, so an inactive session never creates the lazy
        // state controller.
        val controller = lazyStateController.get()

        // 1. Checks for all permissions
        if (!permissionManager.hasAllPermissions()) {
            controller.enterStandby(ToggleTracking.Reason.PERMISSION)
            return false
        }

        // 2. Check for location status -> if location services are on
        if (!locationServiceManager.isLocationEnabled()) {
            controller.enterStandby(ToggleTracking.Reason.LOCATION_SERVICE)
            return false
        }

        controller.exitStandby(session.getResumeReason())
        return true
    }

    fun getDeniedRequiredPermissions(): List<String> =
        permissionManager.missingPermissions

    fun getRequiredPermissions(): List<String> = permissionManager.requiredPermissions

    fun isLocationServiceEnabled(): Boolean =
        locationServiceManager.isLocationEnabled()

    fun hasRequiredPermissions(): Boolean = permissionManager.hasAllPermissions()

    fun resolveLocationSettings(activity: Activity, resolutionRequestCode: Int) {
        locationServiceManager.requestLocationSettings(activity, resolutionRequestCode)
    }
}
