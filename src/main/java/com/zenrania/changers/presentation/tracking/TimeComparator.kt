/*
 * Orders Android Location objects by their time field, ascending; equal times compare as zero.
 */
package com.zenrania.changers.presentation.tracking

import android.location.Location

internal class TimeComparator<out T> : Comparator<Location> {

    override fun compare(o1: Location, o2: Location): Int {
        return compareValues(o1.time, o2.time)
    }
}
