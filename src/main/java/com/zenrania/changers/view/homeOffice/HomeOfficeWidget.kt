/*
 * Shows a home-office widget: whether the user works from home or the office today, the mobility
 * type on office days, saved distance and CO2, and an organization's daily home-office percentages
 * in up to five slots. User taps go to the view model through setters and updateTodayData, and the
 * view model's LiveData comes back through the observers in observeData, which alone write the
 * views. Two outside signals also feed the view model: a "MOBILITY_TYPE" fragment result from the
 * bottom sheet, and a local "home_office_update" broadcast that restarts loading. The collapsed
 * flag is shared state: expandClicked flips it, and the isConfigured observer reads it. The
 * binding is usable only between onCreateView and onDestroyView, while the receiver lives from
 * onCreate to onDestroy.
 */
package com.zenrania.changers.view.homeOffice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.WidgetHomeOfficeBinding
import com.zenrania.changers.presentation.ExpandableFragment
import com.zenrania.changers.presentation.onboarding.homeOffice.HomeOfficeSettingsActivity
import com.zenrania.changers.presentation.onboarding.homeOffice.pickMobility.PickMobilityTypeBottomSheet
import com.zenrania.changers.presentation.onboarding.homeOffice.util.MobilityType
import com.zenrania.changers.shared.utils.extensions.applySpannedStylesheet
import com.zenrania.changers.shared.utils.extensions.setProgressAnimated
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.gson.Gson

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HomeOfficeWidget : ExpandableFragment() {
    private val viewModel by viewModels<HomeOfficeWidgetViewModel>()

    /**
     * Looked up on first use, which is the first daily stats update; it styles the percentage part
     * of today's summary text.
     */
    private val boldPercentageStylesheet by lazy { Stylesheets.get(".widget-homeoffice-expand-copy-em") }

    /**
     * Called each time isEnabled delivers true; when it is null, no alert is requested.
     */
    var listener : Listener? = null

    private var _binding: WidgetHomeOfficeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every caller must run while
     * the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Starts true and is flipped only in expandClicked; expand and collapse called from outside
     * leave it unchanged, while the isConfigured observer reads it to choose visibility.
     */
    private var collapsed = true

    private lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Any local broadcast with action "home_office_update" makes the view model start its loading
     * again.
     */
    private val changeReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.startViewModel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key matches the one set on the bottom sheet's arguments; getInt gives 0 if the key
        // is missing. The image is swapped at once, before the view model sends the update.
        setFragmentResultListener("MOBILITY_TYPE") { _, result ->
            val mobilityTypeId = result.getInt("MOBILITY_TYPE")
            binding.homeOfficeWidgetMobilityTypeImageView.setImageResource(MobilityType.getImageRes(mobilityTypeId))

            viewModel.updateTodayData(mobilityTypeId = mobilityTypeId)
        }

        // Registered here, not in onCreateView, so it stays active when only the view is
        // recreated; onDestroy unregisters it.
        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        localBroadcastManager.registerReceiver(changeReciever, IntentFilter("home_office_update"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WidgetHomeOfficeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        localBroadcastManager.unregisterReceiver(changeReciever)

        super.onDestroy()
    }

    /**
     * Strings are set first, then the observers, which may overwrite some texts at once with
     * cached LiveData values, and last the click handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupString()
        observeData()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // This text and the settings icon both open the same settings activity.
        binding.homeOfficeWidgetStartTextView.setOnClickListener {
            startActivity(HomeOfficeSettingsActivity.newIntent(requireContext()))
        }
        binding.homeOfficeWidgetHomeCheckBox.setOnClickListener {
            // Both calls get the same string, and the today-data observer treats any value other
            // than "office" as home.
            viewModel.setWorkPlace("home")
            viewModel.updateTodayData(workPlace = "home")
        }
        binding.homeOfficeWidgetOfficeCheckBox.setOnClickListener {
            viewModel.setWorkPlace("office")
            viewModel.updateTodayData(workPlace = "office")
        }
        binding.homeOfficeWidgetExpand.setOnClickListener {
            // Taps are ignored while animating is true, so a second tap can't start a transition
            // in the middle of another one.
            if (!animating) {
                expandClicked()
            }
        }
        binding.homeOfficeWidgetWeCheckButton.setOnClickListener {
            // Only the stored id changes here; the checkedButtonId observer sets both buttons, so
            // they act as a pair where one excludes the other.
            viewModel.setCheckedButtonId(R.id.home_office_widget_we_checkButton)
        }
        binding.homeOfficeWidgetMeCheckButton.setOnClickListener {
            viewModel.setCheckedButtonId(R.id.home_office_widget_me_checkButton)
        }
        binding.homeOfficeWidgetPickMobilityTypeImageButton.setOnClickListener {
            val bottomSheet = PickMobilityTypeBottomSheet()
            // Arguments are set only when today's data has a mobility type id; otherwise the sheet
            // opens without a preselected type or title.
            viewModel.homeOfficeTodayData.value?.mobility_type_id?.let { mobilityTypeId ->
                bottomSheet.arguments = bundleOf(
                    "MOBILITY_TYPE" to mobilityTypeId,
                    "TEXT_RES" to R.string.pick_today_mobility_type_bottom_sheet_title
                )
            }
            bottomSheet.show(parentFragmentManager, null)
        }

        binding.settingsIcon.setOnClickListener {
            startActivity(HomeOfficeSettingsActivity.newIntent(requireContext()))
        }

        // The image views forward taps to the real controls, so they share one handler and are
        // blocked together with them while an update runs.
        binding.homeOfficeWidgetHomeImageView.setOnClickListener {
            binding.homeOfficeWidgetHomeCheckBox.performClick()
        }
        binding.homeOfficeWidgetOfficeImageView.setOnClickListener {
            binding.homeOfficeWidgetOfficeCheckBox.performClick()
        }
        binding.homeOfficeWidgetMobilityTypeImageView.setOnClickListener {
            binding.homeOfficeWidgetPickMobilityTypeImageButton.performClick()
        }
    }

    private fun setupString() {
        Applanga.setText(binding.homeOfficeWidgetStartTextView, translation.tr(R.string.home_office_widget_start))
        Applanga.setText(binding.homeOfficeWidgetMeCheckButton, translation.tr(R.string.me))
        Applanga.setText(binding.homeOfficeWidgetWeCheckButton, translation.tr(R.string.company))
        Applanga.setText(binding.homeOfficeWidgetMainChartTextView, translation.tr(R.string.home_office_widget_main_chart_text))
        Applanga.setText(binding.homeOfficeWidgetPastFiveDaysTextView, translation.tr(R.string.home_office_widget_past_past_five_days))
    }

    /**
     * The array is indexed by Calendar.DAY_OF_WEEK values 1 to 7, so the weekday from Calendar can
     * be used directly as the index. It uses the default locale at the moment the fragment is
     * created.
     */
    private val shortWeekDays = DateFormatSymbols
        .getInstance(Locale.getDefault())
        .shortWeekdays

    private fun observeData() {
        // LiveData delivers its latest value to each new observer, so after the view is recreated
        // a true value asks the listener for the alert again.
        viewModel.isEnabled.observe(viewLifecycleOwner) { isEnabled ->
            binding.root.visibility = if (isEnabled) VISIBLE else GONE

            if (isEnabled) {
                listener?.showHomeOfficeAlert()
            }
        }

        viewModel.isConfigured.observe(viewLifecycleOwner) { isConfigured ->
            binding.homeOfficeWidgetExpand.visibility = if (isConfigured) VISIBLE else GONE
            binding.homeOfficeWidgetStartTextView.visibility = if (!isConfigured) VISIBLE else GONE

            // Not configured shows the start image, a configured weekend shows the weekend image,
            // and a configured weekday hides the image view and clears it.
            val image = when {
                !isConfigured -> ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_home_office_widget_start
                )
                viewModel.isWeekend -> ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_home_office_weekend
                )
                else -> {
                    binding.homeOfficeWidgetImageView.visibility = GONE
                    null
                }
            }

            binding.homeOfficeWidgetImageView.setImageDrawable(image)
            // Example: configured, weekday, collapsed true gives stats GONE, main VISIBLE, past
            // five days GONE; on a configured weekend with the widget expanded, only past five
            // days is VISIBLE.
            binding.statsViewsGroup.visibility =
                if (isConfigured && !viewModel.isWeekend && !collapsed) VISIBLE else GONE
            binding.mainViewsGroup.visibility = if (isConfigured && !viewModel.isWeekend) VISIBLE else GONE
            binding.pastFiveDaysGroup.visibility = if (isConfigured && !collapsed) VISIBLE else GONE
        }

        viewModel.homeOfficeTodayData.observe(viewLifecycleOwner) { newData ->
            newData ?: return@observe
            // A null or any other schedule counts as home, and the two check boxes are always set
            // as opposites.
            val isOffice = newData.day_schedule == "office"
            binding.homeOfficeWidgetHomeCheckBox.isChecked = !isOffice
            binding.homeOfficeWidgetOfficeCheckBox.isChecked = isOffice
            val mobilityTypeId = newData.mobility_type_id
            // An id of 0 means no type is chosen, so the current image is left as it is.
            if (mobilityTypeId != 0)
                binding.homeOfficeWidgetMobilityTypeImageView.setImageResource(MobilityType.getImageRes(mobilityTypeId))
        }

        // Example: configured, office, weekday shows the mobility controls, the office title and
        // the office subtitle; when not configured, the second line is blank and the subtitle is
        // the start subtitle, whatever isOffice is.
        viewModel.isConfiguredAndIsOffice.observe(viewLifecycleOwner) { (isConfigured, isOffice) ->
            binding.homeOfficeWidgetPickMobilityTypeImageButton.visibility =
                if (isOffice && !viewModel.isWeekend) VISIBLE else GONE
            binding.homeOfficeWidgetMobilityTypeImageView.visibility =
                if (isOffice && !viewModel.isWeekend) VISIBLE else GONE

            val mainTextId = when {
                viewModel.isWeekend -> R.string.home_office_weekend_title
                isOffice -> R.string.home_office_widget_work_place_office_title
                else -> R.string.home_office_widget_work_place_home_title
            }
            val subtitleTextId = when {
                !isConfigured -> R.string.home_office_widget_start_subtitle
                viewModel.isWeekend -> R.string.home_office_weekend_subtitle
                isOffice -> R.string.home_office_widget_work_place_office_subtitle
                else -> R.string.home_office_widget_work_place_home_subtitle
            }

            Applanga.setText(binding.homeOfficeWidgetTitleTextView, translation.tr(R.string.home_office_widget_start_title))
            Applanga.setText(binding.homeOfficeWidgetSubtitle0TextView, if (isConfigured) translation.tr(mainTextId) else "")
            Applanga.setText(binding.homeOfficeWidgetSubtitleTextView, translation.tr(subtitleTextId))
        }

        viewModel.checkedButtonId.observe(viewLifecycleOwner) { buttonId ->
            binding.homeOfficeWidgetWeCheckButton.isChecked = buttonId == R.id.home_office_widget_we_checkButton
            binding.homeOfficeWidgetMeCheckButton.isChecked = buttonId == R.id.home_office_widget_me_checkButton

            // The "we" button shows today's saved commutes; any other id shows this month's, with
            // the full month name of the current date put into the text.
            val text = if (buttonId == R.id.home_office_widget_we_checkButton) {
                translation.tr(R.string.home_office_widget_saved_commutes_today)
            } else {
                val month = DateFormat.format("MMMM", Date()) as String
                translation.tr(R.string.home_office_widget_saved_commutes_this_month, month)
            }

            Applanga.setText(binding.homeOfficeWidgetSavedCommutesTextView, text)
        }

        // A null distance or CO2 is shown as 0.
        viewModel.savedDistanceAndCO2ToShow.observe(viewLifecycleOwner) { (savedDistance, savedCO2) ->
            val savedDistanceText =
                translation.tr(R.string.home_office_widget_saved_distance, Formatter.getFormattedDecimal(savedDistance ?: 0.0))
            Applanga.setText(binding.homeOfficeWidgetSavedDistanceTextView, savedDistanceText)

            val savedEmissionsText =
                translation.tr(R.string.home_office_widget_saved_emissions, Formatter.getFormattedDecimal(savedCO2 ?: 0.0))
            Applanga.setText(binding.homeOfficeWidgetSavedEmissionsTextView, savedEmissionsText)
        }

        viewModel.dailyOrganizationStats.observe(viewLifecycleOwner) {
            // The last entry stands for today; the update is skipped when the list is empty or
            // that entry has no stats object.
            if (it.lastOrNull()?.first == null) return@observe

            Log.e("Here", "Stat " + Gson().toJson(it))

            // The percentage is cut by toInt, not rounded, so 62.9 shows as 62 on the progress
            // bar.
            binding.homeOfficeWidgetMainChartProgressBar
                .setProgressCompat((it.lastOrNull()?.first?.home_office_percentage)!!.toInt(), true)

            // The style span starts at the first match of the formatted value in the translated
            // text and ends one character past that match.
            getPercentage(it.lastOrNull()?.first!!.home_office_percentage).let { value ->
                val text = translation.tr(R.string.home_office_widget_percentage, value)
                val start = text.indexOf(value)
                val end = text.indexOf(value) + value.length

                binding.homeOfficeWidgetTodayHomeOfficePercentageTextView
                    .applySpannedStylesheet(
                        text,
                        boldPercentageStylesheet,
                        start,
                        end + 1
                    )
            }

            // Each list position maps to one of five slots; position 4 and every later one all
            // write to the fifth slot, so the last of them wins.
            it.forEachIndexed { index, (statObject, calendar) ->
                Applanga.setText(
                    getPercentageTextView(index),
                    getPercentage(statObject.home_office_percentage)
                )

                getPercentageProgressbar(index)
                    .setProgressAnimated(statObject.home_office_percentage.toInt())

                // Days are matched by weekday only, so any entry on today's weekday is labeled
                // "today", and every other one gets its short weekday name.
                val day = calendar.get(Calendar.DAY_OF_WEEK)
                val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

                Applanga.setText(
                    getWeekNameTextView(index),
                    if (day == today)
                        translation.tr(R.string.today)
                    else
                        shortWeekDays[day]
                )
            }
        }

        // While the view model reports an update in progress, all controls that change today's
        // place or mobility are made unclickable, which stops overlapping updates.
        viewModel.isUpdatingTodaySettings.observe(viewLifecycleOwner) { isUpdating ->
            binding.homeOfficeWidgetOfficeCheckBox.isClickable = !isUpdating
            binding.homeOfficeWidgetOfficeImageView.isClickable = !isUpdating
            binding.homeOfficeWidgetHomeCheckBox.isClickable = !isUpdating
            binding.homeOfficeWidgetHomeImageView.isClickable = !isUpdating
            binding.homeOfficeWidgetPickMobilityTypeImageButton.isClickable = !isUpdating
            binding.homeOfficeWidgetMobilityTypeImageView.isClickable = !isUpdating
        }
    }

    /**
     * Index 0 to 3 picks a fixed slot, and every other index, including negative ones, falls to
     * the fifth; the next two helpers use the same mapping.
     */
    private fun getWeekNameTextView(index: Int): TextView {
        return when (index) {
            0 -> binding.homeOfficeWidgetFirstTextView
            1 -> binding.homeOfficeWidgetSecondTextView
            2 -> binding.homeOfficeWidgetThirdTextView
            3 -> binding.homeOfficeWidgetFourthTextView
            else -> binding.homeOfficeWidgetFifthTextView

        }
    }

    private fun getPercentageTextView(index: Int): TextView {
        return when (index) {
            0 -> binding.homeOfficeWidgetFirstPercentageTextView
            1 -> binding.homeOfficeWidgetSecondPercentageTextView
            2 -> binding.homeOfficeWidgetThirdPercentageTextView
            3 -> binding.homeOfficeWidgetFourthPercentageTextView
            else -> binding.homeOfficeWidgetFifthPercentageTextView

        }
    }

    private fun getPercentageProgressbar(index: Int): CircularProgressIndicator {
        return when (index) {
            0 -> binding.homeOfficeWidgetFirstPercentageProgressBar
            1 -> binding.homeOfficeWidgetSecondPercentageProgressBar
            2 -> binding.homeOfficeWidgetThirdPercentageProgressBar
            3 -> binding.homeOfficeWidgetFourthPercentageProgressBar
            else -> binding.homeOfficeWidgetFifthPercentageProgressBar

        }
    }

    /**
     * Locale.US applies only to the "%s %%" pattern, which adds a space and a percent sign; the
     * number itself comes from Formatter.
     */
    private fun getPercentage(value: Double): String {
        return String.format(Locale.US, "%s %%", Formatter.getFormattedDecimal(value))
    }

    /**
     * The flag is flipped only after expand or collapse returns, so those methods still see the
     * state from before the tap.
     */
    private fun expandClicked() {
        if (collapsed) {
            expand(true)
        } else {
            collapse(true)
        }

        collapsed = !collapsed
    }

    override fun collapse(animate: Boolean) {
        // Returns early when the fragment is not attached, so no views are changed and the
        // listener is not told.
        context ?: return

        // The arrow turns back to 0 degrees here, while expand turns it to 180.
        binding.homeOfficeWidgetExpand.animate().rotation(0.0f)

        binding.statsViewsGroup.visibility = GONE
        binding.pastFiveDaysGroup.visibility = GONE

        if (animate) {
            animateTransition()
        }

        // The listener is told only after the views are hidden and any transition has started.
        expandListener.onCollapse(this)
    }

    override fun expand(animate: Boolean) {
        context ?: return

        binding.homeOfficeWidgetExpand.animate().rotation(180.0f)

        // On a weekend the stats stay hidden even when expanded, which matches the isConfigured
        // observer.
        binding.statsViewsGroup.visibility = if (!viewModel.isWeekend) VISIBLE else GONE
        binding.pastFiveDaysGroup.visibility = VISIBLE

        if (animate) {
            animateTransition()
        }

        expandListener.onExpand(this)
    }

    /**
     * Always returns null here.
     */
    override fun rootView(): View? = null
    /**
     * Implemented by the host to show the home-office alert whenever the widget reports that it is
     * enabled.
     */
    interface Listener {
        fun showHomeOfficeAlert()
    }
}
