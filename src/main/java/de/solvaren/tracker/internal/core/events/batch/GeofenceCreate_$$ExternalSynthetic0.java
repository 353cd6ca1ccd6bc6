package de.solvaren.tracker.internal.core.events.batch;

/**
 * Has no members, so it holds no state or behavior.
 */
public class GeofenceCreate_$$ExternalSynthetic0 {
}
