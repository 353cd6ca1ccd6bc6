/*
 * Logs this app's latest recorded process exit to the debugger, in debug builds only.
 */
package tracker.exitinfo

import android.app.ActivityManager
import app.tracking2.Debugger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProcessExitLogger @Inject constructor(
    private val activityManager: ActivityManager,
    private val buildManager: AppSettings,
    private val debugger: Debugger
) {

    fun logLastProcessExit() {
        if (!buildManager.isDebugBuild()) return
        val exitReasons = try {
            // A null package and pid 0 match any of this app's processes; a maximum of 1 keeps
            // only the latest. If the call throws IllegalArgumentException, nothing is logged.
            activityManager.getHistoricalProcessExitReasons(null, 0, 1)
        } catch (ignore: IllegalArgumentException) {
            listOf()
        }
        exitReasons.firstOrNull()?.toExitInfo()?.also {
            debugger.log(Debugger.Category.KILLING, it.toString())
        }
    }
}
