/*
 * Holds at most one partial wake lock, which keeps the CPU running. Each acquire replaces the
 * previous lock, and the new lock times out automatically.
 */
package app.wakelock

import android.os.PowerManager
import javax.inject.Inject

class WakeLockController @Inject constructor(
    private val powerManager: PowerManager
) {
    private var wakeLock: PowerManager.WakeLock? = null

    fun acquire(settings: WakeLockSettings) {
        release()
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, settings.tag).apply {
            acquire(settings.timeoutMs)
        }
    }

    fun release() {
        // Skips release once the timeout has already freed the lock.
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
    }
}
