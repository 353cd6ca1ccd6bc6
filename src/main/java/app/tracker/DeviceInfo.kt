package app.tracker

/**
 * What the user agent tells about the app, the SDK and the device.
 */
interface DeviceInfo {
    val deviceId: String
    val appVersion: String
    val sdkVersion: String
    val token: String
    val endpoint: String
    val batchSize: Int
    val intervalMillis: Long
    val region: String
    val locale: String

    fun reset()
}
