/*
 * Shows a journey's live statistics and then its final result inside one inflated layout, with
 * every label localized through a translation service. The constructor inflates the layout, writes
 * the static labels, and collects the views that make up the live panel into statsViews.
 * updateSelfWith refreshes that panel from a JourneyStatsCalculator, converting to miles or
 * kilometres and to pounds or kilograms according to the app-wide unit settings. onResume shows or
 * hides the live panel depending on whether the map container is visible, and showResult hides the
 * live panel and fills a separate result panel.
 */
package com.zenrania.changers.view.manualtracking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.customviews.StyleableConstraintLayout
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.manualtracking.statistics.JourneyStatsCalculator
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils

/**
 * The JvmOverloads constructor lets the view be created from code or inflated from XML with one,
 * two or three arguments.
 */
class JourneyView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Read only by addCaloriesView, where a non-empty stored weight decides whether the calorie
     * column can be shown.
     */
    val prefs: IPreferencesService
    /**
     * The live-statistics views that onResume and showResult switch on and off together.
     */
    val statsViews: List<View>
    /**
     * Resolves string and plural resources for every label this view sets.
     */
    private val translation: ITranslationService = TranslationService(context, "psd")

    init {
        // Inflates with attachToRoot set to true, so all later findViewById calls in this class
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_journey, this, true)
        prefs = PreferencesService(context)

        Applanga.setText(findViewById(R.id.view_journey_speedLabel),                translation.tr(R.string.track_screen_label_average_speed))
        Applanga.setText(findViewById(R.id.view_journey_savingsLabel),              translation.tr(R.string.home_center_savings_label))
        // The plural form for a count of 1 gives the singular coin name as the label.
        Applanga.setText(findViewById(R.id.view_journey_recoinsLabel),              translation.plural(R.plurals.coin_name, 1))
        Applanga.setText(findViewById(R.id.view_journey_recoinsUnit),               translation.tr(R.string.recoins_abbreviated))
        Applanga.setText(findViewById(R.id.view_trackingResult_speedLabel),         translation.tr(R.string.track_screen_label_average_speed))
        Applanga.setText(findViewById(R.id.view_trackingResult_savingsLabel),       translation.tr(R.string.home_center_savings_label))
        Applanga.setText(findViewById(R.id.view_trackingResult_distanceLabel),      translation.tr(R.string.home_center_distance_label))
        Applanga.setText(findViewById(R.id.view_journey_calorieLabel),              translation.tr(R.string.track_screen_label_calorie))
        Applanga.setText(findViewById(R.id.view_journey_calorieUnit),               translation.tr(R.string.track_screen_label_kcal))

        // The coins column joins the list only when the marketplace build flag is on, so it is
        // shown and hidden with the other live statistics in that case only.
        statsViews = listOf(
            findViewById<LinearLayoutCompat>(R.id.speed_view),
            findViewById<LinearLayoutCompat>(R.id.savings_view),
            findViewById<StyleableTextView>(R.id.view_journey_elapsedTime),
            findViewById<StyleableTextView>(R.id.view_journey_timeLabel),
            findViewById<AppCompatImageView>(R.id.view_journey_icon),
        ) + if (BuildConfig.ENABLE_MARKET_PLACE) listOf(
            findViewById<LinearLayoutCompat>(R.id.coins_view)
        ) else listOf()

        // Without the marketplace, the weight sum of the row is set to 2. addCaloriesView later
        // adds 1 to it, so the row goes from 2 to 3.
        if (!BuildConfig.ENABLE_MARKET_PLACE) {
            findViewById<LinearLayoutCompat>(R.id.row).run {
                weightSum = 2f
            }
        }
        // The map button currently has no action
        findViewById<StyleableImageButton>(R.id.view_journey_mapButton).run {
            setOnClickListener {
            }
        }
    }

    /**
     * Adds a column to the row only when a weight is stored; otherwise nothing changes and the
     * calorie view keeps its layout visibility.
     */
    private fun addCaloriesView(){
        if (!prefs.weight.isNullOrEmpty()){
            findViewById<LinearLayoutCompat>(R.id.row).run {
                // Weight is added before the view is made visible, so the row shares space with
                // the new column from the first layout pass.
                weightSum += 1f
            }
            findViewById<LinearLayoutCompat>(R.id.calorie_view).run {
                visibility = View.VISIBLE
            }
        }
    }

    fun updateSelfWith(stats: JourneyStatsCalculator) {

        // Calories are offered only for cycling and walking.
        if(stats.activityType == TransactionType.ACTIVITY_CYCLING ||
            stats.activityType == TransactionType.ACTIVITY_WALKING){
            // The visibility check keeps weightSum from growing on every update once the column is
            // shown. If no weight is stored, the view never becomes visible, so addCaloriesView
            // runs again on each call and returns without change.
            if (findViewById<LinearLayoutCompat>(R.id.calorie_view).visibility!= View.VISIBLE){
                addCaloriesView()
            }
        }
        // Any unit other than MI falls back to kilometres for distance and speed.
        val isMiles = App.distanceUnit == DistanceUnit.MI
        Applanga.setText(
            findViewById(R.id.view_journey_distance),
            Formatter.getFormattedDecimal(
                if (isMiles) stats.distance.miles else stats.distance.kilometers))

        Applanga.setText(
            findViewById(R.id.view_journey_distanceUnit),
                translation.tr(if (isMiles) R.string.overview_mile_label else R.string.track_screen_label_km))

        Applanga.setText(
            findViewById(R.id.view_journey_recoins),
            Formatter.getFormattedDecimal(stats.recoins))

        // The live panel shows the current speed. showResult uses averageSpeed instead.
        Applanga.setText(
            findViewById(R.id.view_journey_speed),
            Formatter.getFormattedDecimal(
                if (isMiles) stats.speed.milesPerHour else stats.speed.kmPerHour))

        Applanga.setText(findViewById(R.id.view_journey_speedUnit),
            translation.tr(if (isMiles) R.string.track_screen_label_mile_per_h else R.string.track_screen_label_km_per_h))

        // Any weight unit other than LB shows CO2 savings in kilograms.
        val isLb = App.weightUnit == WeightUnit.LB
        Applanga.setText(
            findViewById(R.id.view_journey_savings),
            Formatter.getFormattedDecimal(
                if (isLb) stats.co2Saved.pounds else stats.co2Saved.kg))

        Applanga.setText(
            findViewById(R.id.view_journey_savingsUnit),
                translation.tr(if (isLb) R.string.detailed_pound_co2_label else R.string.detailed_kg_co2_label))

        Applanga.setText(
            findViewById(R.id.view_journey_elapsedTime),
                Utils.formatTimeHhMmSs(getContext(), stats.durationMs))

        // 0 marks "no icon chosen", and styleClass stays empty unless one of the three branches
        // below sets it.
        var resImgResource = 0
        var styleClass = ""
        when (stats.activityType) {
            TransactionType.ACTIVITY_WALKING -> {
                resImgResource = R.drawable.manual_tracking_walking
                styleClass = ".tracking"
            }
            TransactionType.ACTIVITY_CYCLING -> {
                resImgResource = R.drawable.manual_tracking_cycling
                styleClass = ".tracking"
            }
            TransactionType.ACTIVITY_PUBLIC_TRANSPORT -> {
                resImgResource = R.drawable.manual_tracking_publictransport
                styleClass = ".tracking"
            }
            else -> {
                val resources =
                    ResourceResolver.resourcesFor(stats.activityType)
                resImgResource = resources?.drawResActivity ?: 0
            }
        }

        // The calorie value is written for every activity type, even while its column is not
        // visible.
        Applanga.setText(findViewById(R.id.view_journey_calorie), Formatter.getFormattedDecimal(stats.kCal))
        findViewById<StyleableConstraintLayout>(R.id.view_journey_container).run {
            // The style classes are replaced rather than added to, and applyStyles must follow for
            // the change to take effect.
            styleInfo.styleClasses = listOf(styleClass)
            applyStyles()
        }
        if (resImgResource != 0) {
            findViewById<AppCompatImageView>(R.id.view_journey_icon).setImageDrawable(
                ContextCompat.getDrawable(getContext(), resImgResource))
        }
        // Runs after the activity icon is set, so in this build variant this drawable always
        // replaces it.
        if (BuildUtils.isRadkultur()) {
            findViewById<AppCompatImageView>(R.id.view_journey_icon).setImageDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_rk_tracking))
        }
    }

    /**
     * The live statistics are shown exactly when the map container is not visible. This uses GONE,
     * so the hidden views also give up their layout space.
     */
    fun onResume() {
        val mapContainer = findViewById<FrameLayout>(R.id.view_journey_mapContainer)
        if (mapContainer.visibility == View.VISIBLE) {
            for (e in statsViews) {
                e.visibility = View.GONE
            }
        } else {
            for (e in statsViews) {
                e.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the live views keep their space while the result panel
     * is shown. A later onResume with the map hidden makes them visible again.
     */
    fun showResult(stats: JourneyStatsCalculator) {
        for (e in statsViews) {
            e.visibility = View.INVISIBLE
        }
        val isMiles = App.distanceUnit == DistanceUnit.MI
        Applanga.setText(
            findViewById(R.id.view_trackingResult_distance),
            Formatter.getFormattedDecimal(
                if (isMiles) stats.distance.miles else stats.distance.kilometers))

        Applanga.setText(
            findViewById(R.id.view_trackingResult_distanceUnit),
            translation.tr(if (isMiles) R.string.overview_mile_label else R.string.track_screen_label_km))

        Applanga.setText(
            findViewById(R.id.view_trackingResult_speed),
            Formatter.getFormattedDecimal(
                if (isMiles) stats.averageSpeed.milesPerHour else stats.averageSpeed.kmPerHour))

        Applanga.setText(
            findViewById(R.id.view_trackingResult_speedUnit),
            translation.tr(if (isMiles) R.string.track_screen_label_mile_per_h else R.string.track_screen_label_km_per_h))

        val isLb = App.weightUnit == WeightUnit.LB
        Applanga.setText(
            findViewById(R.id.view_trackingResult_savings),
            Formatter.getFormattedDecimal(
                if (isLb) stats.co2Saved.pounds else stats.co2Saved.kg))

        Applanga.setText(
            findViewById(R.id.view_trackingResult_savingsUnit),
            translation.tr(if (isLb) R.string.detailed_pound_co2_label else R.string.detailed_kg_co2_label))

        Applanga.setText(
            findViewById(R.id.view_trackingResult_elapsedTime),
                Utils.formatTimeHhMmSs(getContext(), stats.durationMs))
        // The result panel is revealed only after all its fields are filled.
        findViewById<View>(R.id.view_journey_statsResult).visibility = View.VISIBLE
    }
}
