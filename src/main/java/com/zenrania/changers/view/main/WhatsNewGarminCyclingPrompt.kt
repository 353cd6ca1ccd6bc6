/*
 * Shows a one-screen "what's new" notice about Garmin by reusing the step counter onboarding
 * layout and replacing its texts and icons. onCreate sets the layout, fills the texts through
 * Applanga, wires the two buttons, colors the system bars, then rearranges the icons. Neither
 * button navigates anywhere itself: each sets an activity result (OK or CANCELED) and finishes, so
 * the caller decides what follows.
 */
package com.zenrania.changers.view.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WhatsNewGarminCyclingPrompt: Hilt_WhatsNewGarminCyclingPrompt() {

    companion object {
        /**
         * Explicit intent for this screen; the caller must start it for a result to receive the
         * OK/CANCELED outcome.
         */
        fun newIntent(context: Context) = Intent(context, WhatsNewGarminCyclingPrompt::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.whatsnewgarmincycling_activity)
        // These lookups need setContentView to have run first, or findViewById finds no views.
        loadTexts()
        bindListeners()
        setStatusBar()

        // reuse the step counter onboarding layout, pinning its icon to the bottom
        val stepCounterIcon = findViewById<AppCompatImageView>(R.id.onboard_ic_step_counter)
        stepCounterIcon.visibility = View.VISIBLE
        // The cast assumes the icon's parent is a FrameLayout; any other parent throws
        // ClassCastException.
        val layoutParams = (findViewById<AppCompatImageView>(R.id.onboard_ic_step_counter).layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.BOTTOM
        }

        val fitIcon: ImageView = findViewById<AppCompatImageView>(R.id.onboard_ic_fit)
        // Coil decodes the Garmin drawable asynchronously at 55 dp and sets it on the fit icon
        // when ready, so enqueue returns immediately.
        val imageLoader = Coil.imageLoader(fitIcon.context)
        val request = ImageRequest.Builder(fitIcon.context)
            .data(R.drawable.garmin_transparentbg_480)
            .target(fitIcon)
            .size(ViewUtils.dpToPx(this, 55))
            .build()
        imageLoader.enqueue(request)
        // Reassigning the edited params requests a new layout so the bottom gravity takes effect.
        findViewById<AppCompatImageView>(R.id.onboard_ic_step_counter).layoutParams = layoutParams
        findViewById<AppCompatImageView>(R.id.onboard_ic_step_counter).setImageResource(R.drawable.garminwhatsnew_480)
        findViewById<AppCompatImageView>(R.id.onboard_ic_fit).visibility = View.VISIBLE
    }

    private fun setStatusBar() {
        window.statusBarColor = ViewUtils.primaryColor(this)
        window.navigationBarColor = ViewUtils.primaryColor(this)
    }

    fun loadTexts()
    {
        val tr = translation

        Applanga.setText(findViewById<StyleableButton>(R.id.use_stepcounter_btn), tr.tr(R.string.go_to_settings))
        // Only this text goes through fromHtml, so markup in the translated string is rendered
        // rather than shown literally.
        Applanga.setText(findViewById<StyleableTextView>(R.id.use_stepcounter_not_now_btn), Utils.fromHtml(tr.tr(R.string.thanks_not_now)))
        Applanga.setText(findViewById<StyleableTextView>(R.id.onboarding_stepcounter_title), tr.tr(R.string.whats_new))
        Applanga.setText(findViewById<StyleableTextView>(R.id.onboarding_stepcounter_message), tr.tr(R.string.whats_new_garmin))
    }


    fun bindListeners()
    {
        val useStepButton = findViewById<StyleableButton>(R.id.use_stepcounter_btn)
        useStepButton.setOnClickListener {
            goToSettings()
        }

        val notNowButton = findViewById<StyleableTextView>(R.id.use_stepcounter_not_now_btn)

        notNowButton.setOnClickListener {
            onNotNowClicked()
        }
    }

    private fun goToSettings() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    protected fun onNotNowClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping happens before onCreate, so every later resource lookup already goes through
        // Applanga.
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
