/*
 * Room row for one stored event; an id left at 0 gets generated on insert.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "events")
data class EventEntity(val type: String, val trackedAtMs: Long, val payload: String, @PrimaryKey(autoGenerate = true) val id: Long = 0)
