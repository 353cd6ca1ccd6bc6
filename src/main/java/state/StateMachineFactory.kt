package state

import session.Session

/**
 * Builds the tracking state machine. It starts in Suspended when the session is active (the
 * caller then runs the tracking checks) and in Started otherwise.
 */
class StateMachineFactory {

    interface StateMachineListener {
        fun onTransition(transition: StateMachine.Transition.Applied<out MachineState, out MachineEvent, out Trigger>)
    }

    fun create(session: Session, listener: StateMachineListener): StateMachine<MachineState, MachineEvent, Trigger> {
        val initialState = if (session.isActive()) MachineState.Suspended else MachineState.Started
        return StateMachine(initialState, RULES) { listener.onTransition(it) }
    }

    private companion object {
        /**
         * Finish is the host's start and Suspend its stop. Standby and ExitStandby come from the
         * tracking checks and from the sleep and wake-up modules: failing checks keep Suspended
         * waiting, while tracking they lead to Idle. Start, Resume and Restart start or restart
         * tracking on their own, Sleep puts it into standby.
         */
        private val tracking = mapOf(
            MachineEvent.Suspend to (MachineState.Started to Trigger.Pause),
            MachineEvent.Restart to (MachineState.Suspended to Trigger.Disconnect),
            MachineEvent.Standby to (MachineState.Idle to Trigger.Standby),
            MachineEvent.Sleep to (MachineState.Idle to Trigger.Sleep),
            MachineEvent.ExitStandby to (MachineState.Running to null),
        )

        val RULES: Map<MachineState, Map<MachineEvent, Pair<MachineState, Trigger?>>> = mapOf(
            MachineState.Started to mapOf(
                MachineEvent.Finish to (MachineState.Suspended to Trigger.Wake),
                MachineEvent.Start to (MachineState.Starting to Trigger.Start),
                MachineEvent.Resume to (MachineState.Starting to Trigger.Resume),
            ),
            MachineState.Suspended to mapOf(
                MachineEvent.ExitStandby to (MachineState.Starting to Trigger.Reset),
                MachineEvent.Standby to (MachineState.Suspended to Trigger.Standby),
                MachineEvent.Suspend to (MachineState.Started to Trigger.Pause),
                MachineEvent.Start to (MachineState.Starting to Trigger.Start),
                MachineEvent.Resume to (MachineState.Starting to Trigger.Resume),
            ),
            MachineState.Starting to tracking,
            MachineState.Running to tracking,
            MachineState.Idle to mapOf(
                MachineEvent.ExitStandby to (MachineState.Starting to Trigger.Reset),
                MachineEvent.Suspend to (MachineState.Started to Trigger.Pause),
                MachineEvent.Restart to (MachineState.Suspended to Trigger.Disconnect),
                MachineEvent.Resume to (MachineState.Starting to Trigger.Resume),
            ),
        )
    }
}
