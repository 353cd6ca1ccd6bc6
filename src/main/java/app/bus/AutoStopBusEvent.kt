/*
 * Bus message holding one Reason, fixed at construction and never reassigned.
 */
package app.bus

import de.solvaren.tracker.Reason

class AutoStopBusEvent(val reason: Reason)
