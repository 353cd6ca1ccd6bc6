package state

/**
 * The events fired on the tracking state machine.
 */
enum class Transition2 {
    Start,
    Resume,
    Restart,
    Suspend,
    Finish,
    Standby,
    ExitStandby,
    Sleep,
}
