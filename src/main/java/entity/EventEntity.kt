package entity

/**
 * Equality includes id, so entities with equal fields but different ids are unequal.
 */
data class EventEntity(val type: String, val trackedAtMs: Long, val payload: String, val id: Long = 0)
