/*
 * Coordinates the tracking components behind the SDK facade: it stores settings, sets up the
 * notification and location receivers, starts the state machine and relays bus events to the
 * client callback. initialize() must run first, because it assigns the callback before registering
 * on the event bus, and every @Subscribe handler calls that callback. A changed user token sets
 * tokenChanged, which the next start() consumes to enqueue one on-demand transmission. Settings
 * changes read the current settings, copy them with one field changed and write them back.
 * clearData() stops tracking, clears the batch queue and then cleans the database on a background
 * coroutine.
 */
package app.tracking

import android.app.Activity
import android.app.Notification
import app.bus.AutoStartBusEvent
import app.bus.AutoStopBusEvent
import app.bus.EventBusHub
import app.bus.LocationBusEvent
import app.bus.TransmissionBusEvent
import app.database.DatabaseHolder
import app.dispatch.DispatcherProvider
import app.eventbus.EventMessenger
import app.events.ForwardingSubscriber
import app.events.LocationReceiverRegistrar
import app.events.MessageEventListener
import app.notification.NotificationServiceManager
import session.Session
import control.TrackingController as StateController
import app.sensors.TrackingController as StatusManager
import app.tracker.UserAgentProvider
import app.worker.factory.EventBatchTransmitterScheduler
import app.worker.factory.OnDemandTransmitterScheduler
import de.solvaren.tracker.AutoStartEvent
import de.solvaren.tracker.AutoStopEvent
import de.solvaren.tracker.LocationEvent
import de.solvaren.tracker.SolvaRen
import de.solvaren.tracker.Settings
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import settings.SettingsManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrackingController @Inject constructor(
  private val batchTransmitter: EventBatchTransmitterScheduler,
  private val onDemandTransmitter: OnDemandTransmitterScheduler,
  private val notificationService: NotificationServiceManager,
  private val receiverManager: LocationReceiverRegistrar,
  private val statusManager: StatusManager,
  private val stateController: StateController,
  private val trackerDatabase: DatabaseHolder,
  private val eventBus: EventBusHub,
  private val identifier: UserAgentProvider,
  private val session: Session,
  private val messenger: EventMessenger,
  val settingsManager: SettingsManager,
  contextProvider: DispatcherProvider,
) {

  /**
   * Assigned in initialize() before eventBus.register(this), so bus handlers never see it unset.
   */
  private lateinit var callback: SolvaRen.Callback

  /**
   * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later clearData()
   * calls can still launch work; it runs on the default dispatcher, off the caller's thread.
   */
  private val scope = CoroutineScope(SupervisorJob() + contextProvider.default)

  /**
   * Set by setUserToken() only when the token really changes, and cleared by start() after it
   * enqueues work, so one token change triggers one extra transmission.
   */
  private var tokenChanged = false

  /**
   * These getters query the status manager on every access; nothing is cached.
   */
  val deniedPermissions: List<String>
    get() = statusManager.getDeniedRequiredPermissions()

  val requiredPermissions: List<String>
    get() = statusManager.getRequiredPermissions()

  val userToken
    get() = identifier.sessionId

  fun initialize(
    settings: Settings,
    callback: SolvaRen.Callback,
    eventListener: MessageEventListener? = null,
  ) {
    settingsManager.updateSettings(settings)

    this.callback = callback

    // Without a listener, the messenger's current subscriber is left as it is.
    if (eventListener != null) {
      messenger.subscriber = ForwardingSubscriber(eventListener)
    }

    notificationService.updateNotification(settings.notification)
    receiverManager.refresh()
    // Registration comes after the callback is assigned, because every handler below passes its
    // event straight to callback.onEvent.
    eventBus.register(this)
    stateController.startStateMachine()
  }

  val hasRequiredLocationSettings: Boolean
    get() = statusManager.isLocationServiceEnabled()

  val hasRequiredPermissions: Boolean
    get() = statusManager.hasRequiredPermissions()

  val isTrackingActive: Boolean
    get() = stateController.isTrackingActive()

  /**
   * MAIN thread mode makes EventBus deliver on the Android main thread, so the client callback
   * runs there as well.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAutoStartTrackingEvent(autoStartBusEvent: AutoStartBusEvent) {
    val reason = autoStartBusEvent.reason

    val event = AutoStartEvent(reason)

    callback.onEvent(event)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAutoStopTrackingEvent(autoStopBusEvent: AutoStopBusEvent) {
    val reason = autoStopBusEvent.reason

    val event = AutoStopEvent(reason)

    callback.onEvent(event)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onLocationEvent(locationEvent: LocationBusEvent) {
    val location = locationEvent.location

    val event = LocationEvent(location)

    callback.onEvent(event)
  }

  /**
   * The bus event already carries a public event object, so it is forwarded without wrapping.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onTransmittedEvent(transmissionEvent: TransmissionBusEvent) {
    val event = transmissionEvent.event

    callback.onEvent(event)
  }

  fun setUserToken(token: String) {
    // Example: passing the token that is already set returns here and leaves tokenChanged false,
    // so start() enqueues no extra transmission.
    if (identifier.sessionId == token) {
      // User token is unchanged, don't do anything.
      return
    }

    identifier.sessionId = token

    // Remember that we attached a new token to the SDK, as we will need
    // to start delivering data immediately once "start" is called.
    tokenChanged = true
  }

  fun start() {
    // Calling start() right after initialize() without userToken() throws here and leaves the
    // session and tracking state unchanged.
    if (identifier.sessionId == null) {
      throw IllegalStateException("Please set a valid user JWT token before calling start().")
    }

    session.active = true
    stateController.finishTracking(ToggleTracking.Reason.FORCE)

    if (tokenChanged) {
      onDemandTransmitter.enqueueOnDemandWork(false, 1)
      tokenChanged = false
    }
  }

  fun stop() {
    // Reverses the order used in start(): the state controller is suspended first, then the
    // session is marked inactive.
    stateController.suspendTracking(ToggleTracking.Reason.FORCE)
    this.session.active = false
  }

  fun setWifiOnly(wifiOnly: Boolean) {
    // copy() changes only the Wi-Fi flag, and every other settings field keeps its current value.
    // The read and write are not locked here; the synchronized SDK facade serializes them.
    val settings = settingsManager.getSettings().copy(isWifiOnlyDataTransfer = wifiOnly)
    settingsManager.updateSettings(settings)
  }

  fun setNotification(notification: Notification) {
    val settings = settingsManager.getSettings().copy(notification = notification)
    settingsManager.updateSettings(settings)
  }

  fun requestLocationSettings(activity: Activity, requestCode: Int) {
    statusManager.resolveLocationSettings(activity, requestCode)
  }

  fun clearData() {
    // Tracking is halted before the queued batches and stored data are discarded.
    this.stop()

    batchTransmitter.clearQueue()

    // The database work runs asynchronously, so clearData() returns before cleanup finishes;
    // vacuum runs only after cleanup returns, within the same coroutine.
    scope.launch {
      trackerDatabase.cleanup()
      trackerDatabase.vacuum()
    }
  }
}
