/*
 * Provides one shared Json instance for polymorphic BatchEvent subtypes. It is built lazily from
 * the module below and uses "type" as the class discriminator. The open json getter lets
 * subclasses supply another instance. parse only turns text into a JsonElement tree.
 */
package app.serialization

import de.solvaren.tracker.internal.core.events.batch.Acceleration
import de.solvaren.tracker.internal.core.events.batch.AndroidActivityTransition
import de.solvaren.tracker.internal.core.events.batch.Battery
import de.solvaren.tracker.internal.core.events.batch.BatterySettings
import de.solvaren.tracker.internal.core.events.batch.Connectivity
import de.solvaren.tracker.internal.core.events.batch.Debug
import de.solvaren.tracker.internal.core.events.batch.GeofenceCreate
import de.solvaren.tracker.internal.core.events.batch.GeofenceTrigger
import de.solvaren.tracker.internal.core.events.batch.SDKSettings
import de.solvaren.tracker.internal.core.events.batch.ToggleStandby
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking
import de.solvaren.tracker.internal.core.events.batch.Waypoint
import event.BatchEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

@Singleton
open class EventJson @Inject constructor() {
    /**
     * Holds the Json until first access of json. Building it is deferred out of the constructor,
     * and it reads serializersModule, which is already initialized by then.
     */
    private val jsonLazy: Lazy<Json>

    /**
     * Every BatchEvent subtype that is encoded or decoded polymorphically must be registered
     * here; an unregistered subclass fails with a SerializationException.
     */
    private val serializersModule = SerializersModule {
        // Lets a value declared as BatchEvent be encoded and decoded by its concrete subclass.
        polymorphic(BatchEvent::class) {
            subclass(Acceleration::class)
            subclass(AndroidActivityTransition::class)
            subclass(Battery::class)
            subclass(BatterySettings::class)
            subclass(Connectivity::class)
            subclass(Debug::class)
            subclass(GeofenceCreate::class)
            subclass(GeofenceTrigger::class)
            subclass(SDKSettings::class)
            subclass(ToggleStandby::class)
            subclass(ToggleTracking::class)
            subclass(Waypoint::class)
        }
    }

    open val json: Json
        get() = jsonLazy.value

    init {
        jsonLazy = lazy {
            Json {
                serializersModule = this@EventJson.serializersModule
                // An encoded subtype object carries its serial name under the key "type", and
                // decoding uses that key to choose the subclass. A subclass property serialized as
                // "type" would clash with it.
                classDiscriminator = "type"
            }
        }
    }

    /**
     * Only checks syntax and builds a tree; no subclass is resolved. Malformed text throws
     * SerializationException.
     */
    fun parse(string: String): JsonElement {
        return json.parseToJsonElement(string)
    }
}
