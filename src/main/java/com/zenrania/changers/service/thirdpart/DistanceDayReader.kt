/*
 * Reads one day's distance from the Google Fit history client, writes the distance for each
 * activity into a log TextView, then asks GoogleFitReader.readDistanceNoFilters to handle the
 * following day, so days are walked one by one through that reader. The `last` date is only passed
 * along, so whether the chain stops is decided by the reader. read blocks on Tasks.await, so it
 * has to run off the main thread. Every TextView write is posted to Dispatchers.Main.
 */
package com.zenrania.changers.service.thirdpart

import android.content.Context
import android.widget.TextView

import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Logger
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.tasks.Tasks

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.joda.time.LocalDate

class DistanceDayReader(
    private val reader: GoogleFitReader,
    private val current: LocalDate,
    private val logTv: TextView,
    private val context: Context,
    private val account: GoogleSignInAccount,
    private val translation: ITranslationService,
    private val last: LocalDate
) {

    fun read() {
        // The window runs from local midnight to one second before the next midnight, so day D
        // covers D 00:00:00 to D 23:59:59 in the default time zone.
        val startOfDay = current.toDateTimeAtStartOfDay()
        val startTimeMillis = startOfDay.millis
        val endOfDay = current.plusDays(1).toDateTimeAtStartOfDay().minusSeconds(1)
        val endTimeMillis = endOfDay.millis

        GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, {
            logTv.append("$current\n")
        })

        val readRequest = DataReadRequest.Builder()
            .setTimeRange(startTimeMillis, endTimeMillis, TimeUnit.MILLISECONDS)
            .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
            .aggregate(DataType.AGGREGATE_MOVE_MINUTES)
            .bucketByActivityType(1, TimeUnit.MILLISECONDS)
            .enableServerQueries()
            .build()

        val result = Fitness.getHistoryClient(context, account)
            .readData(readRequest)

        // A failed or interrupted read throws here, so the total is not logged and the next day is
        // never requested.
        val response = Tasks.await(result)

        var total = 0.0

        // Only the distance-delta points in each bucket are summed; move-minute data is requested
        // but not read here.
        response.buckets.forEach { bucket ->
            val distanceInBucket = bucket.dataSets
                .filter { it.dataType == DataType.TYPE_DISTANCE_DELTA }
                .flatMap { it.dataPoints }
                .fold(0.0) { acc, point ->
                    acc + point.getValue(Field.FIELD_DISTANCE).asFloat()
                }

            // Only the append is posted to the main thread, while the running total stays on the
            // calling thread.
            GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, {
                logTv.append("${bucket.activity}: ${distanceInBucket}m\n")
            })

            total += distanceInBucket
        }

        Logger.logIfDebug(GoogleFitReader.TAG, "Distance[$current] = ${total}m")

        // Continue with the following day
        reader.readDistanceNoFilters(
            context,
            translation,
            account,
            current.plusDays(1),
            last,
            logTv
        )
    }

}
