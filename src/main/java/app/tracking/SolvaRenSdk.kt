/*
 * Exposes the tracking SDK as a single process-wide facade that forwards each public call to an
 * injected TrackingController. initialize() runs dependency injection through SdkInitializer, then
 * initializes the controller, and only then sets the initialized flag. Every other method checks
 * that flag and throws IllegalStateException before touching the controller. All overrides are
 * @Synchronized on the one instance, so calls from different threads run one at a time.
 */
package app.tracking

import android.app.Activity
import android.app.Application
import android.app.Notification
import app.entry.SdkInitializer
import de.solvaren.tracker.SolvaRen
import de.solvaren.tracker.Settings
import javax.inject.Inject

/**
 * The constructor is private, so getInstance() is the only way to obtain an instance.
 */
class SolvaRenSdk private constructor() : SolvaRen() {

  /**
   * Filled by the injection in attachToApplication(); reading it before that throws
   * UninitializedPropertyAccessException.
   */
  @Inject
  internal lateinit var trackingController: TrackingController

  /**
   * Set only after trackingController.initialize() returns. If that call throws, every other
   * method keeps failing checkInitialized().
   */
  private var initialized = false

  @Synchronized
  override fun initialize(application: Application, settings: Settings, callback: SolvaRen.Callback) {
    // Injection fills the lateinit trackingController. It must run before any trackingController
    // access.
    this.attachToApplication(application)

    this.trackingController.initialize(settings, callback)

    // Set last so the flag is true only once injection and controller setup have both returned;
    // the other synchronized methods wait on the same monitor until this method finishes.
    this.initialized = true
  }

  @Synchronized
  override fun clearData() {
    checkInitialized()
    this.trackingController.clearData()
  }

  @Synchronized
  override fun getDeniedRequiredPermissions(): List<String> {
    checkInitialized()
    return this.trackingController.deniedPermissions
  }

  @Synchronized
  override fun getRequiredPermissions(): List<String> {
    checkInitialized()
    return this.trackingController.requiredPermissions
  }

  @Synchronized
  override fun getSettings(): Settings {
    checkInitialized()
    // Reads the settings manager directly, so it reflects changes made through
    // useWifiOnlyDataTransfer() and notification().
    return this.trackingController.settingsManager.getSettings()
  }

  @Synchronized
  override fun getUserToken(): String? {
    checkInitialized()
    return trackingController.userToken
  }

  @Synchronized
  override fun hasRequiredLocationSettings(): Boolean {
    checkInitialized()
    return this.trackingController.hasRequiredLocationSettings
  }

  @Synchronized
  override fun hasRequiredPermissions(): Boolean {
    checkInitialized()
    return this.trackingController.hasRequiredPermissions
  }

  @Synchronized
  override fun isTrackingActive(): Boolean {
    checkInitialized()
    return this.trackingController.isTrackingActive
  }

  @Synchronized
  override fun notification(notification: Notification) {
    checkInitialized()
    this.trackingController.setNotification(notification)
  }

  @Synchronized
  override fun requestRequiredLocationSettings(activity: Activity, requestCode: Int) {
    checkInitialized()
    this.trackingController.requestLocationSettings(activity, requestCode)
  }

  @Synchronized
  override fun start() {
    checkInitialized()
    this.trackingController.start()
  }

  @Synchronized
  override fun stop() {
    checkInitialized()
    this.trackingController.stop()
  }

  @Synchronized
  override fun useWifiOnlyDataTransfer(useWifiOnly: Boolean) {
    checkInitialized()
    this.trackingController.setWifiOnly(useWifiOnly)
  }

  @Synchronized
  override fun userToken(token: String) {
    checkInitialized()
    this.trackingController.setUserToken(token)
  }

  /**
   * Turns use-before-initialize into a clear IllegalStateException instead of a lateinit access
   * error deep in the controller.
   */
  private fun checkInitialized() {
    if (initialized) {
      return
    }
    throw IllegalStateException("The SDK must be initialized first!")
  }

  private fun attachToApplication(application: Application) {
    SdkInitializer.init(application)
    SdkInitializer.getComponent().inject(this)
  }

  companion object {
    @Volatile
    private var instance: SolvaRenSdk? = null

    // Double-checked locking so only one SDK instance is ever created.
    fun getInstance(): SolvaRenSdk =
      instance ?: synchronized(this) {
        // Second check inside the lock: a thread that waited here returns the instance another
        // thread just created instead of building a second one.
        instance ?: SolvaRenSdk().also { instance = it }
      }
  }
}
