/*
 * Collects the home office details for the carbon footprint during onboarding: the room size,
 * which weekdays from Monday to Friday are worked from home, and the energy type, and it shows the
 * resulting CO2 emission per day. The view model is shared with the hosting activity, so choices
 * made here stay available to the other steps it hosts. Pickers and checkboxes only push values
 * into the view model, and the LiveData observers in observeData then write the labels and check
 * states back into the views. Confirm stacks the commute step on top, while skip and close leave
 * the screen.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentHomeOfficeSettingsCo2FootprintBinding
import com.zenrania.changers.presentation.onboarding.homeOffice.util.EnergyType
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.view.challenge.BaseFragment
import com.zenrania.changers.view.shared.SelectOptionBottomSheetFragment
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class HomeOfficeSettingsCO2FootprintFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access is null-safe and does
     * nothing once the view is gone.
     */
    private var binding: FragmentHomeOfficeSettingsCo2FootprintBinding? = null
    private val viewModel: HomeOfficeSettingsViewModel by activityViewModels()
    /**
     * The array from DateFormatSymbols is indexed by the Calendar day constants, so
     * Calendar.MONDAY (2) picks the locale's short name for Monday directly.
     */
    private val shortWeekDays =
        DateFormatSymbols.getInstance(Locale.getDefault()).shortWeekdays

    // Label string resource paired with the energy type id stored in the view model
    internal val energyTypes = listOf(
        R.string.green_energy to EnergyType.RENEWABLE,
        R.string.energy_type_renewable_owned to EnergyType.RENEWABLE_OWNED,
        R.string.conventional_energy to EnergyType.CONVENTIONAL,
        R.string.energy_type_other to EnergyType.OTHER
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentHomeOfficeSettingsCo2FootprintBinding.inflate(inflater, container, false).also {
        // The binding is inflated without attaching it to the container, because the fragment
        // manager adds the returned root itself.
        binding = it
    }.root

    /**
     * The checkbox listeners are registered before the observers, so when an observer later
     * changes isChecked, the change is also reported back through setIsHomeOfficeDay.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupTranslations()
        setupClickListeners()
        setupCheckedChangedListeners()
        setupWeekDays()
        observeData()
    }

    /**
     * Finishes the hosting activity in either case, and only starts the next onboarding screen
     * while onboarding is not yet marked finished.
     */
    private fun goToHomeScreen() {
        activity?.let {
            it.finish()
            if (!prefs.isOnboardingFinished) {
                it.startActivity(
                    OnboardingController.nextFrom(
                        it,
                        HomeOfficeSettingsActivity
                    )
                )
                // Runs right after startActivity so that the slide animation applies to that
                // transition.
                it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    private fun setupTranslations() = binding?.apply {
        Applanga.setText(homeOfficeFootprintTitleTextView, translation.tr(R.string.home_office_footprint_title))
        Applanga.setText(homeOfficeSizeTextView, translation.tr(R.string.home_office_size))
        Applanga.setText(homeOfficeDays, translation.tr(R.string.home_office_days))
        Applanga.setText(homeOfficeEnergyType, translation.tr(R.string.home_office_energy_type))
        Applanga.setText(homeOfficeFootprintConfirmButton, translation.tr(R.string.misc_prompt_confirm))
        // The not-now text is passed through Utils.fromHtml, so markup in that translation is
        // rendered rather than shown as plain text.
        Applanga.setText(homeOfficeFootprintSkip, Utils.fromHtml(translation.tr(R.string.thanks_not_now)))
    }

    private fun setupClickListeners() {
        binding?.homeOfficeFootprintSkip?.setOnClickListener {
            goToHomeScreen()
        }

        binding?.homeOfficeFootprintClose?.setOnClickListener {
            goToHomeScreen()
        }

        binding?.homeOfficeFootprintInfoIcon?.setOnClickListener {
            HomeOfficeSettingsInfoDialog().apply {
                // The dialog reads the INFO_TEXT argument to decide which explanation to show.
                arguments = bundleOf(HomeOfficeSettingsInfoDialog.INFO_TEXT to HomeOfficeSettingsInfoDialog.FOOTPRINT_INFO)
            }.show(parentFragmentManager, null)
        }

        binding?.homeOfficeEnergyTypeSpinner?.setOnClickListener {
            // The options are built on each click, in the order of energyTypes.
            val options = energyTypes.map { translation.tr(it.first) }
            SelectOptionBottomSheetFragment.newInstance(ArrayList(options))
                .apply {
                    setListener(object : SelectOptionBottomSheetFragment.OnSelectListener {
                        override fun onSelect(index: Int, option: String) {
                            // Map the chosen label back to its energy type id
                            val selectedEnergyType = energyTypes.find { translation.tr(it.first) == option }
                            viewModel.updateValue(
                                "ENERGY_TYPE",
                                selectedEnergyType?.second ?: energyTypes.first().second
                            )
                        }
                    })
                }.show(parentFragmentManager, null)
        }

        binding?.homeOfficeSizeSpinner?.setOnClickListener {
            // Each size value is formatted into the area_in_m2 template to make its option text.
            val options = viewModel.homeOfficeSizeOptions.map {
                Applanga.getStringNoDefaultValue(
                    this,
                    R.string.area_in_m2,
                    it
                )
            }
            SelectOptionBottomSheetFragment.newInstance(ArrayList(options))
                .apply {
                    setListener(object : SelectOptionBottomSheetFragment.OnSelectListener {
                        override fun onSelect(index: Int, option: String) {
                            viewModel.updateValue(
                                "HOME_OFFICE_SIZE",
                                viewModel.homeOfficeSizeOptions[index]
                            )
                        }
                    })
                }.show(parentFragmentManager, null)
        }

        binding?.homeOfficeFootprintConfirmButton?.setOnClickListener {
            navigateToCommuteScreen()
        }
    }

    /**
     * Each checkbox reports its own Calendar day constant to the view model.
     */
    private fun setupCheckedChangedListeners() = binding?.apply {
        homeOfficeMondayCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setIsHomeOfficeDay(Calendar.MONDAY, isChecked)
        }
        homeOfficeTuesdayCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setIsHomeOfficeDay(Calendar.TUESDAY, isChecked)
        }
        homeOfficeWednesdayCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setIsHomeOfficeDay(Calendar.WEDNESDAY, isChecked)
        }
        homeOfficeThursdayCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setIsHomeOfficeDay(Calendar.THURSDAY, isChecked)
        }
        homeOfficeFridayCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setIsHomeOfficeDay(Calendar.FRIDAY, isChecked)
        }
    }

    private fun setupWeekDays() {
        // The weekday labels come from the locale's date symbols, not from the translation
        // service.
        binding?.homeOfficeMondayCheckBox?.let { Applanga.setText(it, shortWeekDays[Calendar.MONDAY]) }
        binding?.homeOfficeTuesdayCheckBox?.let { Applanga.setText(it, shortWeekDays[Calendar.TUESDAY]) }
        binding?.homeOfficeWednesdayCheckBox?.let { Applanga.setText(it, shortWeekDays[Calendar.WEDNESDAY]) }
        binding?.homeOfficeThursdayCheckBox?.let { Applanga.setText(it, shortWeekDays[Calendar.THURSDAY]) }
        binding?.homeOfficeThursdayCheckBox?.let { Applanga.setText(it, shortWeekDays[Calendar.THURSDAY]) }
        binding?.homeOfficeFridayCheckBox?.let { Applanga.setText(it, shortWeekDays[Calendar.FRIDAY]) }
    }

    private fun observeData() {
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // even if the shared view model lives on.
        viewModel.homeOfficeSize.observe(viewLifecycleOwner) {
            binding?.homeOfficeSizeSpinner?.let { spinner ->
                Applanga.setText(
                    spinner,
                    Applanga.getStringNoDefaultValue(
                        this@HomeOfficeSettingsCO2FootprintFragment,
                        R.string.area_in_m2,
                        it
                    )
                )
            }
        }

        viewModel.homeOfficeDays.observe(viewLifecycleOwner) {
            // A null map is skipped. A day with no entry shows as unchecked, so a map holding only
            // FRIDAY to true checks Friday alone.
            it ?: return@observe
            binding?.homeOfficeMondayCheckBox?.isChecked = it[Calendar.MONDAY] ?: false
            binding?.homeOfficeTuesdayCheckBox?.isChecked = it[Calendar.TUESDAY] ?: false
            binding?.homeOfficeWednesdayCheckBox?.isChecked = it[Calendar.WEDNESDAY] ?: false
            binding?.homeOfficeThursdayCheckBox?.isChecked = it[Calendar.THURSDAY] ?: false
            binding?.homeOfficeFridayCheckBox?.isChecked = it[Calendar.FRIDAY] ?: false
        }

        viewModel.energyType.observe(viewLifecycleOwner) {
            binding?.homeOfficeEnergyTypeSpinner?.let { spinner ->
                Applanga.setText(
                    spinner,
                    translation.tr(energyTypes.find { energyType -> energyType.second == it }?.first
                        ?: energyTypes.first().first)
                )
            }
        }

        viewModel.co2EmissionPerDay.observe(viewLifecycleOwner) {
            binding?.homeOfficeSettingsCo2EmissionPerDay?.let { textView ->
                Applanga.setText(
                    textView,
                    translation.tr(
                        R.string.home_office_emission_per_day,
                        Formatter.getFormattedDecimal(it)
                    )
                )
            }
        }
    }

    private fun navigateToCommuteScreen() {
        val activity = requireActivity()
        // The commute step is added rather than replacing this screen, so this fragment stays
        // underneath. The back stack entry lets Back return here, and commitAllowingStateLoss lets
        // the commit run even after state was saved, at the risk of losing the transaction on
        // restore.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.home_office_container, HomeOfficeSettingsCommuteFragment())
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding drops the references to the destroyed views.
        binding = null
    }
}
