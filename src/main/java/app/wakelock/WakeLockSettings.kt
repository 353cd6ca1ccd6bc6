/*
 * The tag and timeout in milliseconds used by WakeLockController.acquire.
 */
package app.wakelock

data class WakeLockSettings(
    val tag: String,
    val timeoutMs: Long,
)
