/*
 * Shows one undefined journey passed in as a serializable extra, lets the user pick which activity
 * type it was, and returns that choice to the caller as an activity result. onCreate reads the
 * journey first, then binds the date, distance, duration and one button per candidate type, and
 * adds a map fragment. Once the map is ready, the route coordinates are fetched by journey id and
 * drawn as a polyline that the camera is fitted to. The toolbar up arrow and back both return
 * RESULT_CANCELED with no extras.
 */
package com.zenrania.changers.view.undefinedjourneys

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.UndefinedJourney
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions

import dagger.hilt.android.AndroidEntryPoint

import org.joda.time.format.DateTimeFormat

@AndroidEntryPoint
class UndefinedJourneyDetailsActivity : Hilt_UndefinedJourneyDetailsActivity(), OnMapReadyCallback {


    /**
     * Set in loadArgs before anything else in onCreate reads it; bindData, finishWithResult and
     * the map callback all rely on it being initialized.
     */
    private lateinit var journey: UndefinedJourney
    /**
     * Assigned only in onMapReady, so any use of it must come after that callback.
     */
    private lateinit var map: GoogleMap
    /**
     * Becomes true in onMapReady, at the moment the map is stored.
     */
    private var mapReady: Boolean = false

    companion object {

        /**
         * Private key, so callers must build the launch intent through newIntent.
         */
        private const val JOURNEY = "JOURNEY"

        /**
         * Result extras, filled only on RESULT_OK: the journey id and the chosen type's code.
         */
        const val JOURNEY_ID = "JOURNEY_ID"
        const val CHOSEN_ACTIVITY_TYPE = "CHOSEN_ACTIVITY_TYPE"

        const val CHOOSE_ACTIVITY_TYPE = 100

        /**
         * The journey travels as a Serializable extra that loadArgs reads back with
         * getSerializable under the same key.
         */
        fun newIntent(c: Context, j: UndefinedJourney) = Intent(c, UndefinedJourneyDetailsActivity::class.java)
                .apply { putExtra(JOURNEY, j) }
    }

    /**
     * loadArgs must run first because bindData and the map callback read journey; addMap shows the
     * loading view before the asynchronous map request starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.undefinedjourneydetails_activity)
        loadArgs()
        initializePrefs()
        setupActionBar()
        addMap()
        bindData()
    }

    private fun initializePrefs() {
        prefs = PreferencesService(this)
    }

    private fun bindData() {
        val periodFormatter = Utils.periodFormatter(translation)
        val mediumDateTimeFormatter = DateTimeFormat.mediumDateTime()

        val period = journey.getPeriod()
        val distance = journey.distance

        val distanceString = Utils.formattedDistance(translation, distance, App.distanceUnit)

        // A null start time, or a null period when either timestamp is missing, shows an empty
        // string instead of failing.
        Applanga.setText(findViewById<StyleableTextView>(R.id.activity_undefinedJourneyDetails_date), journey.startTime()?.toString(mediumDateTimeFormatter) ?: "")
        Applanga.setText(findViewById<StyleableTextView>(R.id.activity_undefinedJourneyDetails_distance), distanceString)
        Applanga.setText(findViewById<StyleableTextView>(R.id.activity_undefinedJourneyDetails_duration), period?.toString(periodFormatter) ?: "")

        // The set union removes duplicates, and bestGuess is added even when activities is null.
        // Example: activities [A, B] with bestGuess A gives two buttons, A then B; with bestGuess
        // C it gives three.
        val activities = journey.activities?.toSet() ?: setOf()
        val activityTypes = (activities + journey.bestGuess)
        activityTypes.forEach { type ->
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            findViewById<LinearLayout>(R.id.activity_undefinedJourneyDetails_buttonsLayout)
                    .addView(
                            (LayoutInflater
                                    .from(this)
                                    .inflate(R.layout.button_undefinedjourney_details, findViewById(R.id.activity_undefinedJourneyDetails_buttonsLayout), false)
                                    as AppCompatImageButton)
                                    .apply {
                                        // A type with no mapped resources falls back to resource
                                        // id 0.
                                        setImageDrawable(ContextCompat.getDrawable(context, ResourceResolver.resourcesFor(type)?.drawResActivity ?: 0))
                                        // Tapping finishes with RESULT_OK and this type, so the
                                        // result carries the journey id and the type's code.
                                        setOnClickListener { finishWithResult(Activity.RESULT_OK, type) }
                                        removeSelf()
                                    },
                            params
                    )
        }
    }

    private fun setupActionBar() {
        val toolbar = findViewById<Toolbar>(com.zenrania.changers.psd.R.id.toolbar)
        val toolbarTitle = findViewById<TextView>(com.zenrania.changers.psd.R.id.toolbar_title)
        // The title is blanked on both the toolbar and the action bar because the text is shown in
        // the separate toolbar_title view.
        toolbar.title = ""
        setToolbarBackground(R.color.blue_walk_darker)
        Applanga.setText(toolbarTitle, translation.tr(R.string.define_journey))
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ViewUtils.navUpArrow(this))
        window.navigationBarColor = Color.BLACK
        styleToolbarAndTitle(toolbar, findViewById(R.id.toolbar_title))
    }

    private fun loadArgs() {
        // The cast is non-null, so a missing extra or one of another type throws here; launch only
        // through newIntent.
        journey = intent?.extras?.getSerializable(JOURNEY) as UndefinedJourney
        Logger.logIfDebug(UndefinedJourneyDetailsActivity::class.simpleName, "DESERIALIZED: $journey")
    }

    override fun onStart() {
        super.onStart()
        ErrorReportService.setupFor(this, null)
    }

    /**
     * The up arrow behaves like back: cancel with no extras.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finishWithResult(Activity.RESULT_CANCELED)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED)
    }

    /**
     * type is needed only for RESULT_OK; any other result sends an empty intent. The transition is
     * overridden after finish so the slide-in replaces the default closing animation.
     */
    private fun finishWithResult(result: Int, type: TransactionType? = null) {
        val intent = Intent()
        when (result) {
            Activity.RESULT_OK -> {
                intent.putExtra(JOURNEY_ID, journey.id)
                intent.putExtra(CHOSEN_ACTIVITY_TYPE, type!!.code)
            }
        }
        setResult(result, intent)
        finish()
        overridePendingTransition(android.R.anim.slide_in_left, R.anim.no_anim)
    }

    private fun addMap() {
        // The loading view shows and the error text hides until the coordinate request answers.
        findViewById<View>(R.id.activity_undefinedJourneyDetails_loading).visibility = View.VISIBLE
        findViewById<StyleableTextView>(R.id.activity_undefinedJourneyDetails_mapUnavailable).visibility = View.GONE
        SupportMapFragment().apply {
            // commitAllowingStateLoss lets the fragment be added even after state has been saved;
            // getMapAsync then calls onMapReady on this activity.
            supportFragmentManager.beginTransaction().add(com.zenrania.changers.psd.R.id.activity_undefinedJourneyDetails_mapContainer, this).commitAllowingStateLoss()
            getMapAsync(this@UndefinedJourneyDetailsActivity)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // No coordinates are requested if the activity is already closing when the map becomes
        // ready.
        if (isFinishing) return
        map = googleMap
        mapReady = true
        // The request starts only once the map exists, because onSuccess draws straight onto map.
        trackingApi.solvaRenCoordinates(
                object : BaseCallback<ArrayList<Array<Double>>>() {
                    override fun onSuccess(coordinates: ArrayList<Array<Double>>) {
                        // Nothing is drawn when the activity is finishing or the list is empty.
                        if (isFinishing) return
                        coordinates ?: return
                        if (coordinates.isEmpty()) return
                        // The route uses the brand blue at half opacity.
                        val polyLineColour = Colour(ContextCompat.getColor(this@UndefinedJourneyDetailsActivity, R.color.blue_changers))
                                .withAlpha(0.5)
                                .asInt
                        PolylineOptions()
                                .width(ViewUtils.dpToPx(this@UndefinedJourneyDetailsActivity, 4f).toFloat())
                                .color(polyLineColour)
                                .let { options ->
                                    LatLngBounds.Builder().let { builder ->
                                        coordinates
                                                .mapNotNull {
                                                    // Each entry is [longitude, latitude]; malformed entries are skipped
                                                    try {
                                                        // LatLng takes latitude first, so the indices are
                                                        // swapped: [4.9, 52.3] gives LatLng(52.3, 4.9). Only
                                                        // an out-of-range index is caught here.
                                                        LatLng(it[1]!!, it[0]!!)
                                                    } catch (e: ArrayIndexOutOfBoundsException) {
                                                        null
                                                    }
                                                }
                                                .let { tagCoords ->
                                                    if (tagCoords.isNotEmpty()) {
                                                        // Each point both extends the line and widens the
                                                        // bounds, so the camera can fit the whole route.
                                                        tagCoords.forEach { latLng ->
                                                            options.add(latLng)
                                                            builder.include(latLng)
                                                        }
                                                        map.addPolyline(options)
                                                        // Passing explicit width and height fits the bounds
                                                        // into the container's pixel size, with 100 px of
                                                        // padding on each side.
                                                        map.moveCamera(
                                                                CameraUpdateFactory.newLatLngBounds(
                                                                        builder.build(),
                                                                        findViewById<FrameLayout>(R.id.activity_undefinedJourneyDetails_mapContainer).width,
                                                                        findViewById<FrameLayout>(R.id.activity_undefinedJourneyDetails_mapContainer).height,
                                                                        100
                                                                )
                                                        )
                                                    }
                                                }
                                    }
                                }
                        // All gestures are disabled so the route stays a fixed preview.
                        map.uiSettings.setAllGesturesEnabled(false)
                        findViewById<View>(R.id.activity_undefinedJourneyDetails_loading).visibility = View.GONE
                        findViewById<StyleableTextView>(R.id.activity_undefinedJourneyDetails_mapUnavailable).visibility = View.GONE
                    }

                    // Hides the loading view and shows the translated map-unavailable message in
                    // its place.
                    override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                        findViewById<View>(R.id.activity_undefinedJourneyDetails_loading).visibility = View.GONE
                        findViewById<StyleableTextView>(R.id.activity_undefinedJourneyDetails_mapUnavailable).apply {
                            visibility = View.VISIBLE
                            Applanga.setText(this, translation.tr(R.string.could_not_load_map))
                        }
                        return false
                    }

                    // Connection failures get the same handling as error responses.
                    override fun onConnectionError(): Boolean {
                        findViewById<View>(R.id.activity_undefinedJourneyDetails_loading).visibility = View.GONE
                        findViewById<StyleableTextView>(R.id.activity_undefinedJourneyDetails_mapUnavailable).apply {
                            visibility = View.VISIBLE
                            Applanga.setText(this, translation.tr(R.string.could_not_load_map))
                        }
                        return false
                    }
                },
                journey.id
        )
    }

    override fun attachBaseContext(base: Context?) {
        // Wrapping the base context lets Applanga supply translated strings for this activity.
        super.attachBaseContext(Applanga.wrap(base))
    }
}
