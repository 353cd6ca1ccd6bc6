package com.zenrania.changers.view.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.AnalyticsConsentBinding
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.launchChromeTab
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint

/**
 * Consent screen used in two flows. Once onboarding is finished it returns a result to the
 * activity that launched it. Before that, it moves onboarding on to the next step.
 */
@AndroidEntryPoint
class AnalyticsConsentFragment : Hilt_AnalyticsConsentFragment(), OldIScreen {
    private var _binding: AnalyticsConsentBinding? = null
    /**
     * Valid only after onCreateView has set _binding; any earlier read throws.
     */
    val binding: AnalyticsConsentBinding
        get() = _binding!!

    override val screenType: ScreenType = ScreenType.ANALYTICS_CONSENT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AnalyticsConsentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        binding.btnPrimary.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.i_agree))
            setOnClickListener {
                activity?.also { activity: Activity ->
                    if (prefs.isOnboardingFinished) {
                        val intent = Intent()
                        val type = requireActivity().intent.getIntExtra("TransactionType", 0)
                        Log.e("Hey", "Type: $type")
                        intent.putExtra("TransactionType", type)
                        requireActivity().setResult(Activity.RESULT_OK, intent)
                        requireActivity().finish()
                    } else {
                        // Whatever the choice, onboarding continues from this step and this
                        // activity is closed.
                        startActivity(OnboardingController.nextFrom(activity, AnalyticsConsent))
                        activity.finish()
                    }
                }
            }
        }
        binding.btnSecondary.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.thanks_not_now))
            setOnClickListener {
                // Declining switches off both Analytics and Crashlytics collection before leaving,
                // whichever flow is active. Agreeing leaves both settings as they are.
                FirebaseAnalytics.getInstance(requireContext()).setAnalyticsCollectionEnabled(false)
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
                activity?.also { activity: Activity ->
                    if (prefs.isOnboardingFinished) {
                        // No data is attached, so the caller only sees the cancel.
                        requireActivity().setResult(Activity.RESULT_CANCELED)
                        requireActivity().finish()
                    } else {
                        startActivity(OnboardingController.nextFrom(activity, AnalyticsConsent))
                        activity.finish()
                    }
                }
            }
        }
        binding.btnTertiary.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.auto_settings_privacy))
            setOnClickListener {
                // The tab needs an attached activity; a click after detaching does nothing.
                if (activity != null) {
                    launchChromeTab(requireActivity(), "https://admin.example/privacy-policy?language=de")
                }
            }
        }
        binding.tvTitle.apply {
            visibility = View.VISIBLE
            // The title and description both pick their text by onboarding state, so these two
            // must change together.
            Applanga.setText(
                this,
                Utils.fromHtml(
                    translation.tr(
                        if (prefs.isOnboardingFinished) {
                            R.string.tracking_consent_title
                        } else {
                            R.string.consent_title
                        }
                    )
                )
            )
        }
        binding.tvDescription.apply {
            visibility = View.VISIBLE
            val key = if (prefs.isOnboardingFinished) {
                R.string.tracking_consent_copy
            } else {
                R.string.consent_copy
            }
            // The description string takes the app name as its format argument.
            Applanga.setText(
                this,
                Utils.fromHtml(
                    translation.tr(
                        key,
                        Applanga.getStringNoDefaultValue(this@AnalyticsConsentFragment, R.string.app_name)
                    )
                )
            )
        }
        binding.imgIllustration.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_rk_analytics)
        }
        binding.tvFooter.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(R.string.motion_tag_prompt_info))
        }
    }
}
