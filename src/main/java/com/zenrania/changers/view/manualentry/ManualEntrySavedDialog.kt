/*
 * Shows a confirmation dialog after a manual entry is saved: it reads a distance, a CO2 weight and
 * an emission flag from its arguments, then loads the current user's statistics and shows the
 * entry alongside the resulting current-year CO2 balance in the user's chosen units. newInstance
 * packs the arguments and onCreateView unpacks them. onViewCreated then starts the statistics
 * read, whose callback fills in the texts. The close and accept buttons notify the listener set
 * through withListener, while the link calls dismiss() directly.
 */
package com.zenrania.changers.view.manualentry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.databinding.ManualentrysavedDialogBinding
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.usecase.statistics.ReadCurrentUserStatistics
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.LocalDate
import kotlin.math.abs

@AndroidEntryPoint
class ManualEntrySavedDialog : Hilt_ManualEntrySavedDialog() {

    /**
     * Called by the close and accept buttons. Those handlers never call dismiss() themselves, so
     * closing the dialog on those paths is left to the implementer.
     */
    interface Listener {
        fun onDismiss()
    }

    private var binding: ManualentrysavedDialogBinding? = null
    private var listener: Listener? = null
    /**
     * Set only in loadArgs when arguments exist, so the dialog must be built through newInstance.
     * Otherwise bindData would fail reading these uninitialized fields.
     */
    private lateinit var distance: Distance
    private lateinit var co2: Weight
    private var emissions = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManualentrysavedDialogBinding.inflate(inflater, container, false)
        var root: View = binding!!.root
        // Runs before onViewCreated starts the statistics read, so distance, co2 and emissions are
        // set before the callback can use them.
        loadArgs()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picks one of two images by the parity of the current millisecond. The return inside the
        // inline let leaves onViewCreated entirely when context is null, which also skips the
        // statistics read and the click listeners.
        binding?.promptManualEntrySavedImage?.let { imageView ->
            imageView.setImageDrawable(ContextCompat.getDrawable(context ?: return, if (System.currentTimeMillis() % 2L == 0L) R.drawable.me_2 else R.drawable.me_1))
        }
        // The result arrives through readStatsCallback into bindData and may be null.
        ReadCurrentUserStatistics(readStatsCallback, CoroutineScope(Dispatchers.IO), lifecycleScope, RepositoryFactory.createUserStatisticsRepository(), LastSynced, LastFailure, true).perform()
        bindListeners()
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    fun withListener(l: Listener): ManualEntrySavedDialog {
        listener = l
        return this
    }

    private fun loadArgs() {
        arguments?.let {
            co2 = Weight(it.getDouble(CO2_KG))
            distance = Distance(it.getDouble(DISTANCE_KM))
            emissions = it.getBoolean(IS_EMISSION)
        }
    }

    /**
     * Initialized at construction, so it exists before onViewCreated passes it to the statistics
     * read.
     */
    private val readStatsCallback = ReadEntityCallback<UserStatistics>({ bindData(it) })

    private fun bindData(userStats: UserStatistics?) {
        // The callback can arrive after the fragment is removed, so binding stops here.
        if (!isAdded) return

        binding?.promptManualEntrySavedAcceptButton?.let { button ->
            Applanga.setText(button, translation.tr(R.string.prompt_close))
        }

        val isMi = App.getDistanceUnit() == DistanceUnit.MI
        val isLb = App.getWeightUnit() == WeightUnit.LB

        // Nothing else is bound while detached from a context
        context ?: return

        binding?.promptManualEntrySavedTitle?.let { textView ->
            Applanga.setText(
                textView,
                translation.tr(R.string.prompt_manualEntrySaved_title)
            )
        }

        val distanceResId = if (isMi) R.string.number_and_mi else R.string.number_and_km
        // Arguments are kept in kilometres and kilograms; conversion happens only for display.
        val distanceInUnit = if (isMi) distance.miles else distance.kilometers
        val distanceString = translation.tr(distanceResId, Formatter.getFormattedDecimal(distanceInUnit))

        val co2ResId = if (isLb) R.string.number_and_lb else R.string.number_and_kg
        val co2InUnit = if (isLb) co2.pounds else co2.kg
        val co2String = translation.tr(co2ResId, Formatter.getFormattedDecimal(co2InUnit))

        val savingsEmissionsString = translation.tr(if (emissions) {
            R.string.prompt_manualEntrySaved_emissions
        } else {
            R.string.prompt_manualEntrySaved_savings
        })

        // Year values are matched as strings, so the year is converted to text first.
        val currentYear = LocalDate.now().year.toString()
        // Missing statistics or no entry for this year gives a starting balance of 0.0 kg.
        var currentYearCO2Total = userStats?.years?.find { yearValues ->
            yearValues.year == currentYear
        }?.balance()?.kg ?: 0.0
        // Emissions lower the balance and savings raise it. For example, a balance of 10 kg with a
        // 4 kg emission gives 6, shown as savings; a 15 kg emission gives -5, shown as 5 kg of
        // emissions.
        currentYearCO2Total += if (emissions) -co2.kg else co2.kg

        // Only a negative total counts as emissions, so exactly zero reads as savings.
        val currentSavingsEmissionsString = translation.tr(if (currentYearCO2Total < 0) {
            R.string.prompt_manualEntrySaved_emissions
        } else {
            R.string.prompt_manualEntrySaved_savings
        })
        // The sign is carried by the label chosen above, so only the magnitude is formatted.
        val currentCO2Total = Weight(abs(currentYearCO2Total))
        val currentCO2TotalString = translation.tr(co2ResId,
            Formatter.getFormattedDecimal(if (isLb) currentCO2Total.pounds else currentCO2Total.kg))

        binding?.promptManualEntrySavedMessageLine1?.let { textView ->
            Applanga.setText(textView,
                Utils.fromHtml(translation.tr(R.string.weve_added_s_and_s_s, distanceString, co2String, savingsEmissionsString)))
        }

        binding?.promptManualEntrySavedMessageLine2?.let { textView ->
            Applanga.setText(textView,
                Utils.fromHtml(translation.tr(R.string.your_new_co2_footprint_is_s_s, currentCO2TotalString, currentSavingsEmissionsString)))
        }

        // The link is hidden, yet its text and click handler are still set below and in
        // bindListeners.
        binding?.promptManualEntrySavedLink?.let { textView ->
            textView.visibility = View.INVISIBLE
        }

        binding?.promptManualEntrySavedLink?.let { textView ->
            Applanga.setText(textView,
                Utils.fromHtml(translation.tr(R.string.prompt_go_to_statistics)))
        }
    }

    private fun bindListeners() {
        binding?.promptManualEntrySavedCloseButton?.let { imageButton ->
            imageButton.setOnClickListener {
                listener?.onDismiss()
            }
        }

        binding?.promptManualEntrySavedAcceptButton?.let { button ->
            button.setOnClickListener {
                listener?.onDismiss()
            }
        }

        // Unlike the two buttons, this dismisses the dialog without notifying the listener.
        binding?.promptManualEntrySavedLink?.let { textView ->
            textView.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {

        private const val DISTANCE_KM = "KM"
        private const val CO2_KG = "KG"
        private const val IS_EMISSION = "IS_EMISSION"

        fun newInstance(distance: Distance, co2: Weight, isEmission: Boolean): ManualEntrySavedDialog {
            return ManualEntrySavedDialog().apply {
                // Values are always stored in kilometres and kilograms, whatever units the user
                // displays.
                arguments = bundleOf(DISTANCE_KM to distance.kilometers, CO2_KG to co2.kg, IS_EMISSION to isEmission)
            }
        }
    }

}
