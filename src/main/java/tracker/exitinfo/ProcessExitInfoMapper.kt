/*
 * Turns an Android ApplicationExitInfo into a ProcessExitInfo for logging. toExitInfo formats the
 * timestamp through DateFormatter. It replaces the numeric reason and importance codes with
 * strings that pair the raw value with its constant name, using two private when-lookups.
 */
package tracker.exitinfo

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import app.geo.DateFormatter

/**
 * pss, rss and the nullable description are copied unchanged; userHandle is kept only as its
 * toString text.
 */
internal fun ApplicationExitInfo.toExitInfo(): ProcessExitInfo {
    return ProcessExitInfo(
        timestamp = DateFormatter.formatUtcTimestamp(this.timestamp),
        reason = this.reasonName(),
        importance = this.importanceName(),
        user = this.userHandle.toString(),
        processName = this.processName,
        pss = this.pss,
        rss = this.rss,
        description = this.description,
    )
}

/**
 * Matches importance against the RunningAppProcessInfo constants; a value matching none of them
 * yields the fixed string "-1 (IMPORTANCE_INVALID)", whatever the actual value was.
 */
private fun ApplicationExitInfo.importanceName(): String {
    return when (importance) {
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> "${importance} (IMPORTANCE_FOREGROUND)"
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> "$importance (IMPORTANCE_FOREGROUND_SERVICE)"
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE -> "$importance (IMPORTANCE_PERCEPTIBLE)"
        // IMPORTANCE_PERCEPTIBLE_PRE_26 is a separate constant from IMPORTANCE_PERCEPTIBLE, so
        // each needs its own branch to be named.
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE_PRE_26 -> "$importance (IMPORTANCE_PERCEPTIBLE_PRE_26)"
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE -> "$importance (IMPORTANCE_VISIBLE)"
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE -> "$importance (IMPORTANCE_SERVICE)"
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING -> "$importance (IMPORTANCE_TOP_SLEEPING)"
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE -> "$importance (IMPORTANCE_CANT_SAVE_STATE)"
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED -> "$importance (IMPORTANCE_CACHED)"
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE -> "$importance (IMPORTANCE_GONE)"
        else -> "-1 (IMPORTANCE_INVALID)"
    }
}

/**
 * Uses the same scheme for exit reasons: REASON_CRASH, for example, becomes "4 (REASON_CRASH)",
 * and an unlisted code falls through to "-1 (REASON_INVALID)". Naming a new reason means adding a
 * branch here.
 */
private fun ApplicationExitInfo.reasonName(): String {
    return when (reason) {
        ApplicationExitInfo.REASON_UNKNOWN -> "$reason (REASON_UNKNOWN)"
        ApplicationExitInfo.REASON_EXIT_SELF -> "$reason (REASON_EXIT_SELF)"
        ApplicationExitInfo.REASON_SIGNALED -> "$reason (REASON_SIGNALED)"
        ApplicationExitInfo.REASON_LOW_MEMORY -> "$reason (REASON_LOW_MEMORY)"
        ApplicationExitInfo.REASON_CRASH -> "$reason (REASON_CRASH)"
        ApplicationExitInfo.REASON_CRASH_NATIVE -> "$reason (REASON_CRASH_NATIVE)"
        ApplicationExitInfo.REASON_ANR -> "$reason (REASON_ANR)"
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "$reason (REASON_INITIALIZATION_FAILURE)"
        ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "$reason (REASON_PERMISSION_CHANGE)"
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "$reason (REASON_EXCESSIVE_RESOURCE_USAGE)"
        ApplicationExitInfo.REASON_USER_REQUESTED -> "$reason (REASON_USER_REQUESTED)"
        ApplicationExitInfo.REASON_USER_STOPPED -> "$reason (REASON_USER_STOPPED)"
        ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "$reason (REASON_DEPENDENCY_DIED)"
        ApplicationExitInfo.REASON_OTHER -> "$reason (REASON_OTHER)"
        else -> "-1 (REASON_INVALID)"
    }
}
