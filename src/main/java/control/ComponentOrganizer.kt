/*
 * Switches the injected trackers, sensor listeners, periodic checkers and foreground service
 * between operating profiles. Each of the four profile methods first resets the time controller,
 * then starts or stops listeners and schedules or cancels checkers. None of them reads current
 * state, so every call re-applies its whole profile no matter what ran before. The class keeps no
 * state of its own.
 */
package control

import android.app.Notification
import app.activity.ActivityTransitionManager
import app.events2.SleepModule
import app.events2.WakeUpModule
import app.geofence.GeofenceWakeUp
import app.location.LocationTracker
import app.network.ConnectivityMonitor
import app.sensor.AccelerationSensor
import app.sensor.StepSensorListener
import app.worker.factory.BatteryCheckerScheduler
import app.worker.factory.EventBatchTransmitterScheduler
import app.worker.factory.LocationCheckerScheduler
import app.worker.factory.TrackerCheckerScheduler
import app.service.ForegroundServiceLauncher
import time.TimeController
import tracker.events.EventUploader
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ComponentOrganizer @Inject constructor(
    private val foregroundServiceLauncher: ForegroundServiceLauncher,
    private val activityTransitionTracker: ActivityTransitionManager,
    private val connectivityTracker: ConnectivityMonitor,
    private val accelerationTracker: AccelerationSensor,
    private val locationTracker: LocationTracker,
    private val geofenceTracker: GeofenceWakeUp,
    private val stepTracker: StepSensorListener,
    private val eventBatchTransmitter: EventBatchTransmitterScheduler,
    private val trackerChecker: TrackerCheckerScheduler,
    private val locationChecker: LocationCheckerScheduler,
    private val batteryChecker: BatteryCheckerScheduler,
    private val wakeUpModule: WakeUpModule,
    private val sleepModule: SleepModule,
    private val timeController: TimeController,
    private val eventProcessor: EventUploader
) {

    /**
     * Active profile: enables event processing and starts the foreground service with the given
     * notification. Location, acceleration and connectivity run, while step, geofence and
     * activity-transition listening stop. The wake-up module starts and the sleep module stops.
     * All four periodic checkers are scheduled.
     */
    fun startForeground(notification: Notification) {
        timeController.reset()
        eventProcessor.enable()
        foregroundServiceLauncher.start(notification)
        wakeUpModule.start()

        // stop sensors
        stepTracker.stop()
        geofenceTracker.stop()
        activityTransitionTracker.stop()

        connectivityTracker.start()
        sleepModule.stop()
        locationTracker.start()
        accelerationTracker.start()

        locationChecker.schedule()
        batteryChecker.schedule()
        trackerChecker.schedule()
        eventBatchTransmitter.schedule()
    }
    /**
     * Continuous location, acceleration and connectivity stop, and activity transitions start.
     * Both the sleep and wake-up modules start. Location and battery checkers are cancelled, while
     * the tracker checker stays scheduled and the batch transmitter is not touched. Event
     * processing is disabled before the foreground service stops.
     */
    fun pauseComponents() {
        timeController.reset()

        locationTracker.stop()
        accelerationTracker.stop()
        connectivityTracker.stop()
        activityTransitionTracker.start()
        geofenceTracker.stop()
        stepTracker.stop()
        sleepModule.start()
        wakeUpModule.start()

        locationChecker.cancel()
        batteryChecker.cancel()
        trackerChecker.schedule()

        eventProcessor.disable()
        foregroundServiceLauncher.stop()
    }
    /**
     * Re-issues start on the launcher with the new notification and touches no other component.
     */
    fun updateNotification(notification: Notification) {
        foregroundServiceLauncher.start(notification)
    }
    /**
     * Geofence and step listening start while location and acceleration stop. Sleep starts and
     * wake-up stops. All four checkers are scheduled, and event processing stays enabled although
     * the foreground service is stopped.
     */
    fun shutdown() {
        timeController.reset()
        eventProcessor.enable()

        sleepModule.start()
        wakeUpModule.stop()

        stepTracker.start()
        activityTransitionTracker.stop()
        connectivityTracker.start()
        locationTracker.stop()
        accelerationTracker.stop()
        geofenceTracker.start()

        // start work
        locationChecker.schedule()
        batteryChecker.schedule()
        trackerChecker.schedule()
        eventBatchTransmitter.schedule()

        foregroundServiceLauncher.stop()
    }
    /**
     * Matches pauseComponents except that the tracker checker is cancelled here too.
     */
    fun resumeComponents() {
        timeController.reset()

        locationTracker.stop()
        accelerationTracker.stop()
        connectivityTracker.stop()

        activityTransitionTracker.start()
        geofenceTracker.stop()
        stepTracker.stop()

        sleepModule.start()
        wakeUpModule.start()

        locationChecker.cancel()
        batteryChecker.cancel()
        trackerChecker.cancel()

        eventProcessor.disable()
        foregroundServiceLauncher.stop()
    }

}
