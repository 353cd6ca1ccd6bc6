/*
 * Turns per-day cycling totals into Google Fit activity records and sends them in one tracking API
 * call. It also posts either a submit header or a no-data note to the optional log view; the
 * submit callback gets this handler and the list that was sent.
 */
package com.zenrania.changers.service.thirdpart

import android.widget.TextView
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.commonclient.shared.Logger
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Called as a plain function on a map from date to (distance, Long), where the Long is read as
 * minutes.
 */
internal class BikingDistanceHandler(private val reader: GoogleFitReader, val logTv: TextView?) :
    (Map<LocalDate, Pair<Distance, Long>>) -> Unit {

    override fun invoke(
        cyclingDistances: Map<LocalDate, Pair<Distance, Long>>
    ) {
        // Days with zero or negative meters are dropped, so an all-zero map takes the no-biking
        // branch.
        val distances = cyclingDistances
            .filter { it.value.first.meters > 0.0 }
        // Each day becomes one record whose start and end are both local noon of that date. Meters
        // are rounded into both amount and distance (1234.6 m → 1235), and minutes become seconds
        // (30 → 1800).
        val data = distances.map {
            ITrackingApi.ActivityData(
                sourceId = TrackingSource.GOOGLE_FIT.code,
                activityId = TransactionType.ACTIVITY_CYCLING.code.toLong(),
                amount = it.value.first.meters.roundToInt(),
                distance = it.value.first.meters.roundToInt(),
                startTime = it.key.toDateTimeAtStartOfDay(DateTimeZone.getDefault()).plusHours(12).toString(),
                endTime = it.key.toDateTimeAtStartOfDay(DateTimeZone.getDefault()).plusHours(12).toString(),
                seconds = TimeUnit.MINUTES.toSeconds(it.value.second)
            )
        }
        if (data.isNotEmpty()) {
            for (item in data) {
                Logger.logIfDebug(
                    GoogleFitReader::class.simpleName,
                    "Biking -> date: ${(item.timeStamp ?: 0L) * 1000L}, Distance: ${item.distance}m"
                )
            }
            logTv?.post(BikingSubmitHeaderRunnable(logTv))
            // All days go in a single request with the stored auth, and the callback is given the
            // same list.
            reader.trackingApi.sendActivities(
                data,
                BikingSubmitCallback(this, data),
                AuthStorageService.load()
            )
        } else {
            logTv?.post(NoBikingRunnable(logTv))
            Logger.logIfDebug(GoogleFitReader::class.simpleName, "Google Fit provided no distance for biking. ")
        }
    }
}
