/*
 * Forwards Connectivity events from the event bus only when their network type differs from the
 * one stored in the session. It updates the session first, so a repeat of the same type is
 * dropped. start also registers a system network callback, and stop unregisters it and leaves the
 * bus.
 */
package app.network

import android.net.ConnectivityManager
import android.net.NetworkRequest
import app.bus.EventBusHub
import session.Session
import de.solvaren.tracker.internal.core.events.batch.Connectivity
import tracker.events.EventUploader
import javax.inject.Inject
import javax.inject.Singleton
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Singleton
class ConnectivityMonitor @Inject constructor(
  private val eventProcessor: EventUploader,
  private val connectivityManager: ConnectivityManager,
  private val eventBus: EventBusHub,
  private val session: Session
) {

  /**
   * Kept so stop can unregister the same instance; null means nothing is held.
   */
  private var networkCallback: ConnectivityManager.NetworkCallback? = null
  private var started = false

  fun start() {
    if (started) return
    started = true
    eventBus.register(this)
    registerCallback()
  }

  fun stop() {
    started = false
    unregisterCallback()
    eventBus.unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onConnectivity(connectivity: Connectivity) {
    if (!isNetworkChanged(connectivity)) return
    session.updateNetwork(connectivity.networkType)
    eventProcessor.sendEvent(connectivity)
  }

  private fun registerCallback() {
    val request = NetworkRequest.Builder().build()
    val callback = ConnectivityCallback()
    networkCallback = callback
    // Errors are swallowed, but networkCallback is already set, so stop still tries to unregister
    // and ignores any resulting error.
    try {
      connectivityManager.registerNetworkCallback(request, callback)
    } catch (e: SecurityException) {
      // ignore
    } catch (e: IllegalArgumentException) {
      // ignore
    }

  }

  private fun unregisterCallback() {
    networkCallback?.also {
      try {
        connectivityManager.unregisterNetworkCallback(it)
      } catch (e: SecurityException) {
        // ignore
      } catch (e: IllegalArgumentException) {
        // ignore
      }
      // Cleared even when unregistering threw, so a second stop does nothing.
      networkCallback = null
    }
  }

  private fun isNetworkChanged(event: Connectivity): Boolean =
    (session.currentNetwork() != event.networkType)

}
