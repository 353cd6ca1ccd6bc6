/*
 * Checks that toExitInfo renders an ApplicationExitInfo's time as ISO-8601 UTC, and its reason and
 * importance as the code followed by the constant's name.
 */
package tracker.exitinfo

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

@RunWith(RobolectricTestRunner::class)
class ProcessExitInfoMapperTest {

    @Test
    fun exitReasonsAreNamedAndUnknownCodesMarkedInvalid() {
        val info = ApplicationExitInfoBuilder.newBuilder()
            .setTimestamp(0)
            .setReason(ApplicationExitInfo.REASON_LOW_MEMORY)
            .setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            .setProcessName("com.zenrania.changers")
            .build()
            .toExitInfo()

        assertEquals("1970-01-01T00:00:00Z", info.timestamp)
        assertEquals("3 (REASON_LOW_MEMORY)", info.reason)
        assertEquals("100 (IMPORTANCE_FOREGROUND)", info.importance)

        // Reason 99 and importance 42 match no constant, so both come out as -1 with the INVALID
        // name rather than keeping the raw number.
        val unknown = ApplicationExitInfoBuilder.newBuilder().setReason(99).setImportance(42).setProcessName("p").build().toExitInfo()
        assertEquals("-1 (REASON_INVALID)", unknown.reason)
        assertEquals("-1 (IMPORTANCE_INVALID)", unknown.importance)
    }
}
