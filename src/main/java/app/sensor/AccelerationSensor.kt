/*
 * Reads the accelerometer, turns each reading into an Acceleration holding a wall-clock timestamp
 * and vector magnitude, and passes it through EventDownsampling at the target sample rate.
 * Downsampled events come back through accept, collect in a buffer, and go to the uploader in
 * batches of batchSize; stop flushes whatever partial batch remains. If the device has no
 * accelerometer, start and stop skip sensor registration but still start and stop downsampling.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.downsample.EventDownsampling
import app.geo.GeoMath
import time.TimeController
import app.tracking.TrackerConfig.TrackerDefaults
import de.solvaren.tracker.internal.core.events.BaseEvent
import de.solvaren.tracker.internal.core.events.batch.Acceleration
import javax.inject.Inject
import tracker.events.EventUploader

class AccelerationSensor @Inject constructor(
    private val sensorManager: SensorManager,
    private val eventDownsampling: EventDownsampling,
    private val eventProcessor: EventUploader,
    private val timeController: TimeController,
    private val batchSize: Int
) : SensorEventListener, EventDownsampling.DownsampleListener {
    private val accelerometer: Sensor?
    private val buffer: MutableList<Acceleration> = mutableListOf()

    private var started = false

    init {
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    fun start() {
        if (started) {
            return
        }
        started = true
        registerSensor()
        eventDownsampling.startDownsampling(TrackerDefaults.sampleRate(), this)
    }

    fun stop() {
        started = false
        unregisterSensor()
        eventDownsampling.stopDownsampling()
        // Flushing after downsampling stops sends the final partial batch instead of leaving it in
        // the buffer.
        flushBuffer()
    }

    override fun onSensorChanged(event: SensorEvent) {
        eventDownsampling.downsample(toAcceleration(event))
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    override fun accept(event: BaseEvent) {
        if (event !is Acceleration) return
        buffer.add(event)
        // With a batchSize of 0 or less, every accepted event flushes at once.
        if (buffer.size >= batchSize) {
            flushBuffer()
        }
    }

    private fun registerSensor() {
        accelerometer?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    private fun unregisterSensor() {
        accelerometer?.let {
            sensorManager.unregisterListener(this, it)
        }
    }

    private fun magnitude(event: SensorEvent): Float {
        val acceleration = event.values
        // The three axis values are combined by GeoMath.vectorLength and the result is passed
        // through truncateTo2Decimals.
        return GeoMath.truncateTo2Decimals(
            GeoMath.vectorLength(
                acceleration[0],
                acceleration[1],
                acceleration[2]
            )
        )
    }

    // Sensor timestamps are in nanoseconds; convert to milliseconds first
    private fun toTimestamp(event: SensorEvent) = timeController.toWallClock(event.timestamp / 1_000_000L)

    private fun toAcceleration(event: SensorEvent) = Acceleration(
        timestamp = toTimestamp(event),
        magnitude = magnitude(event)
    )

    private fun flushBuffer() {
        if (buffer.isEmpty()) {
            return
        }
        // sendEvents receives a copy, so clearing the buffer afterwards does not empty the list it
        // was given; if sendEvents throws, clear is skipped and the events stay buffered.
        val events = buffer.toMutableList()
        eventProcessor.sendEvents(events)
        buffer.clear()
    }
}
