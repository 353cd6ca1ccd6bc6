package com.zenrania.changers.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentCarpoolingpromptBinding
import com.zenrania.changers.domain.model.carsettings.MobilitySettings
import com.zenrania.changers.domain.usecase.settings.StopCarpooling
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.presentation.onboarding.navigation.UserInput
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope

@AndroidEntryPoint
class CarpoolingPromptFragment : Hilt_CarpoolingPromptFragment() {
    /**
     * Set in onCreateView; reading it any earlier throws.
     */
    private lateinit var binding: FragmentCarpoolingpromptBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentCarpoolingpromptBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadStrings()
        setupListeners()
    }

    private fun setupListeners() {
        binding.fragmentCarpoolingpromptYes.setOnClickListener {
            nextScreen(true)
        }
        binding.fragmentCarpoolingpromptNo.setOnClickListener {
            // "No" first stores the stop on the server and only moves on inside onSuccess. On
            // error the failure is reported and the user stays on this screen. Every tap starts
            // its own request.
            StopCarpooling(object : StopCarpooling.Callback {
                override fun onSuccess(carSettings: MobilitySettings) {
                    nextScreen(false)
                }

                override fun onError(throwable: Throwable) {
                    ErrorReportService.report(throwable)
                }
            }, CoroutineScope(Dispatchers.IO), lifecycleScope,
                RepositoryFactory.mobilitySettingsRepository()).perform()
        }
    }

    /**
     * The choice reaches the controller as a positive or negative UserInput. The call does nothing
     * once the fragment is detached.
     */
    fun nextScreen(enableCarpooling: Boolean) {
        activity?.also {
            it.startActivity(OnboardingController.nextFrom(it, CarpoolingPromptActivity, if (enableCarpooling) UserInput().positiveButton() else UserInput().negativeButton() ))
            // This has to run right after startActivity so the slide applies to that transition.
            it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            it.finish()
        }
    }

    private fun loadStrings() {
        Applanga.setText(binding.fragmentCarpoolingpromptTitle, translation.tr(R.string.carpoolingprompt_title))
        Applanga.setText(binding.fragmentCarpoolingpromptMessage, translation.tr(R.string.carpoolingprompt_message))
        Applanga.setText(binding.fragmentCarpoolingpromptYes, translation.tr(R.string.carpooling_actionYes))
        Applanga.setText(binding.fragmentCarpoolingpromptNo, translation.tr(R.string.carpooling_actionNo))
    }
}
