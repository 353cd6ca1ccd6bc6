/*
 * Bus message whose only content is the Reason given at construction.
 */
package app.bus

import de.solvaren.tracker.Reason

class AutoStartBusEvent(val reason: Reason)
