/*
 * Runs the screen for one tracked journey on top of a bound TrackingService: lifecycle and
 * service-connection events start, resume or stop the service depending on its status, and the
 * presenter pushes button, map, stats and visibility changes to a weakly held view. Activity info
 * is fetched on each start into a map keyed by activity type, and every JourneyStatsCalculator is
 * built from that map, so finishing, congratulating and saving do nothing while it is still null.
 * The expected order is onPermissionGranted binding the service, onServiceConnected acting on its
 * status, then clickStop once to stop and again on FINISHED to show the result and reset. While
 * tracking, a background loop refreshes stats every second and the map every fifth pass, and a
 * stop flag plus a generation counter end stale loops. Slow work runs in GlobalScope coroutines on
 * the IO dispatcher.
 */
package com.zenrania.changers.presentation.tracking

import android.content.Context
import android.location.Location
import android.os.Environment
import android.util.Log
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.activity.ActivityInfoRepo
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.activity.ActivityInfo
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.tracking.Journey
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadActivityInfo
import com.zenrania.changers.presentation.BasePresenter
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.tracking.service.TrackingService
import com.zenrania.changers.tracking.service.TrackingServiceStatus
import com.zenrania.changers.view.manualtracking.statistics.JourneyStatsCalculator
import com.zenrania.commonclient.presentation.tracking.TrackingParameters
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Logger
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.zenrania.changers.presentation.tracking.saveJourneyAction as saveJourneyCoroutine
import com.zenrania.changers.presentation.tracking.saveJourneyToServer as saveJourneyToServerCoroutine
import com.zenrania.changers.presentation.tracking.updateStats as updateStatsCoroutine
import com.zenrania.changers.presentation.tracking.discardJourneyAction as discardJourneyCoroutine

/**
 * activityType is mutable because choosing an activity from the Houston prompt replaces it before
 * the journey is recalculated and saved.
 */
class TrackingScreenPresenter(
    view: TrackingScreenView,
    var activityType: TransactionType,
    val prefs: IPreferencesService,
    translationService: ITranslationService
) : BasePresenter<TrackingScreenPresenter.TrackingScreenView>(WeakReference(view), translationService) {

    /**
     * Every call goes through the nullable view, so calls made after the weak reference is cleared
     * are skipped.
     */
    interface TrackingScreenView : BaseView {
        fun setShareButtonText()
        fun setStopButtonText(resId: Int)
        fun showWeakGpsPrompt(activityType: TransactionType)
        fun showHoustonPrompt(requestedActivity: TransactionType, possibilities: List<TransactionType>)
        fun hideStats()
        fun showStats()
        fun updateMap(locations: List<Location>)

        fun showTrackingResult(stats: JourneyStatsCalculator)
        fun close()
        fun showJourneyTooShortPrompt(minDistance: Distance, closeOnDismiss: Boolean)
        fun showActivityPrompt(activityType: TransactionType, recoins: Double, co2Avoided: Weight, kCal: Double?)
        fun hideMap()
        fun showMap()
        fun setupNotification(activityType: TransactionType)
        /**
         * Written only by refreshVisibility.
         */
        var stopButtonVisible: Boolean
        fun bindService()
        fun showResumedPrompt()
        fun unbindService()
        /**
         * startTracking passes 3 seconds, and its runnable rechecks the service status because the
         * countdown can end after the state has changed.
         */
        fun runWithCountDown(seconds: Int, runnable: () -> Unit)
        fun showCountDown()
        fun hideCountdown()
        fun updateStats(stats: JourneyStatsCalculator)
    }

    companion object {
        /** Weak GPS timeout in milliseconds. */
        internal const val WEAK_GPS_TIMEOUT = 15_000L

        private const val HIGH_SPEED_LIMIT_ALLOWED_PERCENT = 0.1


        private const val HIGH_SPEED_MULTIPLIER = 1.5

        private const val OVER_SPEED_LIMIT_ALLOWED_PERCENT = 0.3
    }

    /**
     * Set once by startTracking so a second IDLE connection cannot schedule another countdown;
     * nothing in this class clears it.
     */
    private var hasTrackingStarted = false
    private val repo = ActivityInfoRepo(
        AuthStorageService,
        App.room,
        WebClient.forSst
    )
    /**
     * Null until a ReadActivityInfo callback delivers data; onError leaves the previous value in
     * place, so a first load that fails keeps it null.
     */
    private var activityInfo: Map<TransactionType, ActivityInfo>? = null
    /**
     * Ensures only one activity info fetch is in flight; set in onStart and cleared by whichever
     * callback runs.
     */
    private val isRefreshing = AtomicBoolean(false)

    /**
     * Assigned by onServiceConnected and cleared by onServiceDisconnected; every use is null-safe,
     * so calls before binding are no-ops.
     */
    internal var service: TrackingService? = null
    /**
     * Gates the resumed and Houston prompts so they only appear while the screen is visible.
     */
    internal var inForeground = false
    private var bound = false
    private var isMapVisible = false

    /**
     * True only after the service reports FINISHED, which makes the screen show the map and the
     * stop button together.
     */
    fun isShowingResult() = service?.status == TrackingServiceStatus.FINISHED

    /**
     * Volatile because the polling thread reads it while the main thread writes it.
     */
    @Volatile
    private var stopThread = false

    /**
     * Each startUpdatingMap increments this, and an older loop exits when its captured value no
     * longer matches, e.g. after two starts the loop holding 1 stops once the field is 2.
     */
    @Volatile
    private var mapUpdateGeneration = 0

    private val callback = object : ReadActivityInfo.Callback {
        override fun onSuccess(entity: Collection<ActivityInfo>) {
            // toMap keeps the last entry when two items share an activityId.
            activityInfo = entity.map { it.activityId to it }.toMap()
            Logger.logIfDebug(
                TrackingScreenPresenter::class.java.simpleName,
                "ACTIVITY INFO \n$entity"
            )
            isRefreshing.set(false)
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Collection<ActivityInfo>) {
            activityInfo = cachedVersion.map { it.activityId to it }.toMap()
            Logger.logIfDebug(
                TrackingScreenPresenter::class.java.simpleName,
                "Cannot refresh ACTIVITY INFO. Using cached version. \n$cachedVersion"
            )
            Logger.e(TrackingScreenPresenter::class.java.simpleName, throwable)
            isRefreshing.set(false)
        }

        // No cached data exists here, so activityInfo keeps whatever it held before.
        override fun onError(throwable: Throwable) {
            ErrorReportService.report(
                AppError(
                    translation.tr(R.string.error_server_problems),
                    Log.getStackTraceString(throwable)
                )
            )
            Logger.logIfDebug(
                TrackingScreenPresenter::class.java.simpleName,
                "Cannot fetch ACTIVITY INFO. No cached version either. ACTIVITY INFO \nnull"
            )
            Logger.e(TrackingScreenPresenter::class.java.simpleName, throwable)
            isRefreshing.set(false)
        }
    }


    /**
     * Refreshes the UI first so it matches the current service state, and restarts polling only if
     * tracking is live, because onStop ended it.
     */
    fun onStart() {
        updateButton()
        refreshVisibility()
        updateMap()
        if (service?.status == TrackingServiceStatus.TRACKING) {
            startUpdatingMap()
        }

        inForeground = true

        // getAndSet skips a second fetch while one is pending. Each callback clears the flag.
        if (isRefreshing.getAndSet(true)) return

        // Fresh IO and Main scopes are created for each fetch; results arrive through the callback
        // defined above.
        ReadActivityInfo(
            callback,
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            repo,
            LastSynced,
            LastFailure,
            false
        ).perform()
    }

    /**
     * Only the polling loop stops; the service keeps tracking while the screen is hidden.
     */
    fun onStop() {
        stopUpdatingMap()

        inForeground = false
    }

    fun onServiceDisconnected() {
        service = null
        bound = false
    }

    /**
     * A null service is treated as a failed bind so the later null-safe calls stay no-ops.
     */
    fun onServiceConnected(trackingService: TrackingService?) {
        service = trackingService

        if (trackingService == null) {
            bound = false
            return
        }
        bound = true
        view?.setupNotification(activityType)
        Logger.logIfDebug(
                TrackingScreenPresenter::class.java.simpleName,
                "Service connected. Status: " + service?.status
        )
        // FINISHED and any other status need no action here; the refreshes below still bring the
        // UI in line with it.
        when (service?.status) {
            TrackingServiceStatus.IDLE -> {
                startTracking()
            }
            TrackingServiceStatus.INTERRUPTED -> {
                resumeTracking()
            }
            TrackingServiceStatus.TRACKING -> {
                refreshPrefs()
                startUpdatingMap()
            }
            else -> { }
        }
        updateButton()
        updateMap()
        updateStats()
        refreshVisibility()
    }

    /**
     * Stores whether tracking is live and for which activity, so the tracking state is persisted
     * outside this presenter.
     */
    private fun refreshPrefs() {
        Logger.logIfDebug(TrackingScreenPresenter::class.java.simpleName, "REFRESH PREFS!!")
        prefs.isManualTracking = service?.status == TrackingServiceStatus.TRACKING
        prefs.manualTrackingActivity = activityType.code
        Logger.logIfDebug(TrackingScreenPresenter::class.java.simpleName, "isManualTracking? "+prefs.isManualTracking+", activity? "+prefs.manualTrackingActivity)
    }

    /**
     * Service parameters are applied before the countdown so the service is configured by the time
     * start runs.
     */
    private fun startTracking() {
        Logger.logIfDebug(TrackingScreenPresenter::class.java.simpleName, "START TRACKING!!")
        if (hasTrackingStarted) return

        hasTrackingStarted = true
        setServiceParameters()
        refreshVisibility()
        view?.showCountDown()
        view?.runWithCountDown(3) {
            /**
             * User could cancel countdown, start tracking.
             * We must respect that situation, and do nothing, just exit this runnable.
             */

            if (service?.status != TrackingServiceStatus.IDLE) {
                return@runWithCountDown
            }

            // Casting view to Context means the view must be a Context implementation, or this
            // throws ClassCastException.
            service?.start(view as Context)

            startUpdatingMap()
            updateButton()
            refreshVisibility()
            prefs.isManualTracking = true
            prefs.manualTrackingActivity = activityType.code
            // Clearing the flag lets the weak GPS prompt appear again for the new journey.
            prefs.weakGpsPromptShown = false
        }
    }

    /**
     * Resumes an INTERRUPTED service without a countdown, re-applying parameters first since they
     * depend on activityType.
     */
    private fun resumeTracking() {
        view?.hideCountdown()
        setServiceParameters()
        service?.resume(view as Context)

        startUpdatingMap()
        refreshPrefs()
        if (inForeground) {
            view?.showResumedPrompt()
        }
    }

    /**
     * This function will behave differently, based on current tracking status.
     * If status equals [TrackingServiceStatus.TRACKING], tracking is stopped.
     * If status equals [TrackingServiceStatus.FINISHED], the congratulation prompt is shown.
     */
    fun clickStop() {
        // Any other status, or no bound service, makes the click do nothing.
        if (service?.status == TrackingServiceStatus.TRACKING) {
            stopTracking()

            Logger.logIfDebug(
                TrackingScreenPresenter::class.java.simpleName,
                "clickStop: " + service?.status + " / will stop"
            )
        } else if (service?.status == TrackingServiceStatus.FINISHED) {
            Logger.logIfDebug(
                TrackingScreenPresenter::class.java.simpleName,
                "clickStop: " + service?.status + " / will reset"
            )
            showCongratsPrompt()
        }
    }

    /**
     * The service is reset only when stats can be built, so with activityInfo still null the
     * result stays on screen and nothing is shown.
     */
    private fun showCongratsPrompt() {
        GlobalScope.launch(Dispatchers.IO) {
            service?.let { trackingService ->
                stats(trackingService)?.let {
                    it.calculate()
                    // Walking and cycling pass kCal; public transport passes null, and other types
                    // only reach the reset.
                    when (activityType) {
                        TransactionType.ACTIVITY_WALKING ->
                            view?.showActivityPrompt(
                                activityType,
                                it.recoins,
                                it.co2Saved,
                                it.kCal
                            )
                        TransactionType.ACTIVITY_CYCLING ->
                            view?.showActivityPrompt(
                                activityType,
                                it.recoins,
                                it.co2Saved,
                                it.kCal
                            )
                        TransactionType.ACTIVITY_PUBLIC_TRANSPORT -> {
                            // A 42 km ride shows the prompt while 50.1 km skips it, but both still
                            // reach the reset below.
                            if (it.distance.kilometers <= 50) {
                                view?.showActivityPrompt(
                                    activityType,
                                    it.recoins,
                                    it.co2Saved,
                                    null
                                )
                            }
                        }
                        else -> { }
                    }

                    trackingService.reset()

                }
            }
        }
    }

    /**
     * The rate counter is incremented and the service stopped even if stats cannot be built; the
     * journey is saved and the manual-tracking flag cleared only when they can.
     */
    private fun stopTracking() {
        GlobalScope.launch(Dispatchers.IO) {
            val prefs = App.prefs()
            prefs.rateActionsCounter = prefs.rateActionsCounter + 1

            service?.let {
                it.stop()
                stats(it)?.let {
                    it.calculate()

                    removeDebugFiles(it)
                    saveJourney(it)
                    // Qualified because the local prefs from App.prefs() shadows the constructor
                    // property.
                    this@TrackingScreenPresenter.prefs.isManualTracking = false
                }
            }
        }
    }

    private fun removeDebugFiles(stats: JourneyStatsCalculator) {
        removeDebugDirs()
    }

    /**
     * Deletes each entry in the changers-journeys folder under the app's external Downloads
     * directory; File.delete leaves non-empty subfolders in place, and any exception is swallowed.
     */
    private fun removeDebugDirs() {
        try {
                val dir = App.context()
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                if (dir != null) {
                    val dirName = dir.absolutePath + "/changers-journeys/"

                    val files = File(dirName)
                    if (files.isDirectory) {
                        val children = files.list()
                        if (children != null) {
                            for (i in children.indices) {
                                File(files, children[i]).delete()
                            }
                        }
                    }
                }
        } catch (e: Exception) {
            // Cleanup failures are ignored.
        }
    }

    /**
     * Captures the current activityInfo map and does nothing when it has not been loaded.
     */
    private fun saveJourney(stats: JourneyStatsCalculator) {
        activityInfo?.let {
            GlobalScope.launch(Dispatchers.IO) {
                saveJourneyCoroutine(stats, it)
            }
        }
    }

    fun saveJourneyToServer(journey: Journey) {
        GlobalScope.launch(Dispatchers.IO) {
            saveJourneyToServerCoroutine(journey)
        }
    }

    /**
     * Keeps activities whose speed and distance bounds the journey satisfies, always excluding
     * long-distance public transport and running, then offers their unique ids alongside the
     * originally requested type.
     */
    fun findPossibilitiesAndShowHouston(
        activityInfo: Collection<ActivityInfo>,
        stats: JourneyStatsCalculator
    ) {
        val selectableActivities = ArrayList<ActivityInfo>()


        for (a in activityInfo) {
            Logger.logIfDebug(
                TrackingScreenPresenter::class.java.simpleName,
                "CB(" + a.activityId + "): " + "[" + a.speedLowerThreshold + ", " + a.speedUpperThreshold + "]" + " actual: " + stats.topSpeedNAverage.kmPerHour
            )
            // The speed check uses stats.speed through speedThresholdExceeded, not the
            // topSpeedNAverage value printed above.
            if (a.activityId == TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT ||
                a.activityId == TransactionType.ACTIVITY_RUNNING ||
                speedThresholdExceeded(stats, a) ||
                distanceThresholdExceeded(stats, a)
            ) {
                continue
            }
            selectableActivities.add(a)

        }

        val set = selectableActivities.map { it.activityId }.toSet()

        Logger.logIfDebug(
            TrackingScreenPresenter::class.java.simpleName,
            "Show Houston prompt with possibilities: " + set
        )

        if (inForeground) {
            view?.showHoustonPrompt(
                activityType,
                set.toList()
            )
        }
    }

    /**
     * Missing info or minimumDistance gives a minimum of 0, so the journey is never too short;
     * with a 500 m minimum, 499.9 m returns true.
     */
    fun isJourneyTooShort(stats: JourneyStatsCalculator): Boolean {
        val allowedMin = stats.getActivityInfo()?.minimumDistance?.meters ?: 0.0
        val actual = stats.distance.meters
        return allowedMin > actual
    }

    /**
     * Missing info gives a maximum of 0, so any positive speed counts as exceeded; negative speeds
     * also count. With an upper threshold of 25 km/h, 30 km/h returns true.
     */
    internal fun speedThresholdExceeded(stats: JourneyStatsCalculator, ai: ActivityInfo? = stats.getActivityInfo()): Boolean {
        val allowedMax = ai?.speedUpperThreshold ?: 0.0
        val actual = stats.speed.kmPerHour
        return !(actual >= 0 && actual <= allowedMax)
    }


    /**
     * Both bounds default to 0, so missing info flags any nonzero distance; with bounds 1000 m and
     * 20000 m, a 500 m journey returns true.
     */
    internal fun distanceThresholdExceeded(stats: JourneyStatsCalculator, ai: ActivityInfo? = stats.getActivityInfo()): Boolean {
        val actual = stats.distance.meters
        val allowedMin = ai?.minimumDistance?.meters ?: 0.0
        val allowedMax = ai?.maximumDistance?.meters ?: 0.0
        Logger.logIfDebug(TrackingScreenPresenter::class.java.simpleName, "Checking distance: $allowedMin <= $actual <= $allowedMax?")
        Log.e("Houston","Distance Low: "+allowedMin+" and high limit: "+allowedMax+"  current: "+actual)

        return !(actual >= allowedMin && actual <= allowedMax)
    }

    /**
     * The button reads stop only while tracking; every other status, or no service, shows close.
     */
    fun updateButton() {
        var idToSet: Int = R.string.track_close
        if (service?.status == TrackingServiceStatus.TRACKING) {
            idToSet = R.string.track_stop
        }

        view?.setStopButtonText(idToSet)
    }

    /**
     * Each call starts a new thread; pass numbers 0, 5, 10 refresh the map, so roughly every five
     * seconds, while stats refresh about once a second.
     */
    private fun startUpdatingMap() {
        stopThread = false
        val generation = ++mapUpdateGeneration
        Thread {
            var pass = 0
            while (!stopThread && generation == mapUpdateGeneration) {
                // This refreshes the map on every fifth pass. Stats refresh on every pass.
                if (pass++ % 5 == 0) {
                    updateMap()
                }
                updateStats()
                Thread.sleep(1000)
            }
        }.start()
    }

    /**
     * Sends the service's current location list to the view; without a service nothing happens.
     */
    fun updateMap() {
        service?.let {
            view?.updateMap(it.locations())
        }
    }

    /**
     * Ends every running loop within about one sleep interval; the next startUpdatingMap clears
     * the flag again.
     */
    fun stopUpdatingMap() {
        stopThread = true
    }

    /**
     * Parameters come from TrackingParameters for the current activityType; both startTracking and
     * resumeTracking call this before the service starts or resumes.
     */
    private fun setServiceParameters() {
        val params = TrackingParameters.for_(activityType)
        service?.minDistance = params.minDistance
        service?.maxAccuracy = params.maxAccuracy
        service?.locationUpdateInterval = params.updateInterval
        service?.locationUpdateMinInterval = params.minUpdateInterval
    }

    /**
     * Each call launches its own coroutine, so the polling loop starts one per second.
     */
    private fun updateStats() {
        GlobalScope.launch(Dispatchers.IO) {
            updateStatsCoroutine()
        }
    }

    /**
     * Builds a new calculator from the service's locations and start time, the activity info map
     * and the user's weight; callers run calculate() before reading its results.
     */
    fun stats(service: TrackingService): JourneyStatsCalculator?{
        return activityInfo?.let {
            JourneyStatsCalculator(service.locations(), activityType, it, service.startTime, prefs.weight, prefs.weightUnit)
        }
    }

    /**
     * The type is replaced first so the recalculated stats and later preference writes use the
     * chosen activity.
     */
    fun selectActivityTypeFromHouston(activityType: TransactionType) {
        this.activityType = activityType
        service?.let {
            GlobalScope.launch(Dispatchers.IO) {
                stats(it)?.let {
                    it.calculate()
                    saveJourney(it)
                }
            }
        }
    }

    fun discardJourney() {
        GlobalScope.launch(Dispatchers.IO) {
            discardJourneyCoroutine()
        }
    }

    fun toggleMapClicked() {
        isMapVisible = !isMapVisible
        refreshVisibility()
    }

    /**
     * The stats panel shows only when the map is toggled off and no result is showing; a finished
     * journey forces the map view. The stop button hides only while the map is shown for an
     * unfinished journey.
     */
    fun refreshVisibility() {
        if (!isMapVisible && !isShowingResult()) {
            view?.hideMap()
            view?.showStats()
        } else {
            updateMap()
            view?.hideStats()
            view?.showMap()
        }

        view?.stopButtonVisible = (!isMapVisible || isShowingResult())
    }

    /**
     * Binding leads to onServiceConnected, which decides whether to start, resume or just display
     * tracking.
     */
    fun onPermissionGranted() {
        view?.bindService()
    }
}
