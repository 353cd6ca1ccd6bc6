/*
 * Turns activity results posted on the event bus into uploaded records and a moving check. start()
 * subscribes, then asks the recognition client to deliver the watched transitions through the
 * PendingIntent; stop() cancels the timer, withdraws that request and unsubscribes. The bus
 * handler runs on the main thread and starts or cancels the timer. The timer's expiry reaches
 * onTimeUpdate because this object is the TimeListener passed to it.
 */
package app.activity

import android.app.PendingIntent
import app.bus.ActivityTransitionEvent
import app.bus.EventBusHub
import app.events2.WakeUpModule
import app.time.TimeListener
import app.time.TimerScheduler
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import control.TrackingController
import de.solvaren.tracker.internal.core.events.batch.AndroidActivityTransition
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import session.Session
import time.TimeController
import tracker.events.EventUploader

/**
 * Watches activity transitions while tracking waits. Each transition is recorded; entering a
 * moving activity starts a timer, and when no STILL transition cancels it before it fires, a
 * tracking session that is on resumes tracking.
 */
class ActivityTransitionManager(
    private val pendingIntent: PendingIntent,
    private val stateController: TrackingController,
    private val eventProcessor: EventUploader,
    private val timeController: TimeController,
    private val wakeUpModule: WakeUpModule,
    private val client: ActivityRecognitionClient,
    private val timer: TimerScheduler,
    private val eventBus: EventBusHub,
    private val session: Session,
) : TimeListener {

    /**
     * Guards start() against a second bus registration, which EventBus rejects with an exception.
     */
    private var started = false

    fun start() {
        if (started) return
        started = true
        eventBus.register(this)
        // Without the activity recognition permission no transitions arrive; nothing else changes.
        try {
            client.requestActivityTransitionUpdates(buildRequest(), pendingIntent)
        } catch (e: SecurityException) {
            // ignore
        }
    }

    fun stop() {
        started = false
        // Cancelled first so a pending check cannot resume tracking after stop.
        timer.cancel()
        try {
            client.removeActivityTransitionUpdates(pendingIntent)
        } catch (e: SecurityException) {
            // ignore
        }
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityTransitionEvent(event: ActivityTransitionEvent) {
        // Exits and STILL are recorded like any other transition, before timer handling.
        for (transition in event.result.transitionEvents) {
            // Nanoseconds become milliseconds first, e.g. 90_000_000_000 ns gives 90_000 ms; any
            // type but ENTER is labelled EXIT.
            eventProcessor.sendEvent(
                AndroidActivityTransition(
                    timeController.toWallClock(transition.elapsedRealTimeNanos / 1_000_000L),
                    activityName(transition.activityType),
                    if (transition.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER) "ENTER" else "EXIT",
                )
            )
            if (transition.transitionType != ActivityTransition.ACTIVITY_TRANSITION_ENTER) continue
            // A moving entry starts the timer only when none runs, so later ones do not push it
            // back: WALKING at 0 s and IN_VEHICLE at 30 s still fire at 60 s unless STILL is
            // entered first.
            if (transition.activityType == DetectedActivity.STILL) {
                timer.cancel()
            } else if (!timer.isRunning()) {
                timer.start(MOVING_CONFIRMATION_MS, this)
            }
        }
    }

    override fun onTimeUpdate() {
        // With the session inactive the expiry is simply dropped.
        if (session.isActive()) {
            stateController.resumeStateMachine()
        }
    }

    private fun buildRequest(): ActivityTransitionRequest {
        // Five activities times ENTER and EXIT give ten transitions, activity by activity.
        val transitions = WATCHED_ACTIVITIES.flatMap { activity ->
            listOf(ActivityTransition.ACTIVITY_TRANSITION_ENTER, ActivityTransition.ACTIVITY_TRANSITION_EXIT).map {
                ActivityTransition.Builder().setActivityType(activity).setActivityTransition(it).build()
            }
        }
        return ActivityTransitionRequest(transitions)
    }

    /**
     * TILTING and ON_FOOT get names though they are not requested.
     */
    private fun activityName(activityType: Int) = when (activityType) {
        DetectedActivity.IN_VEHICLE -> "IN_VEHICLE"
        DetectedActivity.ON_BICYCLE -> "ON_BICYCLE"
        DetectedActivity.ON_FOOT -> "ON_FOOT"
        DetectedActivity.STILL -> "STILL"
        DetectedActivity.TILTING -> "TILTING"
        DetectedActivity.WALKING -> "WALKING"
        DetectedActivity.RUNNING -> "RUNNING"
        else -> "UNKNOWN"
    }

    private companion object {
        /** A moving activity must last this long, in ms, before tracking resumes. */
        const val MOVING_CONFIRMATION_MS = 60_000L

        /**
         * STILL is requested so its entry can cancel the check.
         */
        val WATCHED_ACTIVITIES = listOf(
            DetectedActivity.IN_VEHICLE,
            DetectedActivity.ON_BICYCLE,
            DetectedActivity.WALKING,
            DetectedActivity.RUNNING,
            DetectedActivity.STILL,
        )
    }
}
