/*
 * Host event for tracking stopped without a host request, tagged AUTO_STOP.
 */
package de.solvaren.tracker

data class AutoStopEvent(val reason: Reason) : Event() {
    override val type = EventType.AUTO_STOP
}
