/*
 * Callback contract with one method that receives any BaseEvent.
 */
package dispatch;

import de.solvaren.tracker.internal.core.events.BaseEvent;

public interface BaseEventListener {
    void onEvent(BaseEvent event);
}
