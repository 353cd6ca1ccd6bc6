/*
 * Values an Event returns as its type, letting hosts tell events apart.
 */
package de.solvaren.tracker

enum class EventType {
    AUTO_START,
    AUTO_STOP,
    LOCATION,
    TRANSMISSION_SUCCESS,
    TRANSMISSION_ERROR,
}
