package de.solvaren.tracker.internal.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One upload: the batch id and counter, the time up to which events were taken, and the events as
 * stored.
 */
@Serializable
data class EventBatch(
    val id: String,
    val counter: Long,
    val bufferEnd: Long,
    val events: List<JsonElement>,
)
