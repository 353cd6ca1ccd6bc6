/*
 * Wraps a Location as an IEntity with an optional database id, and withId copies it under another
 * id.
 */
package com.zenrania.changers.tracking.database

import android.location.Location
import com.zenrania.changers.domain.model.IEntity

class LocationAdapter(
  override val id: Long? = null,
  val location: Location
) : IEntity {
  fun withId(id: Long?) = LocationAdapter(id = id, location = location)
}
