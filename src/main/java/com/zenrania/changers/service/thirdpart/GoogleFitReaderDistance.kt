/*
 * Reads one day of Google Fit history, sums the distance and move minutes of the buckets that pass
 * the filter, and stores them under that day in the shared distances map. The next day, with the
 * same map, is then read through readDistance. Once current passes last, or a read fails, the map
 * so far goes to the callback on the main thread.
 */
package com.zenrania.changers.service.thirdpart

import android.content.Context

import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.commonclient.shared.Logger
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.tasks.Tasks

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.joda.time.LocalDate

internal fun GoogleFitReader.readDistanceForDay(
    context: Context,
    account: GoogleSignInAccount,
    current: LocalDate,
    last: LocalDate,
    filter: List<String>,
    callback: (Map<LocalDate, Pair<Distance, Long>>) -> Unit,
    distances: MutableMap<LocalDate, Pair<Distance, Long>>
) {
    if (!current.isAfter(last)) {//Read the current day; once past the last day, hand the results to the callback
        try {
            // Generate begin and end time and read data accordingly
            val end = current.plusDays(1).toDateTimeAtStartOfDay().minusSeconds(1).millis
            val begin = current.toDateTimeAtStartOfDay().millis
            Logger.logIfDebug(GoogleFitReader.TAG, "Fetching distance from $begin to $end")
            // Aggregates distance deltas and move minutes into one bucket per activity type,
            // counting activity segments of at least 1 ms; server queries let it also read data
            // not stored on the device.
            val readRequest = DataReadRequest.Builder()
                .setTimeRange(begin, end, TimeUnit.MILLISECONDS)
                .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                .aggregate(DataType.AGGREGATE_MOVE_MINUTES).bucketByActivityType(1, TimeUnit.MILLISECONDS)
                .enableServerQueries().build()
            // Blocks the calling thread until the read completes; a failed task is thrown here and
            // handled by the catch below.
            val response = Tasks.await(Fitness.getHistoryClient(context, account).readData(readRequest))
            //Filter either one or all of buckets
            val buckets = if (filter.isNotEmpty()) {
                response.buckets.filter { filter.contains(it.activity) }
            } else {
                response.buckets
            }
            //Sum the meters and move minutes of all buckets
            val dayDistance = buckets.fold(Pair(0.0, 0)) { (accDistance, accMoveMinutes), bucket ->
                val distance = accDistance + bucket.dataSets
                    .filter { it.dataType == DataType.TYPE_DISTANCE_DELTA }
                    .flatMap { it.dataPoints }
                    .sumOf { it.getValue(Field.FIELD_DISTANCE).asFloat().toDouble() }
                val moveMinutes = accMoveMinutes + bucket.dataSets
                    .filter { it.dataType == DataType.TYPE_MOVE_MINUTES }
                    .flatMap { it.dataPoints }
                    .sumOf { it.getValue(Field.FIELD_DURATION).asInt() }

                distance to moveMinutes
            }
            // Example: a walking bucket with 1200.5 m and 15 move minutes plus a running bucket
            // with 800 m and 10 give 2000.5 m and 25 minutes; an earlier entry for the same day is
            // replaced.
            distances[current] = Pair(Distance.fromMeters(dayDistance.first), dayDistance.second.toLong())
            Logger.logIfDebug(GoogleFitReader.TAG, "Distance[$current] = ${dayDistance.first}m")
            readDistance(context, account, current.plusDays(1), last, filter, callback, distances)
        } catch (t: Exception) {
            // A failure on any day ends the chain. The days already read are delivered to the
            // callback.
            Logger.logIfDebug(GoogleFitReader.TAG, "An error occurred ${t.localizedMessage}")
            GlobalScope.launch(Dispatchers.Main) {
                callback(distances)
            }
        }
    } else {
        // Also reached at once when the first current is already after last, so the callback gets
        // the map unchanged.
        GlobalScope.launch(Dispatchers.Main) {
            callback(distances)
        }
    }
}
