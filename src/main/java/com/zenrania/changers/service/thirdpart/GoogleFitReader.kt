/*
 * Reads the last week of step and cycling history from Google Fit and hands it to handler objects.
 * It keeps Fit recording subscriptions in place and switches Google Fit on or off as a tracking
 * source through TrackingApi. retrieveAndSendGoogleFitData loads the stored tracking statuses and
 * computes a start day per activity type. Where the source is Google Fit, it starts readStepsByDay
 * or readDistanceByDay, which build Fit history requests and process the results on IO coroutines.
 * A signed-in account with the fitnessOptions permissions, obtained through requestSignIn, is
 * needed first, because each read quietly returns when no last signed-in account exists.
 */
package com.zenrania.changers.service.thirdpart

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ComponentActivity
import androidx.fragment.app.Fragment
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.tracking.ActivitySource
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.service.tracking.TrackingSourceService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.tracking.TrackingApi
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Google Fit service helper.
 *
 * Reads step and cycling data from Google Fit, manages the Google Fit recording
 * subscriptions and activates or deactivates Google Fit as a tracking source.
 */
class GoogleFitReader(authTokenRepo: Repository<String>) {

    /**
     * Shared by source activation and by the chained deactivation in deactivateSources; internal
     * visibility also opens it to other code in the module.
     */
    internal val trackingApi = TrackingApi(authTokenRepo)

    /**
     * The data types we read from Google Fit.
     */
    private val dataTypes = listOf(
        DataType.TYPE_STEP_COUNT_CUMULATIVE,
        DataType.TYPE_WORKOUT_EXERCISE, // Exercises
        DataType.TYPE_STEP_COUNT_DELTA,
        DataType.TYPE_STEP_COUNT_CADENCE,
        DataType.TYPE_CYCLING_PEDALING_CADENCE,
        DataType.TYPE_CYCLING_WHEEL_REVOLUTION,
        DataType.TYPE_CYCLING_WHEEL_RPM,
        DataType.TYPE_DISTANCE_DELTA,
        DataType.AGGREGATE_STEP_COUNT_DELTA,
        DataType.AGGREGATE_ACTIVITY_SUMMARY,
        DataType.AGGREGATE_DISTANCE_DELTA,
        DataType.TYPE_ACTIVITY_SEGMENT,
        DataType.TYPE_ACTIVITY_SEGMENT,
        DataType.AGGREGATE_SPEED_SUMMARY,
        DataType.TYPE_SPEED
    )

    /**
     * Step-delta stream derived by the Google Play services package; readStepsByDay aggregates
     * from this stream instead of from every step source.
     */
    private val estimatedStepsDeltas = DataSource.Builder()
        .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
        .setType(DataSource.TYPE_DERIVED)
        .setStreamName("estimated_steps")
        .setAppPackageName("com.google.android.gms")
        .build()

    /**
     * Activity names passed as the filter argument when cycling distance is read in
     * retrieveAndSendGoogleFitData.
     */
    private val bikingActivities = listOf(
        "biking",
        "biking.hand",
        "biking.mountain",
        "biking.road",
        "biking.spinning",
        "biking.stationary",
        "biking.utility"
    )

    /**
     * Requests read access for every entry of dataTypes; the result is what callers pass to
     * requestSignIn as the permission set.
     */
    fun fitnessOptions(): FitnessOptions {
        val builder = FitnessOptions.builder()
        for (dt in dataTypes) {
            builder.addDataType(dt, FitnessOptions.ACCESS_READ)
        }
        return builder.build()
    }

    /**
     * Lists current recording subscriptions and subscribes only to the data types in dataTypes not
     * yet covered. It returns without doing anything when no account is signed in. If listing
     * fails, nothing is subscribed, since only a success listener is attached.
     */
    fun subscribe(context: ComponentActivity) {
        val acct = GoogleSignIn.getLastSignedInAccount(context) ?: return
        val recordingClient = Fitness.getRecordingClient(context, acct)
        recordingClient.listSubscriptions()
            .addOnSuccessListener {
                // Subscriptions without a data type are dropped, so they never count as covering a
                // type.
                val currentSubs =
                    it.mapNotNull { it.dataType }
                // List subtraction removes every occurrence of a subscribed type; e.g. if only
                // TYPE_STEP_COUNT_DELTA is subscribed, all other types get a subscribe call.
                val subsToCreate =
                    dataTypes - currentSubs
                Logger.logIfDebug(TAG, subsToCreate.toString())
                for (dtToSub in subsToCreate) {
                    Fitness.getRecordingClient(context, acct)
                        .subscribe(dtToSub)
                        .addOnSuccessListener(SubscribeSuccessListener(dtToSub))
                        .addOnFailureListener(SubscribeFailureListener(dtToSub))
                }
            }
    }

    /**
     * Turns Fit off for the signed-in account; the log line runs right away, not when the returned
     * task completes.
     */
    fun disable(context: Context) {
        val acc = GoogleSignIn.getLastSignedInAccount(context) ?: return
        val configClient = Fitness.getConfigClient(context, acc)
        configClient.disableFit()

        Logger.logIfDebug(TAG, "Google fit disabled.")
    }

    /**
     * Activates Google Fit as the tracking source for the given transaction types,
     * unless all of them already use it.
     */
    fun checkPermissionsAndActivate(context: AppCompatActivity, transactionTypes: List<TransactionType>) {
        Logger.logIfDebug(TAG, "#checkPermissionsAndActivate.")
        // Runs on the IO dispatcher because the Room DAO is queried; the caller returns before
        // activation starts.
        GlobalScope.launch(Dispatchers.IO) {
            val trackingStatusDao = App.room.trackingStatusDao()
            // Skips activation only when every requested type already has Google Fit as its
            // source; an empty list also returns here, because all() is true on empty input.
            if (transactionTypes.all { trackingStatusDao.getTrackingStatus(it.code)?.sourceId ==
                    TrackingSource.GOOGLE_FIT}) {
                return@launch
            }

            transactionTypes.forEach {
                // Walking is left out in builds without walking support, while the other types
                // still go on.
                if (it.code == TransactionType.ACTIVITY_WALKING.code && !BuildConfig.SUPPORTS_WALKING) {
                    return@forEach // its like continue in the lambda
                }

                // One activateSource call per remaining type, each with its own callback. Types
                // already on Google Fit are sent again if at least one other type was not.
                trackingApi.activateSource(
                    ActivitySource(
                        it,
                        TrackingSource.GOOGLE_FIT
                    ),
                    ThirdPartyStatusCallback()
                )
            }
        }
    }

    /**
     * True only when more than five minutes have passed since the stored submission time; e.g. a
     * submission four minutes ago gives false.
     */
    private fun isTimeToSubmit(): Boolean {
        val timeDiffInMillis = System.currentTimeMillis() - App.prefs().googleFitLastSubmission
        return timeDiffInMillis > TimeUnit.MINUTES.toMillis(5)
    }

    private fun logSubmissionTime() {
        App.prefs().googleFitLastSubmission = System.currentTimeMillis()
    }

    fun retrieveAndSendGoogleFitData(context: Context, logTv: TextView? = null) {
        Logger.logIfDebug(TAG, "#retrieveAndSendGoogleFitData.")
        // Blocks the calling thread until the statuses are loaded on IO, so the code below can use
        // them synchronously.
        val sources = runBlocking(Dispatchers.IO) { loadTrackingStatuses() }

        val daysCount = 7
        // Data older than seven days is never requested, whatever the stored update time says.
        val firstDayWeAccept = LocalDate.now().minusDays(daysCount)

        val walkingSourceUpdate = sources[TransactionType.ACTIVITY_WALKING]
        if (walkingSourceUpdate != null) {
            val updateDate =
                DateTime(walkingSourceUpdate.updatedAt, DateTimeZone.UTC).toLocalDate()
            // The later of the seven-day limit and the last update day; e.g. on the 10th, an
            // update on the 1st gives the 3rd, and an update on the 8th gives the 8th.
            val startDay =
                if (firstDayWeAccept.isAfter(updateDate)) firstDayWeAccept
                else updateDate
            val endDay = LocalDate.now()

            Logger.logIfDebug(
                TAG,
                "Walking source last updated: ${updateDate.toString(DateTimeFormat.shortDateTime())}."
            )
            Logger.logIfDebug(TAG, "Fetching steps since: $startDay.")

            // Steps are fetched only when walking is tracked through Google Fit; for other sources
            // only the dates are logged.
            if (walkingSourceUpdate.sourceId == TrackingSource.GOOGLE_FIT) {
                readStepsByDay(context, startDay, endDay, WalkingDurationHandler(this, logTv, context))
            }
        }

            // Cycling is read whether or not a walking status exists.
            val cyclingSourceUpdate = sources[TransactionType.ACTIVITY_CYCLING]
            // The cycling branch uses the same start-day rule as walking, with today as its end
            // day.
            if (cyclingSourceUpdate != null) {
                val cyclingUpdateDate =
                    DateTime(cyclingSourceUpdate.updatedAt, DateTimeZone.UTC).toLocalDate()

                Logger.logIfDebug(
                    TAG,
                    "Cycling source last updated: ${cyclingUpdateDate.toString(DateTimeFormat.shortDateTime())}"
                )

                val cyclingStartDay =
                    if (firstDayWeAccept.isAfter(cyclingUpdateDate)) firstDayWeAccept
                    else cyclingUpdateDate

                Logger.logIfDebug(
                    TAG,
                    "Fetching cycling since: ${cyclingStartDay.toString(DateTimeFormat.shortDateTime())}."
                )

                if (cyclingSourceUpdate.sourceId == TrackingSource.GOOGLE_FIT) {
                    readDistanceByDay(context, cyclingStartDay, LocalDate.now(), bikingActivities, BikingDistanceHandler(this, logTv))
                }

                // The submission time is stored whenever a cycling status exists, even when its
                // source is not Google Fit. It is also stored before the asynchronous reads have
                // finished.
                logSubmissionTime()
            }
    }

    private fun readStepsByDay(
        context: Context,
        start: LocalDate,
        end: LocalDate,
        callback: (Map<LocalDate, List<Int>>) -> Unit
    ) {
        // The range runs from local midnight of start to one second before the midnight after end,
        // so the whole end day is included.
        val startTime: DateTime = start.toDateTimeAtStartOfDay()

        val nextDayTime: DateTime = end.plusDays(1).toDateTimeAtStartOfDay().minusSeconds(1)

        Logger.logIfDebug(TAG, "Fetching steps from $startTime to $nextDayTime")

        val acc = GoogleSignIn.getLastSignedInAccount(context) ?: return

        try {
            // Hourly buckets of step totals from the estimated stream plus move minutes;
            // enableServerQueries lets Fit answer from server-side history as well as local data.
            val readRequest =
                DataReadRequest.Builder()
                    .setTimeRange(startTime.millis, nextDayTime.millis, TimeUnit.MILLISECONDS)
                    .aggregate(estimatedStepsDeltas, DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .aggregate(DataType.AGGREGATE_MOVE_MINUTES)
                    .bucketByTime(1, TimeUnit.HOURS)
                    .enableServerQueries()
                    .build()

            // readData returns a Task. StepsByDayReader processes it off the calling thread and
            // passes the per-day values to the callback.
            val response = Fitness.getHistoryClient(context, acc).readData(readRequest)

            GlobalScope.launch(Dispatchers.IO) {
                StepsByDayReader(
                    response,
                    callback
                ).read()
            }
        } catch (ex: Exception) {
            // The catch covers only request building and dispatch, not failures inside the
            // launched coroutine.
            ex.printStackTrace()
        }
    }

    private fun readDistanceByDay(
        context: Context,
        start: LocalDate,
        end: LocalDate,
        filter: List<String>,
        callback: (Map<LocalDate, Pair<Distance, Long>>) -> Unit
    ) {
        Logger.logIfDebug(TAG, "Fetching distance from $start to $end")
        val acc = GoogleSignIn.getLastSignedInAccount(context) ?: return

        // A fresh mutable map for each call, passed down together with the callback to the per-day
        // distance reading.
        val result = mutableMapOf<LocalDate, Pair<Distance, Long>>()

        try {
            readDistance(context, acc, start, end, filter, callback, result)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    internal fun readDistance(
        context: Context,
        acc: GoogleSignInAccount,
        currDay: LocalDate,
        lastDay: LocalDate,
        filter: List<String>,
        callback: (Map<LocalDate, Pair<Distance, Long>>) -> Unit,
        result: MutableMap<LocalDate, Pair<Distance, Long>>
    ) {
        // Runs readDistanceForDay on IO and returns at once, so exceptions thrown there do not
        // reach the try in readDistanceByDay.
        GlobalScope.launch(Dispatchers.IO) {
            readDistanceForDay(
                context,
                acc,
                currDay,
                lastDay,
                filter,
                callback,
                result
            )
        }
    }

    fun readDistanceNoFilters(
        context: Context,
        translation: ITranslationService,
        account: GoogleSignInAccount,
        current: LocalDate,
        last: LocalDate,
        logTv: TextView,
    ) {
        // Nothing is read when current is after last; equal days still start one read.
        if(current.isAfter(last)) return

        GlobalScope.launch(Dispatchers.IO) {
            // Reads distance without an activity filter, writing progress to logTv through
            // DistanceDayReader.
            DistanceDayReader(
                this@GoogleFitReader,
                current,
                logTv,
                context,
                account,
                translation,
                last
            ).read()
        }
    }

    fun requestSignIn(context: Activity, fitnessOptions: FitnessOptions, requestCode: Int) {
        val activityResultCodes = arrayOf(102, 101, 103)
        activityResultCodes.contains(requestCode)

        val lastSignedAccount = GoogleSignIn.getLastSignedInAccount(context)

        // Asks Google Sign-In for the Fit permissions for the last account, which may be null. The
        // outcome comes back to the activity's result handling under requestCode.
        GoogleSignIn.requestPermissions(
            context,
            requestCode, lastSignedAccount, fitnessOptions
        )
    }

    fun requestSignIn(fragment: Fragment, fitnessOptions: FitnessOptions, requestCode: Int) {
        val activityResultCodes = arrayOf(102, 101, 103)
        activityResultCodes.contains(requestCode)

        val context = fragment.requireContext()

        val lastSignedAccount = GoogleSignIn.getLastSignedInAccount(context)

        // Same permission request, with the result delivered to the fragment instead of its
        // activity.
        GoogleSignIn.requestPermissions(
            fragment,
            requestCode, lastSignedAccount, fitnessOptions
        )
    }

    fun askUserToInstallGoogleFit(activityContext: Activity, status: List<TrackingStatus>) {
        // No dialog is shown unless the activity is a BaseActivity with a translation service
        // available.
        val base = activityContext as? BaseActivity ?: return
        val trans = base.translation ?: return

        val builder = AlertDialog.Builder(activityContext)
        // The title and positive label use resource ids through Applanga, while the message and
        // cancel label are translated through the activity's translation service.
        Applanga.setTitle(builder, R.string.install_gfit_title)
            .let {
                Applanga.setMessage(
                    it,
                    trans.tr(R.string.install_gfit_message)
                )
            }
            .let {
                Applanga.setPositiveButton(
                    it,
                    R.string.action_install_google_fit,
                    InstallGoogleFitClickListener(activityContext)
                )
            }
            .let {
                // Cancel first deactivates every status currently on Google Fit and dismisses only
                // after the last one succeeds; with none, it dismisses at once.
                Applanga.setNegativeButton(
                    it,
                    trans.tr(R.string.dialog_cancel)
                ) { dialogInterface, _ ->
                    val gfitSources = status.filter { it.sourceId == TrackingSource.GOOGLE_FIT }
                    if (gfitSources.isNotEmpty()) {
                        deactivateSources(gfitSources, DismissDialogAction(dialogInterface))
                    } else {
                        dialogInterface.dismiss()
                    }
                }
            }.show()
    }

    /**
     * Deactivates sources one after another: each success updates the stored third-party statuses
     * and recurses on the tail. andThen runs only after the list is empty; e.g. three statuses
     * give three sequential calls, then andThen. The next call starts only from onSuccess, so a
     * failed call stops the chain and andThen does not run.
     */
    private fun deactivateSources(list: List<TrackingStatus>, andThen: () -> Unit) {
        if (list.isEmpty()) {
            andThen()
            return
        }

        val head = list.first()
        val tail = list.drop(1)

        trackingApi.deactivateSource(
            ActivitySource(head.activityId),
            object : BaseCallback<ArrayList<TrackingStatus>>() {
                override fun onSuccess(result: ArrayList<TrackingStatus>) {
                    TrackingSourceService.updateThirdPartyStatuses(result)
                    deactivateSources(tail, andThen)
                }
            }
        )
    }

    companion object {

        /**
         * Package name of the Google Fit app, checked by isGoogleFitInstalled.
         */
        const val GOOGLE_FIT_PACKAGE = "com.google.android.apps.fitness"

        val TAG: String = GoogleFitReader::class.java.simpleName

        fun isGoogleFitInstalled(context: Context): Boolean {
            val pm: PackageManager = context.packageManager
            return Utils.isPackageInstalled(GOOGLE_FIT_PACKAGE, pm)
        }
    }

}
