package state

/**
 * The events fired on the tracking state machine.
 */
enum class MachineEvent {
    Start,
    Resume,
    Restart,
    Suspend,
    Finish,
    Standby,
    ExitStandby,
    Sleep,
}
