package control

import app.bus.AutoStartBusEvent
import app.bus.AutoStopBusEvent
import app.bus.EventBusHub
import app.eventbus.EventMessenger
import session.Session
import app.tracking2.Debugger
import app.worker.factory.OnDemandTransmitterScheduler
import dagger.Lazy
import de.solvaren.tracker.internal.core.events.batch.ToggleStandby
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking
import event2.MachineStateEvent
import time.TimeController
import settings.SettingsManager
import state.MachineState
import state.Trigger
import tracker.events.EventUploader
import tracker.exitinfo.ProcessExitLogger
import tracker.reasons.toReason as toTrackerReason
import javax.inject.Inject
import javax.inject.Singleton

/**
 * StateProcessor is responsible for handling the state transitions and events related to the tracking process.
 * It organizes components, logs state changes and emits events based on the current state and triggers.
 *
 * @property componentOrganizer Organizes the components involved in the tracking process.
 * @property eventProcessor Processes events and sends them to the data processor.
 * @property onDemandTransmitterWorkManager Manages on-demand data transmission tasks.
 * @property settingsManager Loads and manages the current settings for the tracking process.
 * @property processExitCollector Collects logs for any process exits.
 * @property timeController Provides time management functionalities.
 * @property eventBus Manages event publishing and subscriptions.
 * @property debugger Logs debug information related to state changes.
 * @property messenger Publishes machine state events.
 * @property session Manages the current tracking session.
 */
@Singleton
class StateProcessor @Inject constructor(
    private val componentOrganizer: Lazy<ComponentOrganizer>,
    private val eventProcessor: EventUploader,
    private val onDemandTransmitterWorkManager: OnDemandTransmitterScheduler,
    private val settingsManager: SettingsManager,
    private val processExitCollector: ProcessExitLogger,
    private val timeController: TimeController,
    private val eventBus: EventBusHub,
    private val debugger: Debugger,
    private val messenger: EventMessenger,
    private val session: Session
) {

    /**
     * The reason for tracking, represented by a [ToggleTracking.Reason].
     * This can be set to indicate why the tracking state has changed.
     */
    var trackingReason: ToggleTracking.Reason? = null

    /**
     * The reason for standby, represented by a [ToggleTracking.Reason].
     * This can be set to indicate why the standby state has changed.
     */
    private var standbyReason: ToggleTracking.Reason? = null

    /**
     * Emits a standby event with the specified enabled state if a standby reason is set.
     *
     * @param enabled A boolean indicating whether standby mode is enabled or disabled.
     */
    private fun emitStandbyEvent(enabled: Boolean) {
        // Check if a standby reason has been set
        standbyReason?.let { reason ->
            // Create a ToggleStandby event with the current time, enabled state, and reason
            val time = timeController.currentTime()
            // Nothing is sent while no standby reason has been set, so a Standby or Reset trigger
            // before setStandbyReason emits no event.
            val standbyEvent = ToggleStandby(time, enabled, reason)

            // Send the standby event to the data processor
            eventProcessor.sendEvent(standbyEvent)
        }
    }

    /**
     * Emits a tracking event with the specified enabled state if a tracking reason is set.
     *
     * @param enabled A boolean indicating whether tracking mode is enabled or disabled.
     */
    private fun emitTrackingEvent(enabled: Boolean) {
        // Check if a tracking reason has been set
        this.trackingReason?.let { reason ->
            // Create a ToggleTracking event with the current time, enabled state, and reason
            val time = timeController.currentTime()
            // Nothing is sent without a tracking reason. The UNKNOWN fallback in onPauseTrigger
            // applies only to the session, not to this event.
            val trackingEvent = ToggleTracking(time, enabled, reason, )

            // Send the tracking event to the data processor
            eventProcessor.sendEvent(trackingEvent)
        }
    }

    /**
     * Handles the Wake trigger: logs the state entered.
     *
     * @param state The new state that has been entered.
     */
    private fun onWakeTrigger(state: MachineState) {
        logStateChange(state)
    }

    /**
     * Handles the Pause trigger, which stops tracking.
     * Stores the tracking reason in the session, logs the state change and emits tracking and reason events.
     *
     * @param state The state the trigger led to.
     */
    private fun onPauseTrigger(state: MachineState) {
        // Determine the reason for tracking, defaulting to UNKNOWN if none is provided
        val trackingReason = this.trackingReason ?: ToggleTracking.Reason.UNKNOWN

        // Set the reason for the current session
        this.session.setReason(trackingReason)

        // Log the state change for debugging purposes
        logStateChange(state)

        // Emit a tracking event indicating that tracking has been disabled
        emitTrackingEvent(false)

        // Emit an event indicating the reason for stopping
        emitReasonEvent(enabled = false)
    }

    /**
     * Handles the Resume trigger, which starts tracking again on its own.
     * Emits a tracking event, publishes the current settings, logs the state change,
     * and emits an event indicating the reason for starting.
     *
     * @param state The state the trigger led to.
     */
    private fun onResumeTrigger(state: MachineState) {
        // Emit a tracking event indicating that tracking has been enabled
        emitTrackingEvent(enabled = true)

        // Publish the current settings to ensure they are up-to-date
        settingsManager.publishSettings()

        // Log the state change for debugging purposes
        logStateChange(state)

        // Emit an event indicating the reason for starting
        emitReasonEvent(enabled = true)
    }

    /**
     * Handles the Standby trigger, which puts tracking into standby.
     * Logs the state change, emits a standby event, and triggers the on-demand transmitter.
     *
     * @param state The state the trigger led to.
     */
    private fun onStandbyTrigger(state: MachineState) {
        // Log the state change for debugging purposes
        logStateChange(state)

        // Emit a standby event indicating that the system is entering standby mode
        emitStandbyEvent(enabled = true)

        onDemandTransmitterWorkManager.enqueueOnDemandWork()
    }

    /**
     * Handles the Disconnect trigger, which restarts tracking.
     * Logs the state change and emits a tracking event indicating that tracking has been disabled.
     *
     * @param state The state the trigger led to.
     */
    private fun onDisconnectTrigger(state: MachineState) {
        // Log the state change for debugging purposes
        logStateChange(state)

        // Emit a tracking event indicating that tracking has been disabled
        emitTrackingEvent(enabled = false)
    }

    /**
     * Handles the Start trigger, which starts tracking.
     * Emits a tracking event, publishes the current settings, and logs the state change.
     *
     * @param state The state the trigger led to.
     */
    private fun onStartTrigger(state: MachineState) {
        // Emit a tracking event indicating that tracking has been enabled
        emitTrackingEvent(enabled = true)

        // Publish the current settings to ensure they are up-to-date
        settingsManager.publishSettings()

        // Log the state change for debugging purposes
        logStateChange(state)
    }

    /**
     * Handles the Sleep trigger, which puts tracking to sleep.
     * Logs the state change for debugging purposes.
     *
     * @param state The state the trigger led to.
     */
    private fun onSleepTrigger(state: MachineState) {
        // Log the state change for debugging purposes
        logStateChange(state)
    }

    /**
     * Handles the Reset trigger, which ends standby.
     * Logs the state change for debugging purposes and emits a standby event indicating that standby mode has been disabled.
     *
     * @param state The state the trigger led to.
     */
    private fun onResetTrigger(state: MachineState) {
        // Log the state change for debugging purposes
        logStateChange(state)

        // Emit a standby event indicating that standby mode has been disabled
        emitStandbyEvent(enabled = false)
    }

    /**
     * Sets the reason for entering standby mode.
     *
     * @param reason The reason for toggling standby.
     */
    fun setStandbyReason(reason: ToggleTracking.Reason) {
        // The reason is kept until it is replaced and is read only when a Standby or Reset trigger
        // is handled.
        this.standbyReason = reason
    }

    /**
     * Handles the process of a new state being entered in the state machine.
     * Calls the method to handle state and trigger, publishes settings, and collects process exit logs.
     *
     * @param state The current state that has been entered.
     */
    fun handleState(state: MachineState) {
        // Call another method to handle the state with no additional trigger
        handleStateTrigger(state, null)

        // Publish the current settings to ensure they are up-to-date
        settingsManager.publishSettings()

        // Collect any logs related to process exit for debugging purposes
        processExitCollector.logLastProcessExit()
    }

    /**
     * Logs the change of the state to the debugger.
     *
     * @param state The current state to log.
     */
    private fun logStateChange(state: MachineState) {
        // Log the state change for debugging purposes
        debugger.log(Debugger.Category.STATE, "State changed to: ${state.label()} (${state.detail()})")
    }

    /**
     * Notifies the messenger of a state change.
     *
     * @param state The current state to be published.
     */
    private fun notifyStateChange(state: MachineState) {
        // Every handleStateTrigger call publishes the state, including the initial state and
        // repeated entries into the same state.
        val newTs = timeController.currentTime()
        // Publish the current state to the messenger
        messenger.publish(MachineStateEvent(newTs, state))
    }

    /**
     * Handles the state and trigger in the state machine.
     * Notifies the messenger of the state change and organizes components based on the current state.
     *
     * @param state The current state that has been updated.
     * @param trigger The trigger that caused the state transition (can be null).
     */
    fun handleStateTrigger(state: MachineState, trigger: Trigger?) {
        // Notify the messenger of the state change
        notifyStateChange(state)

        // Retrieve the notification from the current settings
        val notification = settingsManager.getSettings().notification

        // Get the component organizer instance
        val organizer = componentOrganizer.get()

        // Handle different states based on the current state of the system
        when (state) {
            // For Started and Suspended, the trigger's events are emitted before the component
            // change, so they are sent before eventProcessor.disable() runs. For the other states
            // the change comes first, so Starting and Idle send their events after the uploader
            // has been enabled.
            MachineState.Started -> {
                // If the state is Started, handle the trigger if provided
                if (trigger != null) {
                    handleTrigger(trigger, state)
                }
                // Resume components
                organizer.resumeComponents()
            }

            // getSettings above throws if updateSettings has never run, so every state needs
            // settings, even states that do not use the notification.
            MachineState.Starting -> {
                // If the state is Starting, organize the foreground and handle the trigger if provided
                organizer.startForeground(notification)
                if (trigger != null) {
                    handleTrigger(trigger, state)
                }
            }

            MachineState.Idle -> {
                // If the state is Idle, shut down the organizer
                organizer.shutdown()
                if (trigger != null) {
                    handleTrigger(trigger, state)
                }
            }

            // Unlike Started, pausing leaves the tracker checker scheduled.
            MachineState.Suspended -> {
                // If the state is Suspended, handle the trigger if provided
                if (trigger != null) {
                    handleTrigger(trigger, state)
                }
                // Pause components
                organizer.pauseComponents()
            }

            // Running changes no component and only refreshes the foreground notification before
            // the trigger's events.
            MachineState.Running -> {
                // If the state is Running, update the notification and handle the trigger if provided
                organizer.updateNotification(notification)
                if (trigger != null) {
                    handleTrigger(trigger, state)
                }
            }
        }
    }

    /**
     * Handles the specific trigger for the current state.
     * This function determines the appropriate action to take based on the trigger and the machine state.
     *
     * @param trigger The trigger that caused the state transition.
     * @param state The current state of the machine.
     */
    private fun handleTrigger(trigger: Trigger, state: MachineState) {
        // Start emits tracking-enabled and publishes settings. Resume does the same plus an
        // AutoStart bus event. Pause stores the session reason and emits tracking-disabled plus
        // AutoStop. Disconnect emits only tracking-disabled. Reset emits standby-disabled. Standby
        // emits standby-enabled and builds transmitter input. Wake and Sleep only log. Because
        // this when covers the sealed Trigger without else, a new trigger object must be mapped
        // here before the code compiles.
        when (trigger) {
            Trigger.Start -> onStartTrigger(state)

            Trigger.Disconnect -> onDisconnectTrigger(state)

            Trigger.Resume -> onResumeTrigger(state)

            Trigger.Pause -> onPauseTrigger(state)

            Trigger.Reset -> onResetTrigger(state)

            Trigger.Standby -> onStandbyTrigger(state)

            Trigger.Wake -> onWakeTrigger(state)

            Trigger.Sleep -> onSleepTrigger(state)
        }
    }

    /**
     * Emits a tracking event indicating the reason for enabling or disabling tracking.
     *
     * @param enabled A boolean value indicating whether tracking is enabled (true) or disabled (false).
     */
    private fun emitReasonEvent(enabled: Boolean) {
        // No bus event is published when no tracking reason is set or when toTrackerReason yields
        // null.
        val reason = trackingReason?.toTrackerReason() ?: return
        if (enabled) {
            // Publish an AutoStartBusEvent if tracking is enabled
            eventBus.publish(AutoStartBusEvent(reason))
        } else {
            // Publish an AutoStopBusEvent if tracking is disabled
            eventBus.publish(AutoStopBusEvent(reason))
        }
    }

}
