package state

import session.Session

/**
 * Builds the tracking state machine. It starts in Suspended when the session is active (the
 * caller then runs the tracking checks) and in Started otherwise.
 */
class StateMachineFactory {

    interface StateMachineListener {
        fun onTransition(transition: StateMachine.Transition.Applied<out MachineState, out Transition2, out Trigger>)
    }

    fun create(session: Session, listener: StateMachineListener): StateMachine<MachineState, Transition2, Trigger> {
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
            Transition2.Suspend to (MachineState.Started to Trigger.Pause),
            Transition2.Restart to (MachineState.Suspended to Trigger.Disconnect),
            Transition2.Standby to (MachineState.Idle to Trigger.Standby),
            Transition2.Sleep to (MachineState.Idle to Trigger.Sleep),
            Transition2.ExitStandby to (MachineState.Running to null),
        )

        val RULES: Map<MachineState, Map<Transition2, Pair<MachineState, Trigger?>>> = mapOf(
            MachineState.Started to mapOf(
                Transition2.Finish to (MachineState.Suspended to Trigger.Wake),
                Transition2.Start to (MachineState.Starting to Trigger.Start),
                Transition2.Resume to (MachineState.Starting to Trigger.Resume),
            ),
            MachineState.Suspended to mapOf(
                Transition2.ExitStandby to (MachineState.Starting to Trigger.Reset),
                Transition2.Standby to (MachineState.Suspended to Trigger.Standby),
                Transition2.Suspend to (MachineState.Started to Trigger.Pause),
                Transition2.Start to (MachineState.Starting to Trigger.Start),
                Transition2.Resume to (MachineState.Starting to Trigger.Resume),
            ),
            MachineState.Starting to tracking,
            MachineState.Running to tracking,
            MachineState.Idle to mapOf(
                Transition2.ExitStandby to (MachineState.Starting to Trigger.Reset),
                Transition2.Suspend to (MachineState.Started to Trigger.Pause),
                Transition2.Restart to (MachineState.Suspended to Trigger.Disconnect),
                Transition2.Resume to (MachineState.Starting to Trigger.Resume),
            ),
        )
    }
}
