/*
 * Turns a journey's raw start and end times into Joda DateTimes and the Period between them,
 * giving null whenever either time is missing.
 */
package com.zenrania.changers.view.undefinedjourneys

import com.zenrania.changers.domain.model.tracking.UndefinedJourney

import org.joda.time.DateTime
import org.joda.time.Period

fun UndefinedJourney.startTime(): DateTime? = startTime?.let { DateTime(it) }
fun UndefinedJourney.endTime(): DateTime? = endTime?.let { DateTime(it) }
fun UndefinedJourney.getPeriod(): Period? {
    val s = startTime()
    val e = endTime()
    return if ((startTime != null) && (endTime != null) && (s != null) && (e != null)) Period(s, e)
    else null
}
