package state

/**
 * The tracking states. Each one is a set of running components (see control.ComponentOrganizer):
 * Started: tracking is off; Suspended: tracking is on and waits for its checks to pass; Starting:
 * tracking in the foreground; Running: tracking goes on unchanged; Idle: standby, waiting to wake up.
 */
enum class MachineState(private val detail: String) {
    Started("tracking off"),
    Suspended("waiting for the tracking checks"),
    Starting("tracking in the foreground"),
    Running("tracking"),
    Idle("standby");

    fun label() = name

    fun detail() = detail
}
