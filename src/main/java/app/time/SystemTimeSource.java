/*
 * Clock backed by the Android system clocks, handed out as a single instance created on first
 * request.
 */
package app.time;

import android.os.SystemClock;

import timing.Clock;

public final class SystemTimeSource implements Clock {
    private static SystemTimeSource instance;

    private SystemTimeSource() {}

    public static SystemTimeSource getInstance() {
        if (instance == null) {
            instance = new SystemTimeSource();
        }
        return instance;
    }

    @Override
    public long elapsedRealtimeMillis() {
        // Milliseconds since boot, including deep sleep. It does not jump when the wall clock is
        // changed, so it suits interval measurement.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long currentTimeMillis() {
        // Wall-clock time in epoch milliseconds, which can move when the device time is changed.
        return System.currentTimeMillis();
    }
}
