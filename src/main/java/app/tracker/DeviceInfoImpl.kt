/*
 * Supplies device, OS, SDK and app details for TrackerConfig. Build constants are read once, while
 * package details are queried from PackageManager on each access. The device ID comes from the
 * session; when none is stored, a new one is generated, stored and returned. Failed package
 * lookups fall back to 0 or "unknown".
 */
package app.tracker

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import de.solvaren.tracker.BuildConfig
import session.Session

class DeviceInfoImpl(
  private val application: Application,
  private val packageManager: PackageManager,
  private val session: Session,
  private val idGenerator: SessionIdGenerator
) : TrackerConfig {

  private val sdkVersionName = BuildConfig.SDK_VERSION_NAME
  override val sdkVersionCode = BuildConfig.SDK_VERSION_CODE
  override val osVersion: String = Build.VERSION.RELEASE
  override val platform = "android"
  override val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"

  override val deviceId: String
    get() {
      // Only a null from the session creates a new ID, and that ID is stored so later reads return
      // it.
      return session.deviceId() ?: generateDeviceId()
    }

  override val appVersion: String
    get() = versionName()

  override val sdkVersion: String
    get() = sdkVersionName

  override val appVersionCode: Long
    get() = versionCode()

  override val appName: String
    get() = appName()

  override fun reset() {
    // Replaces the stored ID with a fresh one; the returned value is not needed here.
    generateDeviceId()
  }

  private fun generateDeviceId(): String {
    val deviceId = idGenerator.generateId()
    session.storeDeviceId(deviceId)
    return deviceId
  }

  @Suppress("DEPRECATION")
  private fun versionCode(): Long =
    try {
      // PackageInfoCompat yields one Long version code on every API level.
      PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(application.packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
      0L
    }

  private fun appName(): String =
    try {
      val applicationInfo = packageManager.getApplicationInfo(application.applicationInfo.packageName, 0)
      // The label may be a CharSequence such as a styled string, so toString gives plain text.
      packageManager.getApplicationLabel(applicationInfo).toString()
    } catch (e: PackageManager.NameNotFoundException) {
      UNKNOWN
    }

  private fun versionName(): String =
    try {
      packageManager.getPackageInfo(application.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
      UNKNOWN
    }

  private companion object {
    private const val UNKNOWN = "unknown"
  }
}
