package app.power

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager
import tracker.exitinfo.AppSettings

/**
 * Reads the device's power state: charging, screen, power save mode and battery optimisation.
 */
class ChargingState(
    private val application: Application,
    private val powerManager: PowerManager,
    private val config: AppSettings,
) {
    /**
     * Reads the sticky battery broadcast; no broadcast counts as not charging.
     */
    fun isCharging(): Boolean {
        val intent = application.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    fun isScreenOn(): Boolean = powerManager.isInteractive

    fun isPowerSaveMode(): Boolean = powerManager.isPowerSaveMode

    fun isIgnoringBatteryOptimizations(): Boolean =
        powerManager.isIgnoringBatteryOptimizations(application.packageName)
}
