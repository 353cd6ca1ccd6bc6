/*
 * Shows the home office feature intro with translated texts and records in the inherited prefs
 * that it has been seen. The start button swaps the CO2 footprint step into the activity's home
 * office container; the skip button closes the activity and, while onboarding is unfinished, opens
 * the next onboarding screen with a slide animation.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentHomeOfficeSettingsWelcomeBinding
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.view.challenge.BaseFragment

class HomeOfficeSettingsWelcomeFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so later code reaches the views only
     * through safe calls, which do nothing once the view is gone.
     */
    private var binding: FragmentHomeOfficeSettingsWelcomeBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeOfficeSettingsWelcomeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        loadTranslations()

        // Set as soon as the view exists, so leaving by back navigation without pressing either
        // button also counts as shown.
        prefs.hasShownHomeOfficeFeature = true

        binding?.run {
            fragmentHomeOfficeSettingsStartButton.setOnClickListener {
                prefs.hasShownHomeOfficeFeature = true
                // commitAllowingStateLoss lets the replace run even after the activity state has
                // been saved, at the risk of the change being lost on restore.
                requireActivity().supportFragmentManager.beginTransaction().replace(
                    R.id.home_office_container,
                    HomeOfficeSettingsCO2FootprintFragment()
                ).commitAllowingStateLoss()
            }
            homeOfficeFootprintSkip.setOnClickListener {
                requireActivity().run {
                    // finish() only schedules the close; the rest of this block still runs, so the
                    // next onboarding activity is started from this one.
                    finish()
                    prefs.hasShownHomeOfficeFeature = true
                    // Continue the onboarding flow if it has not been completed yet
                    if (!prefs.isOnboardingFinished) {
                        startActivity(OnboardingController.nextFrom(this, HomeOfficeSettingsActivity))
                        // Applies the slide animation to the activity just started, in place of
                        // the default transition.
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
            }
        }
    }

    private fun loadTranslations() {
        with(translation) {
            binding?.run {
                Applanga.setText(fragmentHomeOfficeSettingsTitle, tr(R.string.home_office_settings_title))
                Applanga.setText(fragmentHomeOfficeSettingsDescription, tr(R.string.home_office_settings_description))
                Applanga.setText(fragmentHomeOfficeSettingsStartButton, tr(R.string.lets_start))
                Applanga.setText(homeOfficeFootprintSkip, tr(R.string.thanks_not_now))
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no view reference outlives the destroyed view.
        binding = null
        super.onDestroyView()
    }
}
