package de.solvaren.tracker.internal.core.events

/**
 * An event the tracker records or passes around; [values] holds its data as key/value pairs.
 */
interface BaseEvent {
    val trackedAtMs: Long
    val type: Type
    val values: Map<String, Any>

    enum class Type {
        Acceleration,
        AndroidActivityTransition,
        Battery,
        BatterySettings,
        Cluster,
        Connectivity,
        Debug,
        GeofenceCreate,
        GeofenceTrigger,
        MachineState,
        SDKSettings,
        Step,
        ToggleStandby,
        ToggleTracking,
        Transmission,
        Waypoint,
        Work,
    }
}
