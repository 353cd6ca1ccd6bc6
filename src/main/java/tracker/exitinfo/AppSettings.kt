package tracker.exitinfo

import android.os.Build
import de.solvaren.tracker.BuildConfig
import javax.inject.Inject

/**
 * What the build and the Android version allow.
 */
class AppSettings @Inject constructor() {
    fun isDebugBuild() = BuildConfig.DEBUG

    /**
     * From Android 12 on, PendingIntents must state their mutability; Play services fill in
     * the extras of the tracker's intents, so they are mutable.
     */
    fun isMutable() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * From Android 12 on, the user may grant approximate location only, so it is asked for as well.
     */
    fun isCoarseLocationAllowed() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * From Android 10 on, background location and activity recognition are permissions of their own.
     */
    fun isBackgroundLocationAllowed() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
