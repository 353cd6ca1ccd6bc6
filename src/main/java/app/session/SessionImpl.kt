/*
 * Persists session state as key-value pairs in one private shared-preferences file. It holds the
 * active flag, the last coordinates, the device and batch ids, a counter, the session id, the
 * network status, the stop reason and four stored codes. Each getter reads the preference on every
 * call and nothing is cached in memory. Each setter writes with apply(), which updates the
 * in-memory preferences at once and saves to disk in the background.
 */
package app.session

import android.app.Application
import android.content.Context
import de.solvaren.tracker.internal.core.events.batch.Connectivity
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking
import session.Session

/**
 * Keeps the session in the SDK's own shared preferences.
 */
class SessionImpl(application: Application) : Session {
    /**
     * MODE_PRIVATE keeps the file readable only by this app. Every accessor works through this one
     * preferences object.
     */
    private val prefs = application.getSharedPreferences("solvaren_tracker_session", Context.MODE_PRIVATE)

    override var active: Boolean
        get() = prefs.getBoolean(ACTIVE, false)
        set(value) = prefs.edit().putBoolean(ACTIVE, value).apply()

    /**
     * Shared preferences have no double type, so the value is stored as its raw 64-bit pattern in
     * a Long. A missing key reads as bit pattern 0, which decodes to 0.0.
     */
    override var latitude: Double
        get() = java.lang.Double.longBitsToDouble(prefs.getLong(LATITUDE, 0L))
        set(value) = prefs.edit().putLong(LATITUDE, java.lang.Double.doubleToRawLongBits(value)).apply()

    override var longitude: Double
        get() = java.lang.Double.longBitsToDouble(prefs.getLong(LONGITUDE, 0L))
        set(value) = prefs.edit().putLong(LONGITUDE, java.lang.Double.doubleToRawLongBits(value)).apply()

    /**
     * isActive() and isSessionActive() both read the same active flag.
     */
    override fun isActive() = active

    override fun isSessionActive() = active

    override fun deviceId(): String? = prefs.getString(DEVICE_ID, null)

    override fun storeDeviceId(deviceId: String) = prefs.edit().putString(DEVICE_ID, deviceId).apply()

    override fun storedId(): String? = prefs.getString(BATCH_ID, null)

    override fun storeId(id: String) = prefs.edit().putString(BATCH_ID, id).apply()

    /**
     * The counter reads 0 until one has been stored.
     */
    override fun counter() = prefs.getLong(COUNTER, 0L)

    override fun setCounter(counter: Long) = prefs.edit().putLong(COUNTER, counter).apply()

    override fun sessionId(): String? = prefs.getString(SESSION_ID, null)

    /**
     * Storing null removes the key, so sessionId() returns null afterwards.
     */
    override fun setSessionId(sessionId: String?) = prefs.edit().putString(SESSION_ID, sessionId).apply()

    /**
     * The status is stored by its enum name. valueOf throws IllegalArgumentException if the stored
     * text matches no constant, for example after a constant is renamed.
     */
    override fun currentNetwork() = prefs.getString(NETWORK, null)?.let { Connectivity.Status.valueOf(it) }

    override fun updateNetwork(networkType: Connectivity.Status) =
        prefs.edit().putString(NETWORK, networkType.name).apply()

    override fun setReason(reason: ToggleTracking.Reason) = prefs.edit().putString(REASON, reason.name).apply()

    /**
     * The reason stored when tracking last stopped, UNKNOWN when none was stored.
     */
    override fun getResumeReason() =
        prefs.getString(REASON, null)?.let { ToggleTracking.Reason.valueOf(it) } ?: ToggleTracking.Reason.UNKNOWN

    /**
     * Each of the four codes reads as 0 until it has been written.
     */
    override fun loadBatteryCheckerCode() = prefs.getInt(BATTERY_CHECKER_CODE, 0)

    override fun storeBatteryCheckerCode(code: Int) = prefs.edit().putInt(BATTERY_CHECKER_CODE, code).apply()

    override fun loadEventBatchTransmitterCode() = prefs.getInt(EVENT_BATCH_TRANSMITTER_CODE, 0)

    override fun storeEventBatchTransmitterCode(code: Int) =
        prefs.edit().putInt(EVENT_BATCH_TRANSMITTER_CODE, code).apply()

    override fun loadLocationCheckerCode() = prefs.getInt(LOCATION_CHECKER_CODE, 0)

    override fun storeLocationCheckerCode(code: Int) = prefs.edit().putInt(LOCATION_CHECKER_CODE, code).apply()

    override fun loadTrackerCheckerCode() = prefs.getInt(TRACKER_CHECKER_CODE, 0)

    override fun storeTrackerCheckerCode(code: Int) = prefs.edit().putInt(TRACKER_CHECKER_CODE, code).apply()

    private companion object {
        const val ACTIVE = "active"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val DEVICE_ID = "device_id"
        const val BATCH_ID = "batch_id"
        const val COUNTER = "counter"
        const val SESSION_ID = "session_id"
        const val NETWORK = "network"
        const val REASON = "reason"
        const val BATTERY_CHECKER_CODE = "battery_checker_code"
        const val EVENT_BATCH_TRANSMITTER_CODE = "event_batch_transmitter_code"
        const val LOCATION_CHECKER_CODE = "location_checker_code"
        const val TRACKER_CHECKER_CODE = "tracker_checker_code"
    }
}
