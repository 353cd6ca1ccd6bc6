/*
 * Runs the commute step of the home office settings, where the user types a work distance and
 * picks a mobility type, and shows the daily CO2 saving for those values. Both values are pushed
 * into a view model scoped to the activity, and observers write the view model's values back into
 * the views. Confirm saves only when the distance is nonzero, and the collected save result either
 * leaves the screen or reports a connection error whose retry saves again. Close, skip and a
 * successful save all leave through goToHomeScreen, which first sends a local broadcast.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.FragmentHomeOffficeSettingsCommuteBinding
import com.zenrania.changers.presentation.onboarding.homeOffice.pickMobility.PickMobilityTypeBottomSheet
import com.zenrania.changers.presentation.onboarding.homeOffice.util.MobilityType
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.view.challenge.BaseFragment
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import kotlinx.coroutines.flow.collectLatest

class HomeOfficeSettingsCommuteFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through safe calls and
     * does nothing once the view is gone.
     */
    private var binding: FragmentHomeOffficeSettingsCommuteBinding? = null
    /**
     * Scoped to the hosting activity, so every fragment of that activity reads and writes the same
     * settings state.
     */
    private val viewModel by activityViewModels<HomeOfficeSettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate on the parent fragment manager, the same manager the picker sheet
        // is shown on. getInt yields 0 if the result bundle lacks the key.
        setFragmentResultListener("MOBILITY_TYPE") { _, mobilityType ->
            viewModel.updateValue("MOBILITY_TYPE", mobilityType.getInt("MOBILITY_TYPE"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeOffficeSettingsCommuteBinding.inflate(inflater, container, false)

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupStrings()
        setupClickListeners()
        observeData()

        // Each keystroke sends the parsed distance to the view model. Text that does not parse,
        // such as an empty field or "-", is sent as 0.0.
        binding?.homeOfficeWorkDistanceTextInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updateValue(
                    "WORK_DISTANCE",
                    try {
                        s.toString().toDouble()
                    } catch (e: Exception) {
                        0.0
                    }
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun setupStrings() = binding?.apply {
        Applanga.setText(
            homeOfficeCommuteTitleTextView,
            translation.tr(R.string.home_office_commute_title)
        )
        Applanga.setText(
            homeOfficeWorkDistanceTextView,
            translation.tr(R.string.home_office_work_distance)
        )
        Applanga.setText(
            homeOfficeMobilityTypeTextView,
            translation.tr(R.string.home_office_mobility_type)
        )
        Applanga.setText(
            homeOfficeMobilityTypeFooter,
            translation.tr(R.string.home_office_mobility_type_footer)
        )
        Applanga.setText(
            homeOfficeCommuteConfirmButton,
            translation.tr(R.string.misc_prompt_confirm)
        )
        Applanga.setText(
            homeOfficeCommuteSkip,
            Utils.fromHtml(translation.tr(R.string.thanks_not_now))
        )
    }

    private fun setupClickListeners() = binding?.apply {
        homeOfficeCommuteClose.setOnClickListener { goToHomeScreen() }
        homeOfficeCommuteSkip.setOnClickListener { goToHomeScreen() }

        // The sheet gets the current type to preselect only when the view model already holds one;
        // otherwise it opens with no arguments.
        homeOfficeMobilityTypeSpinner.setOnClickListener {
            val pickMobilityTypeSheet = PickMobilityTypeBottomSheet()
            viewModel.mobilityType.value?.let { mobilityType ->
                pickMobilityTypeSheet.arguments = bundleOf(
                    "MOBILITY_TYPE" to mobilityType,
                    "TEXT_RES" to R.string.pick_general_mobility_type_bottom_sheet_title
                )
            }
            pickMobilityTypeSheet.show(parentFragmentManager, null)
        }

        homeOfficeCommuteConfirmButton.setOnClickListener {
            // Nothing is saved while validation fails; validation shows its own error dialog.
            if (validateOfficeDistance()) {
                viewModel.saveHomeOfficeSettings()
            }
        }

        homeOfficeCommuteInfoIcon.setOnClickListener {
            // The info dialog goes on the child manager, unlike the picker sheet, whose result
            // must reach the parent manager.
            HomeOfficeSettingsInfoDialog().apply {
                arguments = bundleOf(
                    HomeOfficeSettingsInfoDialog.INFO_TEXT to HomeOfficeSettingsInfoDialog.COMMUTE_INFO,
                )
            }.show(childFragmentManager, null)
        }
    }

    /**
     * An in-process broadcast whose intent carries only the action, UPDATE_HOMEOFFICE, and no
     * extras.
     */
    private fun broadcastEvent() {
        val intent = Intent(UPDATE_HOMEOFFICE)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    private fun goToHomeScreen() {
        activity?.let { a ->
            broadcastEvent()
            a.finish()
            // During onboarding, the next onboarding screen is opened with a slide animation.
            // After onboarding, finishing simply returns to the previous screen.
            if (!prefs.isOnboardingFinished) {
                a.startActivity(
                    OnboardingController.nextFrom(
                        a,
                        HomeOfficeSettingsActivity.Companion
                    )
                )
                a.overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
            }
        }
    }

    private fun observeData() {
        // The field is rewritten only when the parsed text differs from the view model. This stops
        // the watcher and observer from looping, and it keeps partial input: typing "12." parses
        // to 12.0, equals the emitted 12.0, and is not replaced by "12.0".
        viewModel.workDistance.observe(viewLifecycleOwner, Observer { distance ->
            val current = try {
                binding?.homeOfficeWorkDistanceTextInput?.text?.toString()?.toDouble() ?: 0.0
            } catch (e: Exception) {
                0.0
            }
            if (distance != current) {
                binding?.homeOfficeWorkDistanceTextInput?.let {
                    Applanga.setText(it, distance.toString())
                }
            }
        })

        viewModel.mobilityType.observe(viewLifecycleOwner, Observer { mobilityType ->
            val text = translation.tr(MobilityType.getStringRes(mobilityType))
            binding?.homeOfficeMobilityTypeSpinner?.let {
                Applanga.setText(it, text)
            }
        })

        // While a save is running, the progress bar shows and confirm is disabled, so a second tap
        // cannot start another save.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            binding?.homeOfficeSettingsProgressBar?.root?.isVisible = isLoading
            binding?.homeOfficeCommuteConfirmButton?.isEnabled = !isLoading
        })

        // Collected in the fragment's lifecycle scope rather than the view's, with collectLatest.
        // A false result reports a connection error whose retry calls save again.
        lifecycleScope.launchWhenCreated {
            viewModel.wasSaveRequestSuccessful.collectLatest { wasSuccessful ->
                if (wasSuccessful) {
                    goToHomeScreen()
                } else {
                    ErrorReportService.report(
                        ErrorFactory.connectionError {
                            viewModel.saveHomeOfficeSettings()
                        }
                    )
                }
            }
        }

        // The saving is formatted as a decimal and inserted into the translated per-day sentence.
        viewModel.co2SavingPerDay.observe(viewLifecycleOwner) { co2 ->
            binding?.homeOfficeCommuteCo2SavingPerDay?.let {
                Applanga.setText(
                    it,
                    translation.tr(
                        R.string.home_office_commute_emission_saving_per_day,
                        Formatter.getFormattedDecimal(co2)
                    )
                )
            }
        }
    }

    /** Returns true if input is valid, if false, displays error to user. **/
    private fun validateOfficeDistance(): Boolean {
        // Uses the same parse rule as the text watcher, so an empty or unparseable field counts as
        // 0.0.
        val distance = try {
            (binding?.homeOfficeWorkDistanceTextInput?.text?.toString()?.toDouble() ?: 0.0)
        } catch (e: Exception) {
            0.0
        }

        // Only exactly 0.0 is rejected; any other parsed number passes, and the function returns
        // true.
        if (distance == 0.0) {
            ErrorReportService.report(
                AppError(
                    translation.tr(R.string.home_office_settings_invalid_input),
                    translation.tr(R.string.office_distance_invalid),
                    translation.tr(R.string.home_office_errors_dismiss)
                )
            )
            return false
        }

        return true
    }

    override fun onDestroyView() {
        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Action string of the broadcast sent in broadcastEvent.
         */
        const val UPDATE_HOMEOFFICE = "home_office_update"
    }
}
