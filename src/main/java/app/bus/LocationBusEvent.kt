/*
 * Bus message carrying one Location, fixed when the message is built.
 */
package app.bus

import android.location.Location

class LocationBusEvent(val location: Location)
