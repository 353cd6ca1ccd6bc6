/*
 * Runs the journey-recording screen for one transaction type and acts as the view that
 * TrackingScreenPresenter drives. onCreate reads the type from the launching intent, builds the
 * presenter, and adds a map fragment whose ready callback later stores the GoogleMap. Both
 * onResume and onMapReady call checkPermissionAndStart, which either tells the presenter
 * permission is granted or asks PermissionManager to request it. The presenter then calls back
 * into the view methods here to bind TrackingService, run the countdown, push stats and location
 * lists, and show prompts. The final outcome goes back to the caller through setResult with the
 * RESULT_* extras, after which the activity finishes.
 */
package com.zenrania.changers.view.tracking

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.permissions.PermissionManager
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.presentation.tracking.TrackingScreenPresenter
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.tracking.service.TrackingService
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.manualtracking.JourneyView
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.HoustonPromptFragment
import com.zenrania.changers.view.manualtracking.prompts.getBadLocationPrompt
import com.zenrania.changers.view.manualtracking.prompts.getJourneyRecoveredPrompt
import com.zenrania.changers.view.manualtracking.prompts.getJourneyTooShortPrompt
import com.zenrania.changers.view.manualtracking.statistics.JourneyStatsCalculator
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.presentation.tracking.TrackingParameters
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.theming.StyleUtils
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * TrackingActivity
 *
 * Tracking screen-
 * - prepares screen elements based on selected activity type
 * - draws map area
 * - shows journey stats
 * - handles location permission requests
 * - shows a countdown before running the start action
 * - shows the result screen
 */
@AndroidEntryPoint
class TrackingActivity : Hilt_TrackingActivity(), OnMapReadyCallback, TrackingScreenPresenter.TrackingScreenView {

    /**
     * Extra keys and display constants. ACTIVITY_TYPE is written by newIntent and read by
     * loadActivityType, and the RESULT_* keys name the extras put in the result Intent.
     */
    companion object {
        private const val REQUEST_LOCATION_CODE = 19
        private const val ACTIVITY_TYPE = "activity_type"
        const val ACTIVITY_CODE = 190
        const val RESULT_TYPE = "RESULT_TYPE"
        const val RESULT_RECOIN = "RESULT_RECOIN"
        const val RESULT_SAVINGS_KG = "RESULT_SAVINGS_KG"
        const val RESULT_SAVINGS_POUND = "RESULT_SAVINGS_POUND"
        const val RESULT_CALORY = "RESULT_CALORY"
        private const val ZOOM_LEVEL = 14.5f

        /**
         * Stores the type as its integer code rather than the enum. The same intent is reused in
         * setupNotification so that tapping the notification reopens this screen for the same
         * type.
         */
        fun newIntent(context: Context, activityType: TransactionType) =
            Intent(context, TrackingActivity::class.java).apply {
                putExtra(ACTIVITY_TYPE, activityType.code)
            }
    }

    /**
     * Assigned in onCreate through initializePresenter. Lifecycle callbacks, listeners and the
     * service connection all use it, so none of them may run before onCreate.
     */
    private lateinit var mPresenter: TrackingScreenPresenter
    /**
     * Set when the user taps the overlay. runDelayed checks it so that the remaining animation end
     * actions stop chaining and the start action does not run a second time.
     */
    private var mCountdownSkipped = false
    /**
     * Pin for the latest drawn location. updateMap removes it and assigns a new one on each
     * non-empty update.
     */
    internal var mMarker: Marker? = null
    /**
     * Assigned only in onMapReady. updateMap checks mMapReady first, because reading this lateinit
     * field before assignment would throw.
     */
    private lateinit var mMap: GoogleMap
    private var mMapReady = false
    /**
     * Its time is the lower bound for which points updateMap draws next. Null means no point has
     * been drawn, so the bound becomes 0 and every point passes.
     */
    internal var mLastPrintedLocation: Location? = null
    /**
     * Null until the connection reports a binder, and set back to null on disconnect. Calls
     * through it use ?. so they do nothing while it is null.
     */
    private var mService: TrackingService? = null
    /**
     * True only after bindService returned true, so unbindService never passes a connection that
     * was not bound.
     */
    private var isBound = false
    /**
     * Latest stats handed over by updateStats. It is null until the first update, so
     * refreshDebugInfo prints "null" for the stats-based lines.
     */
    private var stats: JourneyStatsCalculator? = null

    /**
     * Forwards service lifecycle events to the presenter. The presenter gets the service instance
     * on connect and a notice on disconnect.
     */
    private val mConnection = object : ServiceConnection {

        override fun onServiceDisconnected(componentName: ComponentName?) {
            Logger.logIfDebug(TrackingActivity::class.simpleName, "Service disconnected")
            mService = null
            mPresenter.onServiceDisconnected()
        }

        override fun onServiceConnected(componentName: ComponentName?, binder: IBinder?) {
            Logger.logIfDebug(TrackingActivity::class.simpleName, "Service connected")
            // The safe cast yields null if the binder is not a TrackingServiceBinder, so the
            // presenter can receive a null service here.
            mService = (binder as? TrackingService.TrackingServiceBinder)?.getService()
            mPresenter.onServiceConnected(mService)
        }
    }

    /**
     * Opens the map overlay, switches the button to its close icon and hides the distance unit
     * label. hideMap reverses all three steps.
     */
    override fun showMap() {
        findViewById<FrameLayout>(R.id.view_journey_mapContainer).visibility = View.VISIBLE
        findViewById<StyleableImageButton>(R.id.view_journey_mapButton).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tracking_closemap))
        findViewById<StyleableTextView>(R.id.view_journey_distanceUnit).visibility = View.GONE
    }

    override fun hideStats() {
        findViewById<JourneyView>(R.id.trackingactivity_stats).statsViews.forEach {
            it.visibility = View.INVISIBLE
        }
    }

    override fun hideMap() {
        findViewById<FrameLayout>(R.id.view_journey_mapContainer).visibility = View.INVISIBLE
        findViewById<StyleableImageButton>(R.id.view_journey_mapButton).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tracking_showmap))
        findViewById<StyleableTextView>(R.id.view_journey_distanceUnit).visibility = View.VISIBLE
    }

    override fun showStats() {
        findViewById<JourneyView>(R.id.trackingactivity_stats).statsViews.forEach {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Moves the live map view out of the tracking container into the result container and hands
     * the stats to JourneyView for the result layout. It returns early if the activity is already
     * finishing.
     */
    override fun showTrackingResult(stats: JourneyStatsCalculator) {
        if (isFinishing) return
        // Takes the first child of the container, which is the view of the SupportMapFragment
        // added in setupMap.
        val mapView = findViewById<FrameLayout>(R.id.view_journey_mapContainer).getChildAt(0)
        // The layout transition is removed only for the removal and then restored. Otherwise the
        // parent keeps the view for a disappearing animation while it is being added to another
        // parent.
        val transitions = findViewById<FrameLayout>(R.id.view_journey_mapContainer).layoutTransition
        findViewById<FrameLayout>(R.id.view_journey_mapContainer).layoutTransition = null
        findViewById<FrameLayout>(R.id.view_journey_mapContainer).removeView(mapView)
        findViewById<FrameLayout>(R.id.view_journey_mapContainer).layoutTransition = transitions
        findViewById<FrameLayout>(R.id.view_journey_mapContainer).visibility = View.GONE
        findViewById<StyleableImageButton>(R.id.view_journey_mapButton).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.view_journey_icon).visibility = View.GONE
        findViewById<JourneyView>(R.id.trackingactivity_stats).showResult(stats)
        findViewById<FrameLayout>(R.id.view_journey_mapContainerResult).visibility = View.VISIBLE
        // Detaches the view from any parent that still holds it, because addView throws for a view
        // that already has a parent.
        mapView.removeSelf()
        findViewById<FrameLayout>(R.id.view_journey_mapContainerResult).addView(mapView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Does not show a prompt. It packs the journey outcome into a result Intent, returns it with
     * RESULT_OK and finishes. The CO2 weight is stored twice, once in kilograms and once in
     * pounds, and a null kCal is stored as a null extra.
     */
    override fun showActivityPrompt(
        activityType: TransactionType,
        recoins: Double,
        co2Avoided: Weight,
        kCal: Double?
    ) {
        val data = Intent()
        data.putExtra(RESULT_TYPE, activityType.code)
        data.putExtra(RESULT_RECOIN, recoins)
        data.putExtra(RESULT_SAVINGS_KG, co2Avoided?.kg)
        data.putExtra(RESULT_SAVINGS_POUND, co2Avoided?.pounds)
        data.putExtra(RESULT_CALORY, kCal)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Both guards skip the dialog when state is already saved or the screen is closing, since
     * committing a fragment after state is saved throws IllegalStateException.
     */
    override fun showWeakGpsPrompt(activityType: TransactionType) {
        if (supportFragmentManager.isStateSaved) return
        if (isFinishing) return

        getBadLocationPrompt(translation, this, activityType)
            .show(supportFragmentManager, ActivityPrompt.TAG)
    }

    override fun close() { finish() }

    /**
     * Lets the user choose among the possible types or discard the journey. Each choice goes
     * straight back to the presenter through the listener. Only the saved-state guard applies
     * here, not the finishing check.
     */
    override fun showHoustonPrompt(requestedActivity: TransactionType, possibilities: List<TransactionType>) {
        if (supportFragmentManager.isStateSaved) return

        HoustonPromptFragment
            .newInstance(requestedActivity, possibilities)
            .withListener(object : HoustonPromptFragment.Listener {
                override fun onActivityTypeSelected(activityType: TransactionType) {
                    mPresenter.selectActivityTypeFromHouston(activityType)
                }

                override fun onDiscardJourneySelected() {
                    mPresenter.discardJourney()
                }
            })
            .show(supportFragmentManager, HoustonPromptFragment::class.simpleName)
    }

    /**
     * Shows the minimum distance in kilometres next to the localised km label. When closeOnDismiss
     * is true, dismissing the dialog navigates up to HomeActivity and finishes this screen. When
     * it is false, the dialog just closes.
     */
    override fun showJourneyTooShortPrompt(minDistance: Distance, closeOnDismiss: Boolean) {
        if (supportFragmentManager.isStateSaved) return
        if (isFinishing) return

        val distanceText = Formatter.getFormattedDecimal(minDistance.kilometers)
        val unitLabel = Applanga.getStringNoDefaultValue(this, R.string.overview_km_label)
        getJourneyTooShortPrompt(translation, distanceText, unitLabel)
            .withOnDismissListener(DialogInterface.OnDismissListener {
                if (closeOnDismiss) {
                    navigateUpTo(HomeActivity.newIntent(this, true))
                    finish()
                }
            })
            .show(supportFragmentManager, ActivityPrompt.TAG)
    }

    /**
     * Backed directly by the button's visibility with no separate field. Setting it to false uses
     * GONE, so the button also gives up its layout space.
     */
    override var stopButtonVisible: Boolean
        get() = findViewById<StyleableButton>(R.id.view_journey_stopButton).visibility == View.VISIBLE
        set(value) {
            findViewById<StyleableButton>(R.id.view_journey_stopButton).visibility = if (value) View.VISIBLE else View.GONE
        }

    override fun showResumedPrompt() {
        if (supportFragmentManager.isStateSaved) return
        if (isFinishing) return

        getJourneyRecoveredPrompt(translation)
            .show(supportFragmentManager, ActivityPrompt.TAG)
        // Commits the dialog transaction at once instead of on a later loop, so the fragment is
        // already in the manager when this method returns.
        supportFragmentManager.executePendingTransactions()
    }

    override fun hideCountdown() {
        findViewById<FrameLayout>(R.id.trackingactivity_countdownOverlay).visibility = View.GONE
    }

    override fun showCountDown() {
        findViewById<FrameLayout>(R.id.trackingactivity_countdownOverlay).visibility = View.VISIBLE
    }

    /**
     * Configures the service's ongoing notification. Every assignment uses ?., so nothing is set
     * if the service has not connected yet.
     */
    override fun setupNotification(activityType: TransactionType) {

        mService?.notificationTitle = translation.tr(R.string.app_name)
        mService?.notificationText = translation.tr(R.string.track_screen_recording_session)
        mService?.notificationIcon = R.drawable.status_icon
        // Request code 0 together with FLAG_UPDATE_CURRENT means a later call replaces the extras
        // of the existing pending intent. FLAG_IMMUTABLE stops receivers from changing it.
        mService?.notificationIntent = PendingIntent.getActivity(this, 0, newIntent(this, activityType), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The strict comparison leaves the group unset on API level O itself and sets it only on
        // later levels.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            mService?.notificationGroup = "com.zenrania.changers.psd.tracking"
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. isBound changes only when the
     * platform accepts the bind, and a refused bind is only logged.
     */
    override fun bindService() {
        if (TrackingService.intent(this).let { bindService(it, mConnection, Context.BIND_AUTO_CREATE) }) {
            isBound = true
        } else {
            Logger.logIfDebug(TrackingActivity::class.simpleName, "Error: The requested service doesn't exist, or this client\n" + "isn't allowed access to it.")
        }
    }

    override fun setStopButtonText(resId: Int) {
        Applanga.setText(findViewById<StyleableButton>(R.id.view_journey_stopButton), translation.tr(resId))
    }

    override fun setShareButtonText() {
        Applanga.setText(findViewById<StyleableButton>(R.id.view_journey_shareButton), translation.tr(R.string.share_tracking))
    }

    /**
     * Resets the skip flag and makes a tap on the overlay run the action at once. Otherwise the
     * countdown runs; for example, 3 shows "3", "2" and "1", each growing from scale 1 to 5 over
     * 1000 ms, and the action runs after about three seconds.
     */
    override fun runWithCountDown(seconds: Int, runnable: () -> Unit) {

        mCountdownSkipped = false

        findViewById<FrameLayout>(R.id.trackingactivity_countdownOverlay).setOnClickListener {
            mCountdownSkipped = true
            hideOverlayAndRun(runnable)
        }
        runDelayed(seconds, runnable)
    }

    /**
     * Counts down by recursion: each animation's end action calls this method again with one
     * second less. At zero or below it hides the overlay and runs the action.
     */
    private fun runDelayed(seconds: Int, runnable: () -> Unit) {

        // Stops the chain when the screen is closing or the user has skipped, so an animation that
        // ends late does not start the action again.
        if (isFinishing) return

        if (mCountdownSkipped) return

        if (seconds > 0) {

            findViewById<FrameLayout>(R.id.trackingactivity_countdownOverlay).visibility = View.VISIBLE
            Applanga.setText(findViewById<StyleableTextView>(R.id.trackingactivity_countdownText), seconds.toString())
            // Resets the scale so each number starts small, after the previous animation left the
            // text at scale 5.
            findViewById<StyleableTextView>(R.id.trackingactivity_countdownText).scaleX = 1F
            findViewById<StyleableTextView>(R.id.trackingactivity_countdownText).scaleY = 1F

            findViewById<StyleableTextView>(R.id.trackingactivity_countdownText).animate()
                .setDuration(1000)
                .scaleX(5F)
                .scaleY(5F)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    runDelayed(seconds - 1, runnable)
                }.start()

        } else {
            hideOverlayAndRun(runnable)
        }
    }

    /**
     * Does nothing while finishing, so a countdown that ends after the user has left does not
     * start the action.
     */
    private fun hideOverlayAndRun(runnable: () -> Unit) {
        if (isFinishing) return
        findViewById<FrameLayout>(R.id.trackingactivity_countdownOverlay).visibility = View.GONE
        runnable()
    }

    /**
     * Starts the presenter and lets the stats view resume its own updates. mPresenter.onStop in
     * onStop mirrors this.
     */
    override fun onStart() {
        super.onStart()

        mPresenter.onStart()
        findViewById<JourneyView>(R.id.trackingactivity_stats).onResume()
    }

    override fun onResume() {
        super.onResume()

        // Because onMapReady also calls this check, the presenter can get onPermissionGranted more
        // than once in a single start of the screen.
        checkPermissionAndStart()
    }

    /**
     * The presenter is created before setupToolbar and setupColors, which both read
     * mPresenter.activityType. setupMap runs last so the map callback arrives after the views are
     * prepared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.manualtracking_activity)

        loadActivityType()

        initializePresenter()
        loadStrings()
        setListeners()
        setupToolbar()
        setupColors()
        setupMap()
        showDebugInfo()
        // Tints the map button with the ".icon" stylesheet's tint-color. The !! throws if that
        // entry is missing.
        findViewById<StyleableImageButton>(R.id.view_journey_mapButton).imageTintList = ColorStateList.valueOf(Colour.fromHex(Stylesheets.get(".icon").get("tint-color")!!).asInt)
    }

    private fun showDebugInfo() {
        // The debug panel is always hidden here, so text set by refreshDebugInfo stays invisible
        // unless something else makes the view visible.
        findViewById<StyleableTextView>(R.id.view_journey_debug).visibility = View.GONE
    }

    /**
     * Builds a multi-line report of the location fix, whether it was accepted, and the speed and
     * distance limits for the current type. trimMargin strips everything up to each leading '|'.
     */
    internal fun refreshDebugInfo(location: Location, isAccepted: Boolean) {
        val trackingParameters = TrackingParameters.for_(mPresenter.activityType)
        findViewById<StyleableTextView?>(R.id.view_journey_debug)?.let {
            Applanga.setText(it, """Location: lat(${location.latitude}) / long(${location.longitude})
                   |Provider: ${location.provider}
                   |Accuracy: ${location.accuracy} | max: ${trackingParameters.maxAccuracy}
                   |Speed: ${location.speed}
                   |Satellites: ${location.extras?.getInt("satellites")}
                   |Accepted? $isAccepted
                   |Activity type? ${stats?.activityType?.name}
                   |Activity info for? ${stats?.getActivityInfo()?.activityId?.name}
                   |Current speed? ${stats?.speed?.kmPerHour} km/h
                   |Min speed? ${stats?.getActivityInfo()?.speedLowerThreshold} km/h
                   |Max speed? ${stats?.getActivityInfo()?.speedUpperThreshold} km/h
                   |Current distance? ${stats?.distance?.meters} m
                   |Min distance? ${stats?.getActivityInfo()?.minimumDistance} m
                   |Max distance? ${stats?.getActivityInfo()?.maximumDistance} m
                   |""".trimMargin())
        }
    }

    /**
     * The service is unbound before the base class tears down the activity.
     */
    override fun onDestroy() {
        unbindService()
        super.onDestroy()
    }

    /**
     * Reads the activity type again from the intent, so it always matches what newIntent stored.
     */
    private fun initializePresenter() {
        mPresenter = TrackingScreenPresenter(this, loadActivityType(), PreferencesService(this), translation)
    }

    private fun setListeners() {
        // The stop button reports to the presenter. The map button toggles through the presenter,
        // which then calls showMap or hideMap.
        findViewById<StyleableButton>(R.id.view_journey_stopButton).setOnClickListener { mPresenter.clickStop() }
        findViewById<StyleableImageButton>(R.id.view_journey_mapButton).setOnClickListener { mPresenter.toggleMapClicked() }
    }

    private fun loadStrings() {
        Applanga.setText(findViewById<StyleableTextView>(R.id.trackingactivity_tapToStart), translation.tr(R.string.startCounterPageText))
        Applanga.setText(findViewById<StyleableButton>(R.id.view_journey_stopButton), translation.tr(R.string.track_stop))
        Applanga.setText(findViewById<StyleableButton>(R.id.view_journey_shareButton), translation.tr(R.string.share_tracking))
        Applanga.setText(findViewById<StyleableTextView>(R.id.view_journey_timeLabel), translation.tr(R.string.tracking_label_time))
    }

    /**
     * Adds the map fragment to the live container. The add is committed asynchronously and
     * getMapAsync calls onMapReady later, so mMap is not available when onCreate returns.
     */
    private fun setupMap() {
        val mapFragment = SupportMapFragment()
        supportFragmentManager.beginTransaction().add(com.zenrania.changers.psd.R.id.view_journey_mapContainer, mapFragment).commit()
        mapFragment.getMapAsync(this)
    }

    /**
     * Falls back to walking in two cases: when the intent has no extras, because the !! throws and
     * the catch takes over, and when fromCode returns null for the stored code.
     */
    private fun loadActivityType(): TransactionType {
        return try {
            TransactionType.fromCode(intent?.extras?.getInt(ACTIVITY_TYPE)!!) ?: TransactionType.ACTIVITY_WALKING
        } catch (e: Exception) {
            TransactionType.ACTIVITY_WALKING
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(com.zenrania.changers.psd.R.id.toolbar)
        // Uses the type's background colour resource, or 0 when the type has no resources.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, ResourceResolver.resourcesFor(mPresenter.activityType)?.colorBackground ?: 0))
        // The title is blanked in both the custom title view and the action bar, so only the back
        // arrow shows.
        Applanga.setText(findViewById<AppCompatTextView>(com.zenrania.changers.psd.R.id.toolbar_title), "")

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ab_back_white)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Starts HomeActivity with false as its flag rather than navigating up the task stack, then
     * finishes and clears the countdown text's animation.
     */
    override fun onNavigateUp(): Boolean {
        startActivity(HomeActivity.newIntent(this, false))
        finish()
        findViewById<StyleableTextView>(R.id.trackingactivity_countdownText).clearAnimation()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's back arrow arrives as android.R.id.home and is routed to the same path as
        // onNavigateUp.
        if (item.getItemId() == android.R.id.home) {
            onNavigateUp()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        findViewById<StyleableTextView>(R.id.trackingactivity_countdownText).clearAnimation()
        super.onBackPressed()
    }

    /**
     * Any exception thrown while styling is swallowed, so the screen still opens with default
     * colours. The status bar takes the ".tracking" background and the navigation bar is always
     * black.
     */
    private fun setupColors() {
        try {
            ResourceResolver.resourcesFor(mPresenter.activityType)?.colorBackground
            when (stats?.activityType) {
                TransactionType.ACTIVITY_WALKING -> { }
                TransactionType.ACTIVITY_CYCLING -> { }
                TransactionType.ACTIVITY_PUBLIC_TRANSPORT -> { }
                else -> { }
            }
            setStatusBarColor(StyleUtils.backgroundFrom(".tracking").asInt)
            window.navigationBarColor = Color.BLACK
        } catch (e: Exception) {

        }
    }

    /**
     * A map that arrives after the activity is closing is ignored. Otherwise the map is stored,
     * the ready flag is set, and the permission check runs again so the presenter can start with
     * the map available.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        Logger.logIfDebug(TrackingActivity::class.simpleName, "Map ready")
        if (isDestroyed || isFinishing) {
            return
        }

        mMap = googleMap
        mMapReady = true
        checkPermissionAndStart()
    }

    /**
     * Permissions are checked for manual tracking. When any are missing, they are requested for
     * all tracked types, and the answer arrives in onRequestPermissionsResult.
     */
    private fun checkPermissionAndStart() {
        if (PermissionManager.allPermissionsGranted(this, TrackingSource.MANUAL)) {
            mPresenter.onPermissionGranted()
        } else {
            PermissionManager.requestPermissionsFor(this, TrackingSource.MANUAL, TransactionType.tracked().toList())
        }
    }

    /**
     * Keeps the stats for the debug report and passes them to the stats view.
     */
    override fun updateStats(stats: JourneyStatsCalculator) {
        this.stats = stats
        findViewById<JourneyView>(R.id.trackingactivity_stats).updateSelfWith(stats)
    }

    /**
     * Draws the new part of the route and moves the pin to the newest fix. For example, with the
     * last drawn point at time 200 and input times 100, 200 and 300, the points at 200 and 300 are
     * drawn, so the new segment joins the previous one. Each call adds another polyline to the map
     * rather than replacing the earlier ones.
     */
    override fun updateMap(locations: List<Location>) {

        if (!mMapReady) return

        // Colour and point lists are built in a coroutine posted to the main thread, so successive
        // updates run one after another. Every GoogleMap call goes through
        // lifecycleScope.launchWhenResumed, which runs on the main thread and waits while
        // the screen is paused.
        GlobalScope.launch(Dispatchers.Main) {

            // The line uses the type's background colour at half opacity, or black when the type
            // has no resources.
            val color = Colour(ContextCompat.getColor(this@TrackingActivity, (ResourceResolver.resourcesFor(mPresenter.activityType)?.colorBackground ?: android.R.color.black))).withAlpha(0.5)
            // The width is 4 dp converted to pixels for the current screen density.
            val polyLineOptions = PolylineOptions().width(ViewUtils.dpToPx(this@TrackingActivity, 4.toFloat()).toFloat()).color(color.asInt)

            // An empty list draws nothing and leaves the existing marker in place.
            if (!locations.isNullOrEmpty()) {

                // The old pin is removed before the later block adds the new one. Both are queued
                // until the screen is resumed.
                lifecycleScope.launchWhenResumed {
                    mMarker?.remove()
                }

                val lastLocation = locations.last()

                Logger.logIfDebug(TrackingActivity::class.simpleName, "accurate locations: ${locations.size}")

                val cleanLocations = locations.filter { it.time >= (mLastPrintedLocation?.time ?: 0L) }
                // Updated before the drawing below has run, so the next call
                // filters against this point even if the current drawing is still waiting for the
                // resumed state.
                mLastPrintedLocation = lastLocation

                val builder = LatLngBounds.Builder()

                cleanLocations.forEach {
                    LatLng(it.latitude, it.longitude).run {
                        polyLineOptions.add(this)
                        builder.include(this)
                    }
                }

                val latLngLast = LatLng(lastLocation.latitude, lastLocation.longitude)
                builder.include(latLngLast)
                // Null when the type has no resources, in which case no new pin is added after the
                // old one is removed.
                val descriptor = ResourceResolver.resourcesFor(mPresenter.activityType)?.run {
                    BitmapDescriptorFactory.fromResource(this.drawResPin)
                }

                lifecycleScope.launchWhenResumed {
                    // The newest point is appended again, so the line always ends at the pin
                    // position.
                    polyLineOptions.add(latLngLast)

                    val mapWidth = findViewById<FrameLayout>(R.id.view_journey_mapContainer).width
                    val mapHeight = if (mPresenter.isShowingResult()) findViewById<FrameLayout>(R.id.view_journey_mapContainerResult).height else findViewById<FrameLayout>(R.id.view_journey_mapContainer).height
                    mMap.addPolyline(polyLineOptions)

                    if (descriptor != null) {
                        mMarker = mMap.addMarker(MarkerOptions().position(latLngLast).icon(descriptor))
                    }
                    // The camera centres on the newest point at ZOOM_LEVEL, and any exception from
                    // the animation is ignored.
                    try {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngLast, ZOOM_LEVEL))
                    } catch (e: Exception) {

                    }

                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the presenter in step with the mPresenter.onStart call in onStart.
        mPresenter.onStop()
    }

    /**
     * PermissionManager matches the result to the request. Only a grant moves the presenter
     * forward, and a refusal leaves the screen as it is.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults, object : PermissionManager.Callback {

            override fun onPermissionsGrantedFor(source: TrackingSource, types: List<TransactionType>) {
                mPresenter.onPermissionGranted()
            }

            override fun onPermissionsNotGrantedFor(source: TrackingSource, types: List<TransactionType>) {
                // No action required
            }
        })
    }

    /**
     * Guarded by isBound so that repeated calls, or a bind that failed, do not try to unbind
     * again. The flag is cleared after unbinding.
     */
    override fun unbindService() {
        if (isBound) {
            unbindService(mConnection)
            isBound = false
        }
    }

    /**
     * Wraps the base context with Applanga before attaching it, so resources read by the activity
     * go through that wrapper.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
