package timing

/**
 * The two system clocks the tracker reads.
 */
interface Clock {
    fun elapsedRealtimeMillis(): Long

    fun currentTimeMillis(): Long
}
