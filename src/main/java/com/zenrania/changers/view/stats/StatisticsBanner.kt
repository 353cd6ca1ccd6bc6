package com.zenrania.changers.view.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Utils

class StatisticsBanner : FrameLayout {

    /**
     * Property initializers run before each constructor body, so this is ready when init calls
     * applyTexts.
     */
    private val translation = TranslationService(context, "psd")
    private lateinit var undefinedText: TextView
    private lateinit var undefinedBackground: FrameLayout
    private lateinit var undefinedArrow: View

    private lateinit var activitiesText: TextView
    private lateinit var activitiesBackground: FrameLayout
    private lateinit var activitiesArrow: View

    private lateinit var boyIcon: ImageView
    private lateinit var boyLayout: FrameLayout


    /**
     * Set from the start of a fade-out until an appear, so a count that turns positive during the
     * fade shows the banner again and its pending hide does nothing.
     */
    private var disappearing = false

    var undefinedCount: Int = 0
        set(value) {
            field = value
            updateUndefinedVisibility()
        }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init(context)
    }

    // Shows the banner while there are undefined entries and hides it once there are none.
    private fun updateUndefinedVisibility() {
        // A banner that is fading out counts as hidden.
        val visible = boyLayout.visibility == View.VISIBLE && !disappearing
        // Only a change between shown and hidden animates, so repeated assignments of a positive
        // count do nothing.
        if (!visible && undefinedCount > 0) {
            animateAppear()
        } else if (visible && undefinedCount <= 0) {
            animateDisappear()
        }
    }

    private fun animateDisappear() {
        disappearing = true
        boyLayout.animate().alpha(0F).setDuration(1000).start()
        undefinedBackground.animate().alpha(0F).setDuration(1000).start()
        // Visibility switches to GONE only after the 1000 ms fade ends, so boyLayout stays VISIBLE
        // during the fade. Alpha goes back to 1 once the views are hidden. The view's own queue
        // keeps the hide while the banner is detached, when it has no handler.
        postDelayed({
            if (!disappearing) return@postDelayed
            undefinedBackground.visibility = View.GONE
            boyLayout.visibility = View.GONE
            undefinedBackground.alpha = 1F
            boyLayout.alpha = 1F
        }, 1000)
    }

    private fun animateAppear() {
        // Alpha is zeroed before the views become VISIBLE so they never show a frame at full
        // opacity.
        disappearing = false
        undefinedBackground.alpha = 0F
        boyLayout.alpha = 0F
        undefinedBackground.visibility = View.VISIBLE
        boyLayout.visibility = View.VISIBLE
        boyLayout.animate().alpha(1F).setDuration(1000).start()
        undefinedBackground.animate().alpha(1F).setDuration(1000).start()
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_statistics_banner, this, true)
        // In the layout editor only the inflated layout is shown. Child views are not bound and
        // texts are not applied.
        if (isInEditMode) return
        undefinedText = findViewById(R.id.stats_banner_undefined_text)
        undefinedArrow = findViewById(R.id.stats_banner_undefined_arrow)

        activitiesText = findViewById(R.id.stats_banner_activities_text)
        activitiesArrow = findViewById(R.id.stats_banner_activities_arrow)

        undefinedBackground = findViewById(R.id.stats_banner_undefined)
        activitiesBackground = findViewById(R.id.stats_banner_activities)

        boyIcon = findViewById(R.id.stats_banner_boy)
        boyLayout = findViewById(R.id.stats_banner_boylayout)

        applyTexts()
    }

    private fun applyTexts() {
        Applanga.setText(
            undefinedText,
            Utils.fromHtml(translation.tr(R.string.stats_banner_new_undefined))
        )
        Applanga.setText(
            activitiesText,
            Utils.fromHtml(translation.tr(R.string.all_activity))
        )
    }

    /**
     * The background and the arrow both fire the same callback, so either can be tapped.
     */
    fun setOnActivitiesClickListener(listener: () -> Unit) {
        activitiesBackground.setOnClickListener { listener() }
        activitiesArrow.setOnClickListener { listener() }
    }

    fun setOnUndefinedClickListener(listener: () -> Unit) {
        undefinedBackground.setOnClickListener { listener() }
        undefinedArrow.setOnClickListener { listener() }
    }
}
