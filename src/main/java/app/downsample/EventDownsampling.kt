package app.downsample

import de.solvaren.tracker.internal.core.events.BaseEvent
import javax.inject.Inject

/**
 * Passes on at most sampleRate events per second to the listener: an event goes through only when
 * a full sampling interval has passed since the last one that did.
 */
class EventDownsampling @Inject constructor() {

    interface DownsampleListener {
        fun accept(event: BaseEvent)
    }

    private var listener: DownsampleListener? = null
    private var intervalMs = 0L
    private var lastAcceptedMs: Long? = null

    @Synchronized
    fun startDownsampling(sampleRate: Int, listener: DownsampleListener) {
        this.intervalMs = 1000L / sampleRate
        this.listener = listener
        lastAcceptedMs = null
    }

    @Synchronized
    fun stopDownsampling() {
        listener = null
    }

    @Synchronized
    fun downsample(event: BaseEvent) {
        val listener = listener ?: return
        val last = lastAcceptedMs
        if (last != null && event.trackedAtMs - last < intervalMs) return
        lastAcceptedMs = event.trackedAtMs
        listener.accept(event)
    }
}
