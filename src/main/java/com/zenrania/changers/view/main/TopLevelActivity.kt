/*
 * Builds the shared shell for the app's top-level screens: it sets up the layout, toolbar,
 * floating button and bottom navigation, places the subclass's contents fragment, and runs a set
 * of checks each time the screen becomes visible. onCreate does the one-time setup. It starts
 * SolvaRen tracking once the activity is started, reads the profile to build the bottom bar, and
 * registers a notification broadcast receiver that onDestroy unregisters. onStart skips its work
 * when offline or when it last completed a full run less than 15 seconds ago. Otherwise it loads
 * steps, refreshes the notification count, runs permission, battery and token checks, and
 * registers a network callback that onStop unregisters. onActivityResult routes results from
 * tracking, manual entry, fitness-data consent and place or airport pickers by request code, while
 * subclasses supply the title, contents fragment, selected nav item and reload.
 */
package com.zenrania.changers.view.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.permissions.PermissionManager
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.view.tracking.TrackingActivity
import kotlinx.coroutines.runBlocking
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.settings.SourcesApiImpl
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.manualentry.Airport
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.tracking.ActivitySource
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_CYCLING
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_PUBLIC_TRANSPORT
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_WALKING
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.notification.ReadNotificationStats
import com.zenrania.changers.domain.usecase.settings.AuthenticateSolvaRen
import com.zenrania.changers.domain.usecase.settings.DisconnectSource
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.UserPromptDispatcher
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.manager.DataManager
import com.zenrania.changers.service.thirdpart.SolvaRenConnector
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.activity.ActivitiesFragment
import com.zenrania.changers.view.customactivities.CustomActivityListActivity
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getCyclingPrompt
import com.zenrania.changers.view.manualtracking.prompts.getPublicTransportPrompt
import com.zenrania.changers.view.manualtracking.prompts.getRewardPrompt
import com.zenrania.changers.view.manualtracking.prompts.getWalkingPrompt
import com.zenrania.changers.view.settings.MoreScreenParentFragment
import com.zenrania.changers.view.shared.BottomNavigationListener
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.TopLevelFragment
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.shared.isConnected
import com.zenrania.changers.view.shared.showSnackBar
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.messaging.SnackBarData
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

/**
 * Subclasses must implement toolbarTitle, contentsFragment, selectedNavItem and reload, and may
 * override the layout and floating-button hooks. Hilt injects the base class
 * Hilt_TopLevelActivity, which supplies members used here but not declared here, such as prefs,
 * translation, trackingApi and googleFitReader.
 */
@AndroidEntryPoint
abstract class TopLevelActivity : Hilt_TopLevelActivity() {

    /**
     * onCreate adds the contents fragment under this tag, which marks it as the root fragment.
     */
    protected val backstackRootTag = "root_fragment"

    /**
     * Holds the wall-clock time of the last onStart that ran to the end. The starting value of 0
     * makes the first justRefreshed() check false, so the first onStart always runs its checks.
     */
    private var lastRefreshed: Long = 0

    /**
     * Cleared in onStop, so a dialog held here does not outlive the stopped activity.
     */
    protected var pendingDialog: DialogFragment? = null

    var backPressed: Boolean = false

    /**
     * The error view last handed to ErrorReportService by errorView().
     */
    var mErrorView: ErrorReportService.ErrorView? = null

    /**
     * The stored status of the source that tracks walking, or null when none does. Room is read
     * off the main thread.
     */
    fun walkingTrackingSource(): TrackingStatus? = trackingStatusFor(ACTIVITY_WALKING)

    fun cyclingTrackingSource(): TrackingStatus? = trackingStatusFor(ACTIVITY_CYCLING)

    /**
     * runBlocking makes the calling thread wait until the IO query returns the full status list.
     * The first entry whose activityId matches the type is returned, or null when no entry
     * matches. checkPowerSavingAndPedometer calls this on the main thread, so the UI waits for the
     * query there.
     */
    private fun trackingStatusFor(type: TransactionType): TrackingStatus? =
        runBlocking(Dispatchers.IO) { App.room.trackingStatusDao().getAllTrackingStatus() }
            .find { it.activityId == type }

    /**
     * Opens manual tracking for the type once the permissions it needs are granted; otherwise asks
     * for them, and onRequestPermissionsResult opens it on a grant.
     */
    fun checkPermissionAndGoToTrackingActivity(type: TransactionType) {
        // Only the MANUAL source's permission set is checked. The type is passed to the request so
        // the permission result can identify which screen to open.
        if (PermissionManager.allPermissionsGranted(this, TrackingSource.MANUAL)) {
            startManualTrackActivity(type)
        } else {
            PermissionManager.requestPermissionsFor(this, TrackingSource.MANUAL, listOf(type))
        }
    }

    /**
     * The tracking screen returns the reward under request code TrackingActivity.ACTIVITY_CODE.
     */
    fun startManualTrackActivity(type: TransactionType) {
        // onActivityResult reads the reward extras under this request code and chooses the prompt
        // to show.
        startActivityForResult(TrackingActivity.newIntent(this, type), TrackingActivity.ACTIVITY_CODE)
    }

    /**
     * Gives a 15-second throttle. For example, if onStart finished at time T and runs again at
     * T+10 s, the difference is 10,000 ms, which is under 15,000, so onStart returns early. At
     * T+20 s it runs fully.
     */
    private fun justRefreshed(): Boolean {

        val diff = System.currentTimeMillis() - lastRefreshed
        return diff < TimeUnit.SECONDS.toMillis(15)

    }

    /**
     * Called only as the last step of onStart. A run that returns early, for example on an invalid
     * token, does not reset the 15-second window.
     */
    private fun logRefresh() {

        lastRefreshed = System.currentTimeMillis()

    }

    /**
     * Offline calls do nothing, and so does a call made once prefs.stepsLoaded is already set. The
     * read is forced past the cache and limited to walking transactions.
     */
    private fun initStepsIfNeeded() {
        if (!isConnected(this)) {
            return
        }

        if (!prefs.stepsLoaded) {
            // The window starts 14 days before today and ends at the start of tomorrow, both taken
            // at midnight in the server timezone. For day D the range is D-14 to D+1, so today's
            // walking entries fall inside it.
            val today = LocalDate.now()
            val from = today.minusDays(14).toDateTimeAtStartOfDay(ServerConfig.serverTimezone).toString("yyyy-MM-dd")
            val to = today.plusDays(1).toDateTimeAtStartOfDay(ServerConfig.serverTimezone).toString("yyyy-MM-dd")
            // perform() runs the read on the IO scope and delivers the result to
            // readStepsGoalActivitiesCallback on the main scope.
            ReadTransactions(
                    callback = readStepsGoalActivitiesCallback,
                    executor = CoroutineScope(Dispatchers.IO),
                    mainThread = CoroutineScope(Dispatchers.Main),
                    repo = RepositoryFactory.createTransactionsRepository(),
                    lastUpdateTable = LastSynced,
                    lastFailureTable = LastFailure,
                    fromDate = from,
                    toDate = to,
                    mobilityFilter = listOf(ACTIVITY_WALKING.code),
                    customCategoryFilter = emptyList(),
                    forceRefresh = true)
                    .perform()
        }
    }

    /**
     * The callback does something only on success. A refresh failure with cached data, and any
     * error, are both ignored here.
     */
    private val readStepsGoalActivitiesCallback = object : ReadEntity.Callback<List<Transaction>> {

        // stepsLoaded is checked again here because it may have changed between the request and
        // this response.
        override fun onSuccess(entity: List<Transaction>) {
            if (!prefs.stepsLoaded) {
                parseStepsFrom(entity)
            }
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<Transaction>) {
        }

        override fun onError(throwable: Throwable) {
        }
    }

    private fun parseStepsFrom(activities: List<Transaction>) {

    }

    /**
     * Subclasses can override this to use a different layout. It must still contain the ids looked
     * up by this class, since every lookup tolerates a missing view except the bottom bar.
     */
    protected open fun contentView(): Int {
        return R.layout.toplevel_activity
    }

    open fun setContentView() {
        setContentView(contentView())
    }

    protected fun fragmentContainerId(): Int {
        return R.id.container
    }

    private fun dontStyleToolbar() {
        styleToolbar = false
    }

    /**
     * Walks the fragment tree depth-first. If this manager has back-stack entries, one entry is
     * popped and the search stops. Otherwise each visible fragment's child manager is tried in
     * turn, and the first one that pops wins. The result is false when fm is null or nothing
     * anywhere can be popped.
     */
    private fun onBackPressed(fm: FragmentManager?): Boolean {
        fm?.let {
            if (it.backStackEntryCount > 0) {
                it.popBackStack()
                // The toolbar and bottom nav are restored only once the activity is resumed. This
                // undoes any hiding done by the fragment that was just popped.
                lifecycleScope.launchWhenResumed {
                    showToolbar()
                    showBottomNav()
                }
                return true
            } else {
                if (!it.fragments.isNullOrEmpty()) {
                    it.fragments.forEach { f ->
                        if (f.isVisible) {
                            if (onBackPressed(f.childFragmentManager)) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * The platform's default back handling, usually finishing the activity, runs only when no
     * fragment back stack could be popped.
     */
    override fun onBackPressed() {
        val handledInFragment = onBackPressed(supportFragmentManager)
        if (!handledInFragment) {
            super.onBackPressed()
        }
    }

    protected abstract fun toolbarTitle(): Int?

    override fun showMessage(data: SnackBarData) {

        // The snackbar is dropped silently when the activity is finishing or destroyed, or when
        // the layout has no coordinatorLayout.
        if (!this@TopLevelActivity.isFinishing && !this@TopLevelActivity.isDestroyed) {
            val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
            coordinatorLayout?.let { showSnackBar(it, data) }
        }

    }

    /**
     * The order matters here. The content view must be set before the fragment, toolbar,
     * floating-button and status-bar steps, because each of them looks up views in it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Reaching any top-level screen counts as having finished onboarding.
        prefs.isOnboardingFinished = true

        setContentView()

        // A null contents fragment leaves the container empty. commitAllowingStateLoss lets the
        // replace go through even when state has already been saved, at the cost of losing the
        // change if the state is restored.
        contentsFragment()?.let {
            val fragment = it
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            supportFragmentManager.beginTransaction().replace(fragmentContainerId(), fragment, backstackRootTag).commitAllowingStateLoss()
        }

        toolbarTitle()?.let {
            setToolbarTitle(it)
        }

        // The toolbar id comes from the separate com.zenrania.changers.psd resource package, which
        // the show and hide methods also use.
        setSupportActionBar(findViewById<Toolbar>(com.zenrania.changers.psd.R.id.toolbar))

        setFloatingActionButton()

        styleToolbarAndStatusBar()

        // The flag tells SolvaRen whether it is the cycling source. The call waits until the
        // activity is started.
        lifecycleScope.launchWhenStarted {
            SolvaRenConnector.startTracking(trackingApi, this@TopLevelActivity,
                cyclingTrackingSource()?.sourceId == TrackingSource.MOTION_TAG)
        }

        // forceRefresh = false lets cached profile data be used. The bottom bar is built only from
        // this callback, so it is not set up until the profile has been read.
        ReadProfile(
            callback = ReadEntityCallback { profile ->
                val marketplaceSettings = profile.organisation.settings?.marketplace
                // A profile without organisation marketplace settings passes null, which keeps the
                // rewards items visible.
                setupBottomView(marketplaceSettings)
            },
            backgroundScope = CoroutineScope(Dispatchers.IO),
            mainScope = lifecycleScope,
            repository = profileRepository,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = false
        ).perform()

        // event for new notifications
        registerReceiver(newNotificationEventReceiver, IntentFilter("NEW_NOTIFICATION_EVENT_ACTION"))

    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Each broadcast it receives triggers a
     * new notification-stats read.
     */
    private val newNotificationEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshNotificationCount()
        }
    }

    /**
     * The steps that follow run in a fixed order. The offline check and the 15-second throttle can
     * end onStart before anything is registered, and the token check can end it before
     * connectivity, power-saving and the refresh timestamp are handled.
     */
    override fun onStart() {

        super.onStart()

        val context: Context = this

        // When offline, error reporting is not set up, no network callback is registered and the
        // refresh time is not recorded. The next onStart will try again.
        if (!isConnected(context)) return

        if (justRefreshed()) {
            return
        }

        initStepsIfNeeded()

        // Each call to errorView() builds a new view, and this call also stores it in mErrorView.
        ErrorReportService.setupFor(context, errorView())

        refreshNotificationCount()

        checkStepCounterPermission()

        checkBatteryOptimizations()

        checkSolvaRenToken()

        // GlobalScope work is not tied to this activity's lifecycle, so the lambda may still be
        // running after the activity stops.
        GlobalScope.launch(Dispatchers.IO) {
            OnStartDelayLambda(this@TopLevelActivity)()
        }

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Default-network callbacks need API 24. On older versions no callback is registered and
        // the offline icon is updated only by checkConnectivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }

        Logger.logIfDebug(Logger.tag(this), "RESUMING ${Logger.tag(this)}")

        // checkAuthenticationTokenExpired returns false after logging out and finishing the task.
        // In that case the remaining steps are skipped and the refresh time is not recorded.
        if (!checkAuthenticationTokenExpired()) {
            return
        }

        checkConnectivity()

        // This reads the walking tracking source through runBlocking on the calling thread.
        checkPowerSavingAndPedometer()

        // The timestamp is recorded only after all checks have run, which starts the 15-second
        // throttle window.
        logRefresh()

    }

    /**
     * A single instance is used so that onStop can unregister the same object that onStart
     * registered.
     */
    private val networkCallback = NetworkCallback()

    private fun checkSolvaRenToken() {
        GlobalScope.launch(Dispatchers.IO) {
            // Authenticates again only when either the stored SolvaRen user id or the token is
            // blank.
            if (prefs.solvaRenUserId.isNullOrBlank() ||
                    prefs.solvaRenToken.isNullOrBlank()) {
                AuthenticateSolvaRen(
                    callback = SolvaRenTokenCallback(),
                    backgroundScope = CoroutineScope(Dispatchers.IO),
                    foregroundScope = CoroutineScope(Dispatchers.Main),
                    authTokenRepo = RepositoryFactory.createSolvaRenAuthTokenRepo(),
                    sourcesRepository = RepositoryFactory.createTrackingStatusesRepository()
                ).perform()
            }
        }
    }

    /**
     * The network callback registered in onStart is unregistered here.
     */
    override fun onStop() {

        super.onStop()

        pendingDialog = null

        // unregisterNetworkCallback throws when the callback is not registered, which is the case
        // after an onStart that returned early. The catch logs that case instead of crashing.
        try {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        } catch (throwable: Throwable) {
            Logger.e(Logger.tag(this), "Connectivity manager could not be unregistered", throwable)
        }

    }

    fun showBottomNav() {
        findViewById<View>(R.id.bottomNavView)?.visibility = View.VISIBLE
    }

    fun hideBottomNav() {
        findViewById<View>(R.id.bottomNavView)?.visibility = View.GONE
    }

    /**
     * Both the show and hide methods also expand the app bar without animation, so the toolbar is
     * never left scrolled out of view.
     */
    fun showToolbar() {
        findViewById<View>(com.zenrania.changers.psd.R.id.toolbar)?.visibility = View.VISIBLE
        findViewById<AppBarLayout>(R.id.appBar)?.setExpanded(true, false)
    }

    fun hideToolbar() {
        findViewById<View>(com.zenrania.changers.psd.R.id.toolbar)?.visibility = View.GONE
        findViewById<AppBarLayout>(R.id.appBar)?.setExpanded(true, false)
    }

    protected abstract fun contentsFragment(): TopLevelFragment?

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch reaches Applanga first. The return value still comes from the normal
        // dispatch.
        Applanga.dispatchTouchEvent(ev, this)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The build flag gates the whole check. When it is on, the check runs on IO through
     * GlobalScope and receives the flag unchanged.
     */
    fun checkBatteryOptimizations(showEvenIfAskedBefore: Boolean = false) {
        if (BuildConfig.ASK_TO_DISABLE_BATTERY_OPTIMIZATIONS) {
            GlobalScope.launch(Dispatchers.IO) {
                checkBatteryOptimizationsNow(showEvenIfAskedBefore = showEvenIfAskedBefore)
            }
        }
    }

    /**
     * These callbacks arrive off the main thread. All view work is therefore posted to
     * lifecycleScope and waits until the activity is resumed.
     */
    inner class NetworkCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Logger.logIfDebug(Logger.tag(this), "NETWORK AVAILABLE")
            lifecycleScope.launchWhenResumed {
                hideDisconnectedIconAfterNetworkAvailable()
            }
            // An unmetered network is logged as Wi-Fi. Only on such a network does the refresh
            // run, so metered connections only hide the offline icon.
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            connectivityManager?.getNetworkCapabilities(network)?.let {
                if (it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) {
                    Logger.logIfDebug(Logger.tag(this), "NETWORK IS WIFI")
                    lifecycleScope.launchWhenResumed {
                        refreshAfterNetworkAvailable(network)
                    }
                }
            }
        }

        /**
         * Losing the network and the network being unavailable each show the offline icon through
         * separate helpers.
         */
        override fun onLost(network: Network) {
            super.onLost(network)
            Logger.logIfDebug(Logger.tag(this), "NETWORK LOST")
            lifecycleScope.launchWhenResumed {
                showDisconnectedIconAfterNetworkLost()
            }
        }

        override fun onUnavailable() {
            super.onUnavailable()
            Logger.logIfDebug(Logger.tag(this), "NETWORK NOT AVAILABLE")
            lifecycleScope.launchWhenResumed {
                showDisconnectedIconAfterNetworkUnavailable()
            }

        }

    }

    internal fun hideDisconnectedIcon() {
        findViewById<View>(R.id.toolbar_offlineIcon)?.visibility = View.GONE
    }

    internal fun showDisconnectedIcon() {
        findViewById<View>(R.id.toolbar_offlineIcon)?.visibility = View.VISIBLE
    }

    /**
     * Gives a one-off check of the current network state, used in addition to the callback. With
     * no active network, or one that is not connected, the offline icon is shown once the activity
     * resumes.
     */
    protected fun checkConnectivity() {

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            lifecycleScope.launchWhenResumed {
                hideDisconnectedIcon()
            }
        } else {
            lifecycleScope.launchWhenResumed {
                showDisconnectedIcon()
            }
        }

    }

    /**
     * Each call returns a new object and also stores it in mErrorView, so mErrorView always holds
     * the most recently created view.
     */
    fun errorView(): ErrorReportService.ErrorView = object : ErrorReportService.ErrorView {

        override fun showError(error: AppError) {
            // An empty action string becomes null, which means no action button. The error's
            // no-argument listener is wrapped into the one-argument form SnackBarData expects, and
            // that argument is ignored.
            this@TopLevelActivity.showMessage(SnackBarData(error.message, error.details, error.action.ifEmpty { null }, error.actionListener?.let { act -> { _ -> act() } }))
        }

    }.also { mErrorView = it }

    override fun getStatusBarClass(): String = ".topnav"

    fun fetchGoogleFitData() {
        if (!isConnected(this)) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            FetchGoogleFitDataLambda(this@TopLevelActivity)()
        }
    }

    /**
     * Returning null, the default, hides the floating button. A drawable id shows it with that
     * icon, styled for the toolbar.
     */
    protected open fun floatingActionButtonDrawable(): Int? {
        return null
    }

    protected open fun floatingActionButtonColor(context: Context): Int {
        return ViewUtils.primaryColor(context)
    }

    /**
     * Nothing happens when the layout has no toplevel_activity_fab. Otherwise the tint is always
     * applied, even when the button ends up hidden.
     */
    private fun setFloatingActionButton() {
        findViewById<FloatingActionButton>(R.id.toplevel_activity_fab)?.run {
            backgroundTintList = ColorStateList.valueOf(
                    floatingActionButtonColor(this@TopLevelActivity))
            floatingActionButtonDrawable()?.let {
                visibility = View.VISIBLE
                setImageDrawable(ViewUtils.styleForToolbar(
                        ContextCompat.getDrawable(this@TopLevelActivity,
                                it)))
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    private var styleToolbar: Boolean = true

    /**
     * super is called first. Unknown codes reach the else branch, which forwards them to a
     * fragment before calling super again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        Logger.logIfDebug("TopLevelActivity", "#onActivityResult. RequestCode: $requestCode, ResultCode: $resultCode, Data: $data")

        when (requestCode) {
            // return from settings
            107 -> {
                if (resultCode == Activity.RESULT_OK) {
                    startActivity(MoreScreenParentFragment.newIntent(this, true))
                }
                // This flag is set whatever the result code is, so the prompt is treated as shown
                // even when the user cancelled.
                prefs.garminCyclingPromptShown = true
            }
            // reward of a tracked activity
            TrackingActivity.ACTIVITY_CODE -> {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return
                }
                // Missing extras read as -1.0, and a missing type reads as code -1. Those defaults
                // are then passed on to whichever prompt is chosen.
                val recoinEarned = data.getDoubleExtra("RESULT_RECOIN", -1.0)
                val co2Savings = data.getDoubleExtra("RESULT_SAVINGS_KG", -1.0)
                val lbSavings = data.getDoubleExtra("RESULT_SAVINGS_POUND", -1.0)
                val kcalBurned = data.getDoubleExtra("RESULT_CALORY", -1.0)
                val trackingActivity = TransactionType.fromCode(data.getIntExtra("RESULT_TYPE", -1))
                try {
                    if (isFinishing) {
                        return
                    }
                    // When pretty prompts are off, every type gets the generic reward prompt. When
                    // they are on, only walking passes calories, while cycling and public
                    // transport pass CO2 and pound savings.
                    if (!BuildUtils.usePrettyPrompts()) {
                        getRewardPrompt(translation, recoinEarned)
                                .show(supportFragmentManager, ActivityPrompt.TAG)
                    } else {
                        when (trackingActivity) {
                            ACTIVITY_WALKING -> {
                                getWalkingPrompt(translation, recoinEarned, co2Savings, lbSavings, kcalBurned)
                                        .show(supportFragmentManager, ActivityPrompt.TAG)
                            }
                            ACTIVITY_CYCLING -> {
                                getCyclingPrompt(translation, recoinEarned, co2Savings, lbSavings)
                                        .show(supportFragmentManager, ActivityPrompt.TAG)
                            }
                            ACTIVITY_PUBLIC_TRANSPORT -> {
                                getPublicTransportPrompt(translation, recoinEarned, co2Savings, lbSavings)
                                        .show(supportFragmentManager, ActivityPrompt.TAG)
                            }
                            else -> {
                                getRewardPrompt(translation, recoinEarned)
                                        .show(supportFragmentManager, ActivityPrompt.TAG)

                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception thrown while building or showing a prompt is printed and
                    // swallowed, so no prompt appears and the activity keeps running.
                    ex.printStackTrace()
                }
            }
            // manual activity entry
            CustomActivityListActivity.ACTIVITY_CODE -> {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return
                }
                // The result must carry a RESULT_TYPE string. That value becomes the only
                // custom-category filter for the activities screen.
                val type = data.getStringExtra("RESULT_TYPE")!!
                startActivity(ActivitiesFragment.newIntent(this, emptyList(), listOf(type), false, false, false, false))
            }

            // walking tracking
            5992 -> {
                // On success the activities screen opens filtered to walking. On any other result
                // code the permission check and tracking flow start again.
                if (resultCode == Activity.RESULT_OK) {
                    startActivity(ActivitiesFragment.newIntent(this, listOf(ACTIVITY_WALKING), emptyList(), false, false, false, false))
                } else {
                    checkPermissionAndGoToTrackingActivity(ACTIVITY_WALKING)
                }
            }
            // Google Fit: walking, cycling, walking and cycling
            101, 102, 103 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Maps the request code to the activity types: 103 gives walking and cycling,
                    // 102 gives cycling, and 101 gives walking. A success subscribes and activates
                    // those types.
                    val tracking = when (requestCode) {
                        103 -> listOf(ACTIVITY_WALKING, ACTIVITY_CYCLING)
                        102 -> listOf(ACTIVITY_CYCLING)
                        else -> listOf(ACTIVITY_WALKING)
                    }

                    googleFitReader.subscribe(this@TopLevelActivity)
                    googleFitReader.checkPermissionsAndActivate(this@TopLevelActivity, tracking)
                } else {
                    val tracking = when (requestCode) {
                        103 -> listOf(ACTIVITY_WALKING, ACTIVITY_CYCLING)
                        102 -> listOf(ACTIVITY_CYCLING)
                        else -> listOf(ACTIVITY_WALKING)
                    }

                    // On a non-OK result, each mapped type's source is deactivated in a separate
                    // call on IO. For example, 103 makes two deactivateSource calls.
                    GlobalScope.launch(Dispatchers.IO) {
                        tracking.forEach { activityType ->
                            trackingApi.deactivateSource(ActivitySource(activityType),
                                    OnActivityResultCallback())
                        }
                    }
                }
            }
            // airport from / to
            32, 33 -> {
                // 32 sets the manual-entry origin and 33 sets the destination. The airport is
                // applied only when the extra is an Airport and this activity is a HomeActivity.
                Logger.logIfDebug(Logger.tag(this) + "#onActivityResult", if (requestCode == 32) "Airport from" else "Airport to")
                if (resultCode == Activity.RESULT_OK) {
                    data?.getSerializableExtra("airport")?.let { it ->
                        if (it is Airport) {
                            if (this is HomeActivity) {
                                if (requestCode == 32) {
                                    this.setManualEntryFrom(it)
                                } else {
                                    this.setManualEntryTo(it)
                                }
                            }
                        }
                    }
                }

            }
            // place autocomplete from / to
            30, 31 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Without data the place is null and nothing is set. As with airports, 30 sets
                    // the origin, 31 sets the destination, and only HomeActivity receives them.
                    val place = data?.let { Autocomplete.getPlaceFromIntent(it) }
                    if (this is HomeActivity) {
                        place?.let {
                            if (requestCode == 30) {
                                this.setManualEntryFrom(it)
                            } else {
                                this.setManualEntryTo(it)
                            }
                        }
                    }

                }
            }
            else -> {
                // The fragment is looked up by the literal tag "javaClass". A missing fragment is
                // skipped, and super still runs.
                val fragment = supportFragmentManager.findFragmentByTag("javaClass")
                fragment?.onActivityResult(requestCode, resultCode, data)
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The negative button opens the settings screen and finishes this activity. The positive
     * button disconnects the walking source.
     */
    fun showStepCounterPermissionNeeded() {
        AlertDialog.Builder(ContextThemeWrapper(this@TopLevelActivity, R.style.AppTheme_AlertDialogStyle))
                .setTitle(R.string.required_permissions_not_granted)
                .setMessage(R.string.pedometer_permissions_activity_recognition)
                .setNegativeButton(R.string.go_to_settings) { dialogInterface, _ ->
                    startActivity(MoreScreenParentFragment.newIntent(this@TopLevelActivity, true))
                    finish()
                    dialogInterface.dismiss()
                }
                .setPositiveButton(R.string.ok_thanks) { dialogInterface, _ ->
                    disconnectWalkingSource()
                    dialogInterface.dismiss()
                }
                .show()
    }

    /**
     * Returns true when the token is still usable. When prefs marks it invalid, the user is logged
     * out and every activity in the task is finished, and the method returns false so the caller
     * stops.
     */
    private fun checkAuthenticationTokenExpired(): Boolean {
        if (prefs.isAuthenticationTokenInvalid) {
            DataManager.logout(this, false)
            finishAffinity()
            return false
        }
        return true
    }

    private fun checkStepCounterPermission() {
        GlobalScope.launch(Dispatchers.IO) {
            checkStepCounterPermissionNow()
        }
    }

    /**
     * The snackbar appears only when the device is in power-save mode and walking is tracked by
     * the step counter. Its action opens the system power-usage screen.
     */
    private fun checkPowerSavingAndPedometer() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (powerManager?.isPowerSaveMode == true) {
            val trackingSource = walkingTrackingSource()
            if (trackingSource?.sourceId == TrackingSource.STEP_COUNTER) {
                showMessage(SnackBarData(translation.tr(R.string.pedometer_power_save_message),
                        translation.tr(R.string.pedometer_power_save_description),
                        Utils.fromHtml(translation.tr(R.string.go_to_settings)),
                        {
                            val intent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
                            startActivity(intent)
                        }))
            }
        }
    }

    /**
     * The disconnect runs on IO and reports to DisconnectWalkingSourceCallback on lifecycleScope.
     */
    private fun disconnectWalkingSource() {
        DisconnectSource(
            callback = DisconnectWalkingSourceCallback(),
            transactionType = ACTIVITY_WALKING,
            executor = CoroutineScope(Dispatchers.IO),
            mainThread = lifecycleScope,
            sourcesApi = SourcesApiImpl(AuthStorageService, WebClient.forActivity),
            sourcesRepository = RepositoryFactory.createTrackingStatusesRepository()
        ).perform()
    }

    abstract fun selectedNavItem(): Int
    /**
     * findViewById is not null-checked here, so the layout must contain bottomNavView. When
     * BuildUtils.isVienna3() is true, the bar is hidden and its menu is left untouched.
     */
    private fun setupBottomView(marketplaceSettings: Profile.MarketplaceSettings?) {
        findViewById<BottomNavigationView>(R.id.bottomNavView).run {
            if (BuildUtils.isVienna3()) {
                visibility = View.GONE
            } else {
                // This is true only when settings exist and all three offer kinds are disabled.
                // Null settings give false, so the rewards items stay visible.
                val allMarketplaceOptionsDisabled = marketplaceSettings?.let { it.disable_online_offers && it.disable_onsite_offers && it.disable_lotteries }
                        ?: false
                // The menu is cleared before inflating, so a second call does not duplicate the
                // items.
                menu.clear()
                inflateMenu(R.menu.bottom_nav_items)
                val bottomMenu = menu
                // The selection is set before the listener is attached, so marking the current
                // screen's item does not trigger BottomNavigationListener.
                selectedItemId = selectedNavItem()
                setOnNavigationItemSelectedListener(BottomNavigationListener(this@TopLevelActivity))
                menu.findItem(R.id.bottomnav_community)?.let { item ->
                    item.isVisible = BuildConfig.SUPPORTS_COMMUNITY
                }
                menu.findItem(R.id.bottomnav_rewards)?.let { item ->
                    item.isVisible = !allMarketplaceOptionsDisabled
                }
                menu.findItem(R.id.bielefeld_bottomnav_rewards)?.let { item ->
                    item.isVisible = !allMarketplaceOptionsDisabled
                }
                localizeMenu(bottomMenu)
            }
        }
    }

    abstract fun reload()

    /**
     * Each title is replaced with its translated string, and items missing from the inflated menu
     * are skipped.
     */
    private fun localizeMenu(bottomMenu: Menu) {
        bottomMenu.findItem(R.id.bottomnav_statistics)?.let {
            it.title = translation.tr(R.string.nav_stats)

        }
        bottomMenu.findItem(R.id.bottomnav_community)?.let {
            // When BuildUtils.isRadkultur() is true, the community item is titled with the
            // messages string instead.
            it.title = if (BuildUtils.isRadkultur()) {
                translation.tr(R.string.bottomnav_messages)
            } else {
                translation.tr(R.string.nav_community)
            }
        }
        bottomMenu.findItem(R.id.bottomnav_home)?.let {
            it.title = translation.tr(R.string.nav_home)

        }
        bottomMenu.findItem(R.id.bottomnav_rewards)?.let {
            it.title = translation.tr(R.string.nav_rewards)

        }
        bottomMenu.findItem(R.id.bottomnav_more)?.let {
            it.title = translation.tr(R.string.nav_more)
        }
    }

    /**
     * Any prompts waiting in UserPromptDispatcher are shown against this activity.
     */
    internal fun dispatchPendingPrompts() {
        UserPromptDispatcher.showPrompts(this)
    }

    /**
     * The message is deferred until the activity is resumed, so calls made while it is in the
     * background show it later.
     */
    fun showKudosNotReadyMessage() {
        lifecycleScope.launchWhenResumed {
            ShowKudosNotReadyMessageLambda(this@TopLevelActivity)()
        }
    }

    private fun refreshNotificationCount() {

        // The stats are read on IO, and RefreshNotificationCountLambda receives them on
        // lifecycleScope. The read is triggered from onStart and from each notification broadcast.
        ReadNotificationStats(
                callback = ReadEntityCallback { stats ->
                    RefreshNotificationCountLambda(this@TopLevelActivity)(stats)
                },
                executor = CoroutineScope(Dispatchers.IO),
                lastFailureTable = LastFailure,
                lastUpdateTable = LastSynced,
                mainThread = lifecycleScope,
                repository = RepositoryFactory.createNotificationStatsRepository()
        ).perform()

    }

    override fun onDestroy() {

        // The receiver is unregistered before super.onDestroy, matching the registration in
        // onCreate.
        unregisterReceiver(newNotificationEventReceiver)

        super.onDestroy()

    }

    override fun attachBaseContext(context: Context) {
        // The base context is wrapped before anything else uses it, so resource and string lookups
        // go through Applanga for the activity's whole life.
        super.attachBaseContext(Applanga.wrap(context))
    }

}
