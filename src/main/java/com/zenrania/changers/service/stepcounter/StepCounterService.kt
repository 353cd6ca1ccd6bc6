/*
 * Counts the device's daily steps from the hardware step counter, stores one row per day, shows
 * the count in a foreground notification and uploads unsynced days to the tracking server. Each
 * cumulative sensor reading goes through a buffered channel to a single consumer coroutine, which
 * adds the change since the stored baseline to today's row and writes the row back as unsynced.
 * Every five minutes a separate loop sends unsynced rows to the server and, on success, refreshes
 * transaction totals and marks those rows synced. Notification updates are skipped until
 * onStartCommand has run, and a time broadcast receiver refreshes the notification each minute and
 * on clock or zone changes.
 */
package com.zenrania.changers.service.stepcounter

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.room.steps.StepsDatabase
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.steps.StepsData
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.presentation.onboarding.SplashActivityAuto
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.tracking.TrackingApi
import com.zenrania.changers.shared.stockcallbacks.DummyReadEntityCallback
import com.zenrania.changers.shared.utils.AutoUtils
import com.zenrania.changers.shared.utils.TimeUtil
import com.zenrania.changers.shared.utils.extensions.report
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils

import dagger.hilt.android.AndroidEntryPoint

import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

@AndroidEntryPoint
class StepCounterService : Hilt_StepCounterService(), SensorEventListener {

    companion object {

        const val TAG = "StepCounterService"

        private const val NOTIFICATION_ID = 300
        /**
         * Seconds per step: an interval that averages this many seconds or more per step adds no
         * active time.
         */
        private const val ACTIVE_STEPS_THRESHOLD = 2L

        /**
         * Starts the service only when the device has a step sensor and walking is tracked by the
         * step counter; any exception from startService is dropped, so a refused start leaves the
         * service not running.
         */
        fun setupService(context: Context) {
            val appCtx = context.applicationContext
            val stepsSensorExist = AutoUtils.isKitkatWithStepSensor(context)

            if (stepsSensorExist && stepCounterEnabled()) {
                val dataCollectorIntent = Intent(appCtx, StepCounterService::class.java)

                try {
                    appCtx.startService(dataCollectorIntent)
                } catch (e: Exception) {
                    // ignore
                }
            }
        }

        fun cancelService(context: Context) {
            val appCtx = context.applicationContext
            val dataCollectorIntent = Intent(appCtx, StepCounterService::class.java)
            appCtx.stopService(dataCollectorIntent)
        }

        /**
         * Blocks the calling thread until the Room query returns; a missing walking status gives
         * false.
         */
        private fun stepCounterEnabled(): Boolean = runBlocking(Dispatchers.IO) {
            val walkingStatus = App.room.trackingStatusDao()
                .getTrackingStatus(TransactionType.ACTIVITY_WALKING.code)

            walkingStatus?.sourceId == TrackingSource.STEP_COUNTER
        }
    }

    @Inject
    lateinit var stepsDatabase: StepsDatabase

    /**
     * Set only in onStartCommand; until then updateNotification does nothing, so no notification
     * is posted before startForeground.
     */
    private var hasCommandStarted = false
    private lateinit var sensorManager: SensorManager
    /**
     * A single consumer drains this channel, so calculateSteps calls never overlap and readings
     * are handled in the order they are sent.
     */
    private val sensorDataChannel: Channel<Int> = Channel(Channel.BUFFERED)
    private var stepsCalculationJob: Job? = null
    private var syncJob: Job? = null
    /**
     * Latest row for the notification; it can still hold an earlier day's row, which
     * getNotification shows as zero.
     */
    private var todayStepsData: StepsData? = null

    private val translation by lazy { TranslationService(this, "psd") }
    private val syncInterval = TimeUnit.MINUTES.toMillis(5)
    private val trackingApi = TrackingApi(AuthStorageService)
    private val timeChangeReceiver = TimeChangeReceiver()

    private fun getTodayFormattedDate(): String {
        return TimeUtil.getShortFormattedDate(ZonedDateTime.now())
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        sensorManager.registerListener(
            this,
            stepSensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )

        registerReceiver(
            timeChangeReceiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
                addAction(Intent.ACTION_TIME_CHANGED)
            }
        )

        // Loads the stored row so the notification shows the saved count before the first sensor
        // event arrives.
        CoroutineScope(Dispatchers.Unconfined).launch {
            todayStepsData = stepsDatabase
                .stepsDataDao()
                .getStepsDataByDate(getTodayFormattedDate())

            updateNotification()
        }

        stepsCalculationJob = CoroutineScope(Dispatchers.Unconfined).launch {
            sensorDataChannel.consumeEach {
                calculateSteps(it)
            }
        }

        syncJob = CoroutineScope(Dispatchers.Unconfined).launch {
            syncStepsWithServer()

            // Repeats until syncJob is cancelled in onDestroy.
            while (true) {
                delay(syncInterval)
                syncStepsWithServer()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        hasCommandStarted = true

        try {
            startForeground(NOTIFICATION_ID, getNotification())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return START_STICKY
    }

    override fun onDestroy() {
        sensorManager.unregisterListener(this)

        unregisterReceiver(timeChangeReceiver)

        stepsCalculationJob?.cancel()
        syncJob?.cancel()

        super.onDestroy()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent?) {
        CoroutineScope(Dispatchers.Unconfined).launch {
            // A missing event or empty values array yields 0.
            val totalStepsSinceLastReboot = event?.values?.firstOrNull()?.toInt() ?: 0

            sensorDataChannel.send(totalStepsSinceLastReboot)
        }
    }

    /**
     * Steps grow by the difference between this reading and the stored baseline. Example: stored
     * steps 1200 with baseline 5000, reading 5150, gives 1350. A lower reading, such as after a
     * reboot resets the counter, or a stored baseline of 0 adds nothing, but the new reading still
     * becomes the baseline, so counting resumes from it.
     */
    private suspend fun calculateSteps(totalStepsSinceLastReboot: Int) {
        val todayDate = getTodayFormattedDate()
        val stepsData = stepsDatabase
            .stepsDataDao()
            .getStepsDataByDate(todayDate)
        val curTime = System.currentTimeMillis()
        val steps: Int
        val activeTime: Long

        if (stepsData != null) {
            val stepsSinceBaseline = totalStepsSinceLastReboot - stepsData.totalStepsSinceLastReboot

            steps = if (stepsSinceBaseline > 0 && stepsData.totalStepsSinceLastReboot > 0)
                stepsData.steps + stepsSinceBaseline
            else
                stepsData.steps

            activeTime = stepsData.activeMilliseconds + activeMsFrom(stepsData, steps, curTime)
        } else {
            steps = 0
            activeTime = 0
        }

        // Each written row is marked unsynced and stamped with the current time, so the next sync
        // picks it up and the next call measures active time from here.
        StepsData(
            steps,
            todayDate,
            totalStepsSinceLastReboot,
            curTime,
            activeTime,
            false
        ).also {
            todayStepsData = it

            updateNotification()

            stepsDatabase
                .stepsDataDao()
                .insertStepsData(it)
        }
    }

    /**
     * Adds the whole elapsed time when steps were fast enough. Example: 60000 ms and 40 new steps
     * give 1500 ms per step, under 2000, so 60000 is returned; 20 steps give 3000 ms per step, so
     * 0. No new steps always give 0.
     */
    private fun activeMsFrom(stepsData: StepsData, steps: Int, currentTime: Long): Long {
        val curActiveTime = currentTime - stepsData.lastReadMilliseconds
        val curSteps = steps - stepsData.steps

        return if (curSteps <= 0 || curActiveTime / curSteps >= TimeUnit.SECONDS.toMillis(ACTIVE_STEPS_THRESHOLD)) 0
        else curActiveTime
    }

    /**
     * A cached row dated before today shows as zero steps, so the count resets at midnight without
     * waiting for a sensor event.
     */
    private fun getNotification(): Notification {
        val todaySteps = todayStepsData
            ?.let {
                if (it.date == getTodayFormattedDate())
                    it.steps
                else 0
            }
            ?: 0
        val title = translation.tr(
            R.string.pedometer_notification_title,
            Formatter.getFormattedNoDecimal(todaySteps),
        )
        val content = translation.tr(
            R.string.pedometer_notification_message,
            Formatter.getFormattedNoDecimal(App.prefs().stepsGoal),
        )
        // Tapping the notification opens the splash screen; the intent is immutable.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            SplashActivityAuto.newIntent(this),
            PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat
            .Builder(this, "com.zenrania.changers.psd.notification_channel_step_counter")
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.drawable.status_icon)
            .setContentIntent(pendingIntent)
            .build()
    }

    /**
     * Reposts under the same id as the foreground notification, replacing its text.
     */
    private fun updateNotification() {
        if (!hasCommandStarted)
            return

        NotificationManagerCompat
            .from(this)
            .notify(NOTIFICATION_ID, getNotification())
    }

    /**
     * Runs on the IO dispatcher; with no unsynced rows it returns without a network call.
     */
    private suspend fun syncStepsWithServer() = withContext(Dispatchers.IO) {
        val stepsData = stepsDatabase
            .stepsDataDao()
            .getNotSyncedStepsData()

        if (stepsData.isEmpty())
            return@withContext

        // Each day becomes one walking record stamped at midnight UTC of its date, with distance
        // derived from the step count and rounded to whole meters, and active time truncated to
        // whole seconds.
        val activityData = stepsData.map {
            val time = LocalDate
                .parse(it.date)
                .toDateTimeAtStartOfDay(DateTimeZone.UTC)

            ITrackingApi.ActivityData(
                TrackingSource.STEP_COUNTER.code,
                TransactionType.ACTIVITY_WALKING.code.toLong(),
                amount = it.steps,
                distance = Distance.fromSteps(it.steps.toDouble()).meters.roundToInt(),
                timeStamp = Utils.unixTimestamp(time),
                seconds = TimeUnit.MILLISECONDS.toSeconds(it.activeMilliseconds),
            )
        }
        // Network or parse failures are reported and the rows stay unsynced, so the next
        // five-minute cycle retries them.
        val response = try {
            trackingApi.sendSteps(activityData).execute()
        } catch (e: Exception) {
            e.report()
            return@withContext
        }

        // Both the HTTP status and the body's own success flag must be true before anything is
        // marked synced.
        if (response.isSuccessful && response.body()?.isSuccessful == true) {
            val dateList = response.body()?.data.orEmpty()
            // Totals are refreshed from the earliest date the server returns through today in the
            // server's time zone.
            val from = Utils.earlierDateFrom(dateList).toString("yyyy-MM-dd")
            val to = DateTime.now(ServerConfig.serverTimezone).toString("yyyy-MM-dd")

            val updateTotals = ReadTransactions(
                DummyReadEntityCallback(),
                CoroutineScope(Dispatchers.IO),
                CoroutineScope(Dispatchers.Main),
                RepositoryFactory.createTransactionsRepository(),
                LastSynced,
                LastFailure,
                from,
                to,
                mobilityFilter = TransactionType.mobility().map { it.code },
                customCategoryFilter = ResourceResolver.allCustom(),
                forceRefresh = true,
            )

            // The callback passed in is a dummy, so the refresh result is not shown here.
            updateTotals.perform()

            // Only the rows read at the start of this sync are marked synced.
            val synced = stepsData.map { it.copy(isSynced = true) }

            stepsDatabase
                .stepsDataDao()
                .updateStepsData(synced)
        }
    }

    /**
     * Time tick arrives each minute, so the shown count also resets at a date change.
     */
    private inner class TimeChangeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            updateNotification()
        }
    }
}
