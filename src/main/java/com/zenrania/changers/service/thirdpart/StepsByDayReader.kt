/*
 * Waits on a Google Fit read task, sums the step counts and move minutes in each bucket and groups
 * them by the bucket's local start date. The resulting map is passed to onResult on the main
 * thread. read blocks, so it belongs on a background thread.
 */
package com.zenrania.changers.service.thirdpart

import com.zenrania.commonclient.shared.Logger
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.LocalDate

class StepsByDayReader(
    private val task: Task<*>,
    private val onResult: (Map<LocalDate, List<Int>>) -> Unit
) {

    fun read() {

        try {
            // The task must yield a DataReadResponse; any other result, a failure or an
            // interruption lands in the catch, and onResult is then never called.
            val response = Tasks.await(task) as DataReadResponse
            val results = mutableMapOf<LocalDate, List<Int>>()

            response.buckets.forEach { bucket ->
                val startTime = DateTime(bucket.getStartTime(TimeUnit.MILLISECONDS)).toLocalDate()

                val stepsDataSet = bucket.getDataSet(DataType.TYPE_STEP_COUNT_DELTA)

                // A bucket without this data set counts as 0 steps.
                val steps = stepsDataSet?.dataPoints?.sumBy { it.getValue(Field.FIELD_STEPS).asInt() } ?: 0

                val activeMinutesDataSet = bucket.getDataSet(DataType.TYPE_MOVE_MINUTES)

                val activeMinutes = activeMinutesDataSet?.dataPoints?.sumBy { it.getValue(Field.FIELD_DURATION).asInt() } ?: 0

                Logger.logIfDebug(
                    GoogleFitReader.TAG, String.format(
                        "date %s, steps %s",
                        startTime,
                        steps
                    )
                )

                // Index 0 holds steps and index 1 holds active minutes, both added to any earlier
                // bucket on the same date; buckets of 3000 and 2000 steps on one day give 5000.
                results[startTime] = listOf(
                    (results[startTime]?.get(0) ?: 0) + steps,
                    (results[startTime]?.get(1) ?: 0) + activeMinutes
                )

            }

            GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, {
                onResult(results)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
