/*
 * Shows a screen that offers to connect Google Fit for cycling and walking tracking, both during
 * onboarding and afterwards. onCreate inflates the shared prompt template and fills it in. The
 * primary button either starts a Google sign-in or, if permissions are already granted, activates
 * tracking straight away. The secondary button skips ahead. After sign-in, onActivityResult picks
 * the Google Fit or the manual source, and both paths work through the activities list one type at
 * a time via trackingApi before leaving through nextActivity.
 */
package com.zenrania.changers.view.stepcounter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.databinding.TemplatePromptScreenBinding
import com.zenrania.changers.domain.model.tracking.ActivitySource
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_CYCLING
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_WALKING
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.tracking.TrackingSourceService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import com.zenrania.commonclient.shared.Utils
import com.google.android.gms.auth.api.signin.GoogleSignIn

import dagger.hilt.android.AndroidEntryPoint

/**
 * The class is open so subclasses can replace loadTexts. binding is only assigned in onCreate, so
 * no view access may happen before that.
 */
@AndroidEntryPoint
open class GoogleFitPromptActivity : Hilt_GoogleFitPromptActivity(), OldIScreen {

    private lateinit var binding: TemplatePromptScreenBinding

    override fun getStatusBarClass(): String = ".prompt"
    override val screenType = ScreenType.GOOGLE_FIT_PROMPT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TemplatePromptScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setIllustrations()
        loadTexts()
    }

    private fun setIllustrations() {
        val imgIllustration = binding.imgIllustration
        imgIllustration.visibility = View.VISIBLE
        imgIllustration.setImageResource(R.drawable.google_fit_prompt_illustration)
    }

    /**
     * Each view is made visible before its text is set. The description depends on
     * BuildUtils.isRadkultur() and is parsed as HTML, while the title is set as plain text.
     */
    protected open fun loadTexts() {
        binding.tvTitle.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.onboard_google_fit_biking_walking_title))
        }
        binding.tvDescription.apply {
            visibility = View.VISIBLE
            val text = if (BuildUtils.isRadkultur())
                translation.tr(R.string.onboard_google_fit_radkultur_copy)
            else translation.tr(R.string.onboard_google_fit_biking_walking_copy)
            Applanga.setText(this, Utils.fromHtml(text))
        }

        binding.btnPrimary.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.connect_with_google_fit))
            setOnClickListener { startRequestForGoogleFit(); }
        }
        binding.btnSecondary.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.thanks_not_now)))
            setOnClickListener { onNotNowClicked() }
        }

    }

    private fun startRequestForGoogleFit() {
        // The progress bar stays visible while the sign-in or the activation requests are pending.
        binding.progressBar.visibility = View.VISIBLE
        // The fitness options are checked against the last signed-in account. Without them, a
        // sign-in flow is started whose outcome arrives in onActivityResult; otherwise both
        // activities are activated immediately.
        if (!GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(this),
                googleFitReader.fitnessOptions()
            )
        ) {

            googleFitReader.requestSignIn(
                this,
                googleFitReader.fitnessOptions(),
                103
            )
        } else {
            activateGoogleFitAndProceed(activities)
        }
    }

    /**
     * Marks the result as cancelled for any caller awaiting one, then moves on without activating
     * any source.
     */
    private fun onNotNowClicked() {
        setResult(Activity.RESULT_CANCELED)
        nextActivity()
    }

    /**
     * Advances to the next onboarding screen only while onboarding is unfinished. Opened after
     * onboarding, the screen simply closes.
     */
    private fun nextActivity() {
        if (!prefs.isOnboardingFinished) {
            startActivity(OnboardingController.nextFrom(this, Companion))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        finish()
    }

    companion object : IOnboardingScreen {
        override val tag: String get() {
            return StockScreens.GOOGLE_FIT.tag
        }

        fun newIntent(context: Context): Intent {
            return Intent(context, GoogleFitPromptActivity::class.java)
        }
    }

    /**
     * RESULT_OK subscribes the reader and activates Google Fit for each activity. Any other
     * result, such as a cancelled sign-in, falls back to manual tracking so the flow still
     * proceeds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            googleFitReader.subscribe(this)
            activateGoogleFitAndProceed(activities)
        } else {
            fallbackToManualAndProceed(activities)
        }
    }

    /**
     * The list order is the activation order: cycling first, then walking.
     */
    val activities = listOf<TransactionType>(ACTIVITY_CYCLING, ACTIVITY_WALKING)

    /**
     * Activate tracking with parameter list and make recursive call, while the list has data,
     * if the list is empty, then move forward on Onboarding steps
     */
    private fun fallbackToManualAndProceed(transactions: List<TransactionType>) {
        if (transactions.isEmpty()) {
            nextActivity()
            finish()
        } else {
            // Walking is dropped when the build does not support it. Example: with
            // SUPPORTS_WALKING false, [CYCLING, WALKING] activates cycling, the success callback
            // recurses with [WALKING], that entry is skipped here, and the empty list leads to
            // nextActivity.
            if (transactions.first().code == ACTIVITY_WALKING.code && !BuildConfig.SUPPORTS_WALKING) {
                fallbackToManualAndProceed(transactions.subList(1, transactions.size))
                return
            }
            // The next type is only requested from onSuccess, so activations run one at a time in
            // list order.
            trackingApi.activateSource(
                ActivitySource(
                    transactions.first(),
                    TrackingSource.MANUAL
                ),
                callback = object : BaseCallback<ArrayList<TrackingStatus>>() {
                    override fun onSuccess(result: ArrayList<TrackingStatus>) {
                        fallbackToManualAndProceed(transactions.subList(1, transactions.size))
                        // The statuses are updated with this call's result only after the
                        // recursive call has returned.
                        TrackingSourceService.updateThirdPartyStatuses(result)
                    }
                }
            )
        }

    }

    /**
     * Activate tracking with parameter list and make recursive call, while the list has data,
     * if the list is empty, then move forward on Onboarding steps
     */
    private fun activateGoogleFitAndProceed(transactions: List<TransactionType>) {
        if (transactions.isEmpty()) {
            nextActivity()
            finish()
        } else {
            // Same walking skip and one-at-a-time chain as the manual fallback, but using the
            // GOOGLE_FIT source.
            if (transactions.first().code == ACTIVITY_WALKING.code && !BuildConfig.SUPPORTS_WALKING) {
                activateGoogleFitAndProceed(transactions.subList(1, transactions.size))
                return
            }

            trackingApi.activateSource(
                ActivitySource(
                    transactions.first(),
                    TrackingSource.GOOGLE_FIT
                ),
                callback = object : BaseCallback<ArrayList<TrackingStatus>>() {
                    override fun onSuccess(result: ArrayList<TrackingStatus>) {
                        activateGoogleFitAndProceed(transactions.subList(1, transactions.size))
                        TrackingSourceService.updateThirdPartyStatuses(result)
                    }
                }
            )
        }
    }

    /**
     * Wraps the base context with Applanga so that text lookups made through this activity go
     * through its localization.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
