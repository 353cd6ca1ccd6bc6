package app.power

import android.content.Intent
import android.os.BatteryManager
import de.solvaren.tracker.internal.core.events.batch.Battery
import de.solvaren.tracker.internal.core.events.batch.BatterySettings

/**
 * Turns the battery broadcast and the power settings into events.
 */
class BatteryProvider(private val chargingState: ChargingState) {

    /**
     * The level in percent of the broadcast's scale; -1 when the broadcast carries no level.
     */
    fun getBattery(timestamp: Long, intent: Intent): Battery {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val percent = if (level >= 0 && scale > 0) level * 100 / scale else -1
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        return Battery(timestamp, percent, charging)
    }

    fun getBatterySettings(timestamp: Long) =
        BatterySettings(timestamp, chargingState.isPowerSaveMode(), chargingState.isIgnoringBatteryOptimizations())
}
