/*
 * Subtype of BaseEvent that adds no members of its own.
 */
package event;

import de.solvaren.tracker.internal.core.events.BaseEvent;

public interface BatchEvent extends BaseEvent {
}
