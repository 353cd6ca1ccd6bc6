package control

import app.events2.SleepModule
import app.events2.WakeUpModule
import session.Session
import de.solvaren.tracker.internal.core.events.BaseEvent
import de.solvaren.tracker.internal.core.events.batch.ToggleStandby
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking
import dispatch.BaseEventListener
import state.MachineState
import state.StateMachine
import state.StateMachineFactory
import state.MachineEvent
import state.Trigger
import app.sensors.TrackingController as StatusManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * TrackingController is responsible for managing the state machine that governs the tracking process.
 * It implements the necessary interfaces to handle events and state transitions related to tracking.
 * The class provides methods to start, stop, suspend, and resume tracking, as well as to manage standby states.
 *
 * @property stateProcessor A processor that handles the lifecycle of tracking states.
 * @property stateMachineFactory A factory for creating the state machine used for tracking.
 * @property statusManager A manager that keeps track of the current status of the tracking.
 * @property session A session object that holds information about the current tracking session.
 */
@Singleton
class TrackingController @Inject constructor(
    private val stateProcessor: StateProcessor,
    private val stateMachineFactory: StateMachineFactory,
    private val statusManager: StatusManager,
    private val session: Session,
    wakeUpModule: WakeUpModule,
    sleepModule: SleepModule
) : StateMachineFactory.StateMachineListener, BaseEventListener {

    /**
     * Holds the current state machine instance. It can be null if not yet initialized.
     */
    private var stateMachine: StateMachine<MachineState, MachineEvent, Trigger>? = null

    /**
     * These listeners are registered before any state machine exists. A ToggleStandby event
     * arriving that early only stores the standby reason, and the fire call is skipped while
     * stateMachine is null.
     */
    init {
        // Register this controller as listener of the wake-up and sleep modules
        wakeUpModule.register(this)
        sleepModule.register(this)
    }

    /**
     * Starts the tracking process with a specified reason.
     *
     * @param reason The reason for starting the tracking.
     */
    @Synchronized
    fun startTracking(reason: ToggleTracking.Reason) {
        // Set the reason for tracking and transition state machine to Start
        stateProcessor.trackingReason = reason
        // The reason is set before firing because the events emitted for the resulting transition
        // read trackingReason. Nothing fires until startStateMachine has run.
        stateMachine?.fire(MachineEvent.Start)
    }

    /**
     * Retrieves the current state of the tracking controller.
     *
     * @return The current state as a [MachineState] instance, or null if the state machine is not initialized.
     */
    fun getState(): MachineState? = stateMachine?.currentState()

    /**
     * Starts the state machine for tracking.
     */
    @Synchronized
    fun startStateMachine() {
        // Create a new state machine instance and handle the initial state
        val machine = stateMachineFactory.create(session, this)
        // handleState passes no trigger, so the initial state only sets up components, publishes
        // settings and logs the last process exit. No toggle or bus events are emitted for it.
        stateMachine = machine
        stateProcessor.handleState(machine.currentState())
        statusManager.tryStartTracking()
    }

    /**
     * Checks if the tracking is currently active based on the session and state.
     *
     * @return True if tracking is active, false otherwise.
     */
    fun isTrackingActive(): Boolean {
        // Started and Suspended count as inactive even within an active session. Before
        // startStateMachine, getState is null and the result depends only on the session.
        return session.isActive() && getState() != MachineState.Suspended && getState() != MachineState.Started
    }

    /**
     * Resumes the state machine if it is not null.
     */
    @Synchronized
    fun resumeStateMachine() {
        this.stateMachine?.fire(MachineEvent.Resume)
    }

    /**
     * Restarts tracking with a specified reason.
     *
     * @param reason The reason for restarting tracking.
     */
    @Synchronized
    fun restartTracking(reason: ToggleTracking.Reason) {
        // Set the reason for restarting tracking and fire the Restart event
        stateProcessor.trackingReason = reason
        // The stored reason is later read by the Disconnect handler when it emits its
        // tracking-disabled event.
        stateMachine?.fire(MachineEvent.Restart)
    }

    /**
     * Suspends the tracking process with a specified reason.
     *
     * @param reason The reason for suspending tracking.
     */
    @Synchronized
    fun suspendTracking(reason: ToggleTracking.Reason) {
        // Set the reason for suspending tracking and fire the Suspend event
        stateProcessor.trackingReason = reason
        stateMachine?.fire(MachineEvent.Suspend)
    }

    /**
     * Finishes the tracking process with a specified reason.
     *
     * @param reason The reason for finishing tracking.
     */
    @Synchronized
    fun finishTracking(reason: ToggleTracking.Reason) {
        // Set the reason for finishing tracking and fire the Finish event
        stateProcessor.trackingReason = reason
        stateMachine?.fire(MachineEvent.Finish)
        // The status manager is asked to start tracking again right after Finish, the same call
        // startStateMachine makes.
        statusManager.tryStartTracking()
    }

    /**
     * Enters standby mode with a specified reason.
     *
     * @param reason The reason for entering standby mode.
     */
    @Synchronized
    fun enterStandby(reason: ToggleTracking.Reason) {
        // Set the reason for standby and fire the Standby event
        stateProcessor.setStandbyReason(reason)
        // The standby reason is never cleared, so later Standby and Reset handlers reuse it until
        // it is replaced.
        this.stateMachine?.fire(MachineEvent.Standby)
    }

    /**
     * Exits standby mode with a specified reason.
     *
     * @param reason The reason for exiting standby mode.
     */
    @Synchronized
    fun exitStandby(reason: ToggleTracking.Reason) {
        // Set the reason for exiting standby and fire the ExitStandby event
        stateProcessor.setStandbyReason(reason)
        this.stateMachine?.fire(MachineEvent.ExitStandby)
    }

    /**
     * Fires the Sleep event on the state machine.
     */
    @Synchronized
    fun onSleep() {
        // No reason is updated here, so any event emitted for this transition carries the last
        // stored reasons.
        this.stateMachine?.fire(MachineEvent.Sleep)
    }

    /**
     * Handles transitions in the state machine.
     *
     * @param transition The transition that occurred in the state machine.
     */
    override fun onTransition(transition: StateMachine.Transition.Applied<out MachineState, out MachineEvent, out Trigger>) {
        // Extract the target state and trigger from the transition
        val state = transition.toState()
        // Only the target state and trigger are passed on, and the source state is not used.
        val trigger = transition.trigger()

        // Handle the state and trigger in the state processor
        stateProcessor.handleStateTrigger(state, trigger)
    }

    /**
     * Handles events received from the event dispatcher.
     *
     * @param event The event received.
     */
    override fun onEvent(event: BaseEvent)  {
        // Check if the event is of type ToggleStandby
        if (event is ToggleStandby) {
            // Every other event type delivered by the wake-up and sleep modules is ignored.
            when {
                // If standby is enabled
                event.enabled -> {
                    // Enter standby mode with the specified reason
                    enterStandby(event.reason)
                }

                // If standby is disabled
                else -> {
                    exitStandby(event.reason)
                }
            }
        }
    }

}
