/*
 * Extensions that check a Location's coordinates, turn it into a Waypoint and test whether it is
 * recent, measuring all time through TimeController.
 */
package app.geo2

import android.location.Location
import app.tracking.TrackerConfig
import de.solvaren.tracker.internal.core.events.batch.Waypoint
import time.TimeController

fun Location.isValid() = CoordinateChecks.isValidLatitude(latitude)
  && CoordinateChecks.isValidLongitude(longitude)

/**
 * Divides the nanosecond elapsedRealtimeNanos by 1,000,000 to get milliseconds before passing it
 * to elapsedSince.
 */
private fun Location.elapsedTimeMillis(timeController: TimeController): Long =
  timeController.elapsedSince(elapsedRealtimeNanos / 1000000L)

fun Location.toWaypoint(timeController: TimeController) =
  Waypoint(
    elapsedTimeMillis(timeController),
    latitude,
    longitude,
    accuracy,
    speed.takeIf { hasSpeed() }?.takeUnless { it.isNaN() },
    altitude.takeIf { hasAltitude() }?.takeUnless { it.isNaN() },
    bearing.takeIf { hasBearing() }?.takeUnless { it.isNaN() },
    provider
  )

fun Location.isRecent(timeController: TimeController) =
  timeController.now() - elapsedTimeMillis(timeController) < TrackerConfig.TrackerDefaults.recentWindowMillis
