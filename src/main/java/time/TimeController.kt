package time

import timing.Clock

/**
 * Gives event times on the wall clock, derived from the elapsed-realtime clock so that they keep
 * their order when the user changes the system time. The offset between both clocks is taken at
 * construction and again on reset().
 */
class TimeController(private val clock: Clock) {
    @Volatile
    private var offset = clockOffset()

    private fun clockOffset() = clock.currentTimeMillis() - clock.elapsedRealtimeMillis()

    fun reset() {
        offset = clockOffset()
    }

    /**
     * Converts a time on the elapsed-realtime clock (ms since boot) to the wall clock.
     */
    fun toWallClock(elapsedRealtimeMillis: Long) = elapsedRealtimeMillis + offset

    fun adjust(elapsedRealtimeMillis: Long) = toWallClock(elapsedRealtimeMillis)

    fun elapsedSince(elapsedRealtimeMillis: Long) = toWallClock(elapsedRealtimeMillis)

    fun currentTimeMillis() = toWallClock(clock.elapsedRealtimeMillis())

    fun currentTime() = currentTimeMillis()

    fun now() = currentTimeMillis()

    /**
     * The system's wall clock as it is, for times shown to the user.
     */
    fun systemTimeMillis() = clock.currentTimeMillis()
}
