package session

import de.solvaren.tracker.internal.core.events.batch.Connectivity
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking

/**
 * The tracker's state that outlives the process: ids, the user token, the last position and
 * network, whether tracking is on, and the codes of the scheduled work.
 */
interface Session {
    var active: Boolean
    var latitude: Double
    var longitude: Double

    fun isActive(): Boolean
    fun isSessionActive(): Boolean

    fun deviceId(): String?
    fun storeDeviceId(deviceId: String)

    fun storedId(): String?
    fun storeId(id: String)
    fun counter(): Long
    fun setCounter(counter: Long)

    fun sessionId(): String?
    fun setSessionId(sessionId: String?)

    fun currentNetwork(): Connectivity.Status?
    fun updateNetwork(networkType: Connectivity.Status)

    fun setReason(reason: ToggleTracking.Reason)
    fun getResumeReason(): ToggleTracking.Reason

    fun loadBatteryCheckerCode(): Int
    fun storeBatteryCheckerCode(code: Int)
    fun loadEventBatchTransmitterCode(): Int
    fun storeEventBatchTransmitterCode(code: Int)
    fun loadLocationCheckerCode(): Int
    fun storeLocationCheckerCode(code: Int)
    fun loadTrackerCheckerCode(): Int
    fun storeTrackerCheckerCode(code: Int)
}
