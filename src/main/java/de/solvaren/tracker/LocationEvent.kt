/*
 * Host event that hands over one Android Location fix, tagged LOCATION.
 */
package de.solvaren.tracker

import android.location.Location

data class LocationEvent(val location: Location) : Event() {
    override val type = EventType.LOCATION
}
