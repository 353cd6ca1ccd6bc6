/*
 * Wraps the static Play services SettingsClient lookup in an injectable instance, one client per
 * call.
 */
package app.sensors

import android.app.Activity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient

class SettingsClientProvider {
    fun getSettingsClient(activity: Activity): SettingsClient =
        LocationServices.getSettingsClient(activity)
}
