/*
 * Shows the onboarding screen that offers the device step counter for walking tracking. onCreate
 * inflates the shared prompt template and fills it through the open setIllustrations and loadTexts
 * hooks. The primary button activates the STEP_COUNTER source for walking and passes nextActivity
 * to StepCounterCallback as the action to run. The secondary button goes straight to nextActivity.
 * Subclasses can override the hooks and nextActivity to change the content or the following step.
 */
package com.zenrania.changers.view.stepcounter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.TemplatePromptScreenBinding
import com.zenrania.changers.domain.model.tracking.ActivitySource
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.thirdpart.StepCounterCallback
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import com.zenrania.commonclient.shared.Utils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class StepCounterPromptActivity : Hilt_StepCounterPromptActivity(), OldIScreen {

    private lateinit var binding: TemplatePromptScreenBinding

    override val screenType = ScreenType.STEP_COUNTER_PROMPT
    override fun getStatusBarClass(): String = ".prompt"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TemplatePromptScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setIllustrations()
        loadTexts()
    }

    protected open fun setIllustrations() {
        val imgIllustration = binding.imgIllustration
        imgIllustration.visibility = View.VISIBLE
        imgIllustration.setImageResource(R.drawable.onboarding_pedometer)
    }

    /**
     * Unlike the Google Fit prompt, this screen also shows the footer. Every view is made visible
     * before its text is set, and only the secondary button's text is parsed as HTML.
     */
    protected open fun loadTexts() {
        binding.tvTitle.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.pedometer_title_msg))
        }
        binding.tvDescription.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.pedometer_content_msg))
        }
        binding.tvFooter.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.motion_tag_prompt_info))
        }

        binding.btnPrimary.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.onboarding_pedometer_enable))
            setOnClickListener { onUsePedometerClicked() }
        }
        binding.btnSecondary.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.onboard_use_moves_btn_no_tnx)))
            setOnClickListener { onNotNowClicked() }
        }
    }

    /**
     * Nothing here leaves the screen; moving on depends on StepCounterCallback invoking the
     * nextActivity lambda it is given.
     */
    private fun onUsePedometerClicked() {
        trackingApi.activateSource(
            ActivitySource(TransactionType.ACTIVITY_WALKING, TrackingSource.STEP_COUNTER),
            callback = StepCounterCallback(this, translation) { nextActivity() })
    }

    /**
     * Override if another Onboarding step is next.
     */
    protected open fun nextActivity() {
        // finish only marks the activity as finishing, so starting the next screen and setting the
        // transition afterwards still take effect. Unlike the Google Fit prompt, this navigates
        // whatever the onboarding state.
        finish()
        startActivity(OnboardingController.nextFrom(this, Companion))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Skipping enables no tracking source.
     */
    private fun onNotNowClicked() {
        setResult(Activity.RESULT_CANCELED)
        nextActivity()
    }

    companion object : IOnboardingScreen {
        /**
         * tag is read through a getter, so it resolves SCREEN_TYPE even though SCREEN_TYPE is
         * declared later in the companion.
         */
        override val tag get() = SCREEN_TYPE.tag

        fun newIntent(context: Context): Intent = Intent(context, StepCounterPromptActivity::class.java)

        private val SCREEN_TYPE = StockScreens.STEP_COUNTER
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
