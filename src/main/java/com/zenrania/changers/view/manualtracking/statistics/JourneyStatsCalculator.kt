/*
 * Computes journey statistics from location fixes sorted by timestamp: distance, average, latest
 * and peak speeds, CO2 saved, recoins and calories. The constructor only sorts the fixes and picks
 * a calorie factor. calculate() fills the result fields in one pass, so the lateinit results must
 * not be read before it runs. Speeds are derived in km/h from consecutive fixes.
 */
package com.zenrania.changers.view.manualtracking.statistics

import android.location.Location
import com.zenrania.changers.domain.model.activity.ActivityInfo
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Speed
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.commonclient.shared.Logger

class JourneyStatsCalculator(
    l: Collection<Location>,
    val activityType: TransactionType,
    private val info: Map<TransactionType, ActivityInfo>,
    val startTime: Long,
    val weight: String,
    val weightUnit: String
) {
    var endTime: Long = 0
    var durationMs: Long = 0
    lateinit var distance: Distance
    lateinit var averageSpeed: Speed
    lateinit var speed: Speed
    lateinit var speeds: List<Speed>
    lateinit var topSpeed: Speed
    lateinit var speedsNAverage: List<Speed>
    lateinit var topSpeedNAverage: Speed
    /**
     * Window size for speedsNAverage. It only takes effect if changed before calculate() runs.
     */
    var nPoints: Int = 3
    var count: Int = 0
    var kCal: Double = 0.0
    private var caloryMetric = 0.0

    val locations = l.sortedBy { it.time }

    private val notEmpty: Boolean

    init {
        // Activity types other than walking and cycling get 0.0, which forces kCal to zero.
        caloryMetric = when(activityType) {
            TransactionType.ACTIVITY_WALKING -> {
                5.0
            }
            TransactionType.ACTIVITY_CYCLING -> {
                7.5
            }
            else -> 0.0
        }
        notEmpty = locations.isNotEmpty()
    }

    fun calculate() {

        endTime = System.currentTimeMillis()
        // A startTime of zero or less yields a zero duration, which means zero average speed and
        // zero kCal.
        durationMs = if (startTime > 0) endTime - startTime else 0

        distance = Distance(if (notEmpty) {
            (1 until locations.size).map { locations[it].distanceTo(locations[it - 1]) }.sum() / 1000.0
        } else 0.0)

        averageSpeed = Speed(if (notEmpty) {
            val meters = distance.meters
            // Integer division drops the sub-second part, so trips shorter than one second report
            // 0.0.
            val seconds = durationMs / 1000
            if (seconds > 0) (meters / seconds) * 3.6 else 0.0
        } else 0.0)

        val lastLocations = if (locations.size >= 2) {
            locations.subList(locations.size - 2, locations.size)
        } else {
            null
        }

        // Uses the last two fixes. With a single fix it falls back to that fix's reported speed
        // converted from m/s, otherwise 0.0.
        speed = Speed(
            lastLocations?.let { averageSpeedFrom(it) } ?: when {
                locations.isNotEmpty() && locations.last().hasSpeed() -> {
                    locations.last().speed.toDouble() * 3.6
                }
                else -> 0.0
            }
        )

        speeds = if (locations.size >= 2) {
            (1 until locations.size).map {
                Speed(averageSpeedFrom(listOf(locations[it - 1], locations[it])))
            }
        } else {
            emptyList()
        }

        topSpeed = speeds.maxByOrNull { it.kmPerHour } ?: Speed(0.0)

        // Sliding window: with five fixes and nPoints 3 there are three windows, starting at
        // indexes 0, 1 and 2.
        speedsNAverage = if (locations.size >= nPoints) {
            (nPoints - 1 until locations.size).map {
                Speed(averageSpeedFrom(locations.subList(it - nPoints + 1, it + 1)))
            }
        } else {
            emptyList()
        }

        topSpeedNAverage = speedsNAverage.maxByOrNull { it.kmPerHour } ?: Speed(0.0)

        count = locations.size

        val info: ActivityInfo? = this.getActivityInfo()
        if (info != null) {
            co2Saved = Weight((distance.meters * info.co2Avoided) / 1000)
            recoins = distance.meters * info.recoinsMultiplier
        } else {
            co2Saved = Weight(0.0)
            recoins = 0.0
            Logger.logIfDebug(JourneyStatsCalculator::class.simpleName, "changers bank is null. cannot recover")
        }

        // Skipped when no distance was covered, even if time elapsed.
        this.kCal = if (distance.meters != 0.0)
            caloryMetric * 3.5 * (userWeight() / 10000) / 200 / 60 * durationMs
        else 0.0

    }

    private fun userWeight(): Double {
        // Divides by the unit factor, for example 154.32 LB / 2.2046 ≈ 70.0. Unknown units divide
        // by 1.0, and an unparseable weight gives 0.0.
        return (weight.toDoubleOrNull()?.div(when (weightUnit) {
            "ST" ->  0.1575
            "LB" -> 2.2046
            "KG" -> 1.toDouble()
            else -> 1.toDouble()
        })) ?: 0.0
    }

    fun getActivityInfo(): ActivityInfo? = info[activityType]

    lateinit var co2Saved: Weight

    var recoins: Double = 0.0

    private fun averageSpeedFrom(l: List<Location>): Double {
        return if (l.size >= 2) {
            val m: Double =
                (1 until l.size).map { l[it - 1].distanceTo(l[it]) * 1000.0 }.sum().toDouble()
            val ms: Double = (l.last().time - l.first().time).toDouble()
            // Fixes sharing a timestamp give 0.0 instead of an infinite or NaN speed.
            if (ms > 0) (m / ms) * 3.6 else 0.0
        } else 0.0
    }
}
