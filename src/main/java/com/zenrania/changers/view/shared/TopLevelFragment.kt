/*
 * Base for fragments that poll for fresh data while started. onStart creates a Timer, and every
 * two seconds it asks isUpdateNeeded whether a refresh is due. If so, it queues reloadData on the
 * lifecycle scope to run once the fragment is resumed. onStop cancels the timer and clears the
 * flag, so the next onStart builds a new timer.
 */
package com.zenrania.changers.view.shared

import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

@AndroidEntryPoint
abstract class TopLevelFragment: Hilt_TopLevelFragment() {

  companion object {
    /**
     * 2000 ms, used as both the first delay and the period.
     */
    protected val UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(2)
  }

  private val scheduled = AtomicBoolean(false)
  protected var lastRefreshed: Long = 0
  private lateinit var timer: Timer

  override fun onStart() {
    super.onStart()
    // Skips scheduling when a timer is already running.
    if (scheduled.getAndSet(true)) {
      return
    }
    timer = Timer()
    timer.scheduleAtFixedRate(object: TimerTask() {
      override fun run() {
        // Runs on the timer's background thread, not the main thread.
        if (isUpdateNeeded()) {
          lifecycleScope.launchWhenResumed {
            reloadData()
          }
          // Records the time the reload was queued, not when it finished.
          lastRefreshed = System.currentTimeMillis()
        }
      }
    }, UPDATE_INTERVAL, UPDATE_INTERVAL)
  }

  override fun onStop() {
    super.onStop()
    // A cancelled Timer cannot be reused, which is why onStart creates a new one each time.
    timer.cancel()
    timer.purge()
    scheduled.set(false)
  }

  /**
   * By default no refresh is ever due, so the timer does nothing unless a subclass overrides this.
   */
  protected open fun isUpdateNeeded(): Boolean {
    return false
  }

  abstract fun reloadData(forceRefresh : Boolean = false)

  open fun jumpToTop() {

  }

}
