package app.events2

import de.solvaren.tracker.internal.core.events.batch.GeofenceTrigger
import de.solvaren.tracker.internal.core.events.batch.ToggleStandby
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking
import dispatch.EventDispatcher
import event2.Step
import time.TimeController

/**
 * Wake-up module: dispatches a ToggleStandby that ends standby when a geofence is left or when the
 * step counter rises by WAKE_UP_STEPS within wakeUpWindow. After a wake-up, further signals are
 * ignored for wakeUpInterval.
 */
class WakeUpModule(
    private val timeController: TimeController,
    private val wakeUpInterval: Long,
    private val wakeUpWindow: Long,
) : EventDispatcher() {

    private var firstStep: Step? = null
    private var lastWakeUpMs: Long? = null

    @Synchronized
    fun start() {
        running = true
        firstStep = null
    }

    @Synchronized
    fun stop() {
        running = false
        firstStep = null
    }

    @Synchronized
    fun onGeofenceTrigger(trigger: GeofenceTrigger) {
        wakeUp()
    }

    @Synchronized
    fun onStepEvent(step: Step) {
        val first = firstStep
        if (first == null || !step.isWithinMs(first, wakeUpWindow)) {
            firstStep = step
        } else if (step.count - first.count >= WAKE_UP_STEPS) {
            firstStep = null
            wakeUp()
        }
    }

    private fun wakeUp() {
        val now = timeController.currentTimeMillis()
        val last = lastWakeUpMs
        if (last != null && now - last < wakeUpInterval) return
        lastWakeUpMs = now
        dispatch(ToggleStandby(now, false, ToggleTracking.Reason.UNKNOWN))
    }

    private companion object {
        const val WAKE_UP_STEPS = 20
    }
}
