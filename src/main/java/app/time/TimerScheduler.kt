package app.time

import app.dispatch.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sets up a timer to inform a listener after a given time
 */
class TimerScheduler @Inject constructor(
    private val contextProvider: DispatcherProvider
) {

    /**
     * SupervisorJob keeps a failed timer from cancelling the scope for later starts.
     */
    private val scope = CoroutineScope(SupervisorJob() + contextProvider.default)

    private var job: Job? = null

    private var timerListener: TimeListener? = null

    fun isRunning(): Boolean {
        return job?.isActive ?: false
    }

    @Synchronized
    fun cancel() {
        job?.cancel()
        timerListener = null
    }

    /**
     * Only one timer at a time: a new start replaces the pending one and its listener.
     */
    @Synchronized
    fun start(waitTimeInMillis: Long, timerListener: TimeListener) {
        // Running another delayed call. Stop it.
        cancel()
        this.timerListener = timerListener
        job = scope.launch {
            notifyUpdate(waitTimeInMillis)
        }
    }

    private suspend fun notifyUpdate(
        waitTimeInMillis: Long
    ) = withContext(contextProvider.main) {
        // Waits on the main dispatcher, then calls the listener on the default one; cancel()
        // during the wait stops it before the listener runs.
        delay(waitTimeInMillis)
        withContext(contextProvider.default) {
            // The listener fires at most once, then is cleared.
            // One time execution only. Fire, forget and cancel.
            val listener = synchronized(this@TimerScheduler) {
                if (!isActive) null else timerListener.also { timerListener = null }
            }
            listener?.onTimeUpdate()
        }
    }
}
