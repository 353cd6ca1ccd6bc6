/*
 * Reports whether device location is on, and asks Play services whether the current settings allow
 * a high-accuracy location request. Only a failed check is acted on. If the failure's status code
 * calls for resolution, the system settings dialog is launched on the given activity, and its
 * outcome returns to that activity under the caller's request code. If settings cannot be changed,
 * the failure is logged. A successful check does nothing.
 */
package app.sensors

import android.app.Activity
import android.content.IntentSender
import android.location.LocationManager
import android.util.Log
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationServiceManager @Inject constructor(
    private val locationManager: LocationManager,
    private val settingsClientProvider: SettingsClientProvider
) {
    fun isLocationEnabled(): Boolean {
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * Returns nothing; the caller sees a result only through its activity's result callback, and
     * only when a dialog was shown.
     */
    fun requestLocationSettings(activity: Activity, resolutionRequestCode: Int) {
        val locationSettingsRequest = buildSettingsRequest()
        settingsClientProvider.getSettingsClient(activity)
            .checkLocationSettings(locationSettingsRequest)
            .addOnFailureListener { exception ->
                handleSettingsException(activity, exception, resolutionRequestCode)
            }
    }

    private fun buildSettingsRequest(): LocationSettingsRequest {
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        return LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
            .build()
    }

    private fun handleSettingsException(
        activity: Activity,
        exception: Exception,
        resolutionRequestCode: Int
    ) {
        val statusCode = (exception as ApiException).statusCode
        // Any other status code falls through with no action and no log.
        when (statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                startResolution(activity, exception, resolutionRequestCode)
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                Log.e("SolvaRen", "Settings change unavailable")
        }
    }

    private fun startResolution(
        activity: Activity,
        exception: Exception,
        resolutionRequestCode: Int
    ) {
        try {
            // A RESOLUTION_REQUIRED failure is expected to be a ResolvableApiException, whose
            // intent opens the settings dialog; if sending that intent fails, the error is only
            // logged.
            val resolvable = exception as ResolvableApiException
            resolvable.startResolutionForResult(activity, resolutionRequestCode)
        } catch (e: IntentSender.SendIntentException) {
            Log.e("SolvaRen", Log.getStackTraceString(e))
        }
    }
}
