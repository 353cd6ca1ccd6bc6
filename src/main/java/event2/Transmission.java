/*
 * Immutable event recording when a transmission attempt happened and whether it succeeded. The
 * constructor fixes the type to Transmission and builds the payload map once, so getValues returns
 * the same map on every call. Equality, hashing and toString use only the timestamp and the
 * success flag, which are also the only inputs to the payload.
 */
package event2;

import de.solvaren.tracker.internal.core.events.BaseEvent;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.geo.DateFormatter;

public final class Transmission implements BaseEvent {


    private final long trackedAtMs;
    private final boolean successful;
    private final BaseEvent.Type type;
    private final Map<String, Object> payload;

    public Transmission(long trackedAtMs, boolean successful) {
        this.trackedAtMs = trackedAtMs;
        this.successful = successful;
        this.type = BaseEvent.Type.Transmission;
        // Key "at" holds the timestamp formatted by DateFormatter as UTC, and key "success" holds
        // the boxed flag.
        this.payload = MapsKt.mapOf(
                TuplesKt.to("at", DateFormatter.INSTANCE.formatUtcTimestamp(getTrackedAtMs())),
                TuplesKt.to("success", Boolean.valueOf(successful))
        );
    }

    @Override
    public long getTrackedAtMs() {
        return this.trackedAtMs;
    }

    @Override
    public Map<String, Object> getValues() {
        return this.payload;
    }

    @Override
    public BaseEvent.Type getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof Transmission))
            return false;
        Transmission that = (Transmission) other;
        return this.getTrackedAtMs() == that.getTrackedAtMs() && this.successful == that.successful;
    }

    @Override
    public int hashCode() {
        // Example: trackedAtMs 10 and successful true give Long.hashCode(10) = 10, times 31 is
        // 310, plus 1 is 311.
        return Long.hashCode(this.getTrackedAtMs()) * 31 + (this.successful ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Transmission(trackedAtMs=" + this.getTrackedAtMs() + ", successful=" + this.successful + ")";
    }
}
