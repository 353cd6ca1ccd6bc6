/*
 * Batch event for the network type at one moment. values stores the Status enum by its name, so
 * DISCONNECTED becomes the string "DISCONNECTED".
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Connectivity")
data class Connectivity(val timestamp: Long, val networkType: Status) : BatchEvent {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.Connectivity
    override val values: Map<String, Any> get() = mapOf("networkType" to networkType.name)

    /**
     * Session.updateNetwork and currentNetwork use this same type.
     */
    enum class Status { WIFI, MOBILE, OTHER, DISCONNECTED }
}
