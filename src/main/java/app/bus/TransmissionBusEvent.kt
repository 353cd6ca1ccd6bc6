/*
 * Bus message wrapping a single TransmissionEvent for the bus's subscribers.
 */
package app.bus

import de.solvaren.tracker.TransmissionEvent

class TransmissionBusEvent(val event: TransmissionEvent)
