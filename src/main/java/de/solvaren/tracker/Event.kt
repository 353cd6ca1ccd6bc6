package de.solvaren.tracker

/**
 * An event the SDK reports to the host through [SolvaRen.Callback].
 */
abstract class Event {
    abstract val type: EventType
}
