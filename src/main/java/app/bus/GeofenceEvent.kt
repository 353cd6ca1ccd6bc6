/*
 * Bus message whose triggers() returns the same list passed at construction.
 */
package app.bus

import de.solvaren.tracker.internal.core.events.batch.GeofenceTrigger

class GeofenceEvent(private val triggers: List<GeofenceTrigger>) {
    fun triggers(): List<GeofenceTrigger> = triggers
}
