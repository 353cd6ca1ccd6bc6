package app.tracker

/**
 * What the user agent tells about the app, the SDK and the device.
 */
interface DeviceInfo {
    val deviceId: String
    val appVersion: String
    val sdkVersion: String
    val deviceModel: String
    val platform: String
    val sdkVersionCode: Int
    val appVersionCode: Long
    val osVersion: String
    val appName: String

    fun reset()
}
