/*
 * Holds one process exit record as readable strings plus its memory sizes.
 */
package tracker.exitinfo

internal data class ProcessExitInfo(
    val timestamp: String,
    val reason: String,
    val importance: String,
    val user: String,
    val processName: String,
    val pss: Long,
    val rss: Long,
    val description: String?
)
