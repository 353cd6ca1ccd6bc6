/*
 * Host event for tracking started without a host request, tagged AUTO_START.
 */
package de.solvaren.tracker

data class AutoStartEvent(val reason: Reason) : Event() {
    override val type = EventType.AUTO_START
}
