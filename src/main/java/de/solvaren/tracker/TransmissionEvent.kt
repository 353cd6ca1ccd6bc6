/*
 * Models a transmission outcome as a closed set of Event subtypes, each fixing its own EventType,
 * so receivers can branch on either class or type.
 */
package de.solvaren.tracker

sealed class TransmissionEvent : Event() {
    abstract val timestamp: Long

    data class Success(
        override val timestamp: Long,
        val trackedFrom: Long,
        val trackedTo: Long,
    ) : TransmissionEvent() {
        override val type = EventType.TRANSMISSION_SUCCESS
    }

    data class Error(
        override val timestamp: Long,
        val errorCode: Int,
        val errorMessage: String,
    ) : TransmissionEvent() {
        override val type = EventType.TRANSMISSION_ERROR
    }
}
