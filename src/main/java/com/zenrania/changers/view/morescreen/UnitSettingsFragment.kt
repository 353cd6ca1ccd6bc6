/*
 * Lets the user choose kilometres or miles and kilograms or pounds, and keeps that choice in the
 * App-wide unit fields that other screens read. A tap on a unit's label row or its checkbox builds
 * a use case, which is given an IO coroutine scope, the fragment's lifecycleScope as mainThread,
 * the repository and the new unit. On success the callback stores the unit on App, sends a local
 * broadcast and re-checks the matching checkbox pair. At start, init wires the clicks, sets the
 * translated texts and checks the boxes from the current App values.
 */
package com.zenrania.changers.view.morescreen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.FragmentUnitSettingsBinding
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.usecase.settings.ChooseDistanceUnit
import com.zenrania.changers.domain.usecase.settings.ChooseWeightUnit
import com.zenrania.changers.domain.usecase.settings.ReadWeightUnitCallback
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class UnitSettingsFragment : RightNowFragment<FragmentUnitSettingsBinding>(FragmentUnitSettingsBinding::inflate) {
    companion object {
        const val TAG = "UnitSettingsFragment"
        /**
         * Action string of the local broadcast sent after either unit changes; receivers must
         * register for this exact string.
         */
        const val UNIT_SETTINGS_CHANGED = "UnitSettingsChanged"
    }

    override fun rootView(): View = binding.scrollView
    /**
     * Sets App.distanceUnit before broadcasting, so any receiver that reads it on the broadcast
     * sees the new unit. The checkboxes are redrawn only here, after success; for example, MI
     * gives true, so miles is checked and km cleared.
     */
    private val chooseDistanceUnitCallback = object : ChooseDistanceUnit.Callback {
        override fun onSuccess(newUnit: DistanceUnit) {
            App.distanceUnit = newUnit
            broadcastEvent()
            updateDistanceViews(newUnit == DistanceUnit.MI)
        }

        override fun onError(t: Throwable) {
            // The error text falls back from the localized message to the plain message to the
            // full stack trace, each used only when the one before is null. The checkboxes are not
            // redrawn on this path.
            ErrorReportService.report(AppError("Cannot set distance unit.", t.localizedMessage ?: t.message ?: Log.getStackTraceString(t)))
        }
    }
    /**
     * Same order as the distance callback: App field, then broadcast, then checkboxes (LB checks
     * pounds and clears kg).
     */
    private val chooseWeightUnitCallback = object : ReadWeightUnitCallback {
        override fun onSuccess(newUnit: WeightUnit) {
            App.weightUnit = newUnit
            broadcastEvent()
            updateWeightViews(newUnit == WeightUnit.LB)
        }

        override fun onError(t: Throwable) {
            ErrorReportService.report(AppError("Cannot set weight unit.", t.localizedMessage ?: t.message ?: Log.getStackTraceString(t)))
        }
    }

    /**
     * The label row and the checkbox of each unit lead to the same choice. Picking the unit that
     * is already set still runs the use case and sends the broadcast.
     */
    override fun init() {
        binding.unitDistanceKm.setOnClickListener { chooseDistanceUnit(DistanceUnit.KM) }
        binding.unitDistanceMile.setOnClickListener { chooseDistanceUnit(DistanceUnit.MI) }
        binding.unitWeightKg.setOnClickListener { chooseWeightUnit(WeightUnit.KG) }
        binding.unitWeightPounds.setOnClickListener { chooseWeightUnit(WeightUnit.LB) }
        binding.checkboxKm.setOnClickListener { chooseDistanceUnit(DistanceUnit.KM) }
        binding.checkboxMiles.setOnClickListener { chooseDistanceUnit(DistanceUnit.MI) }
        binding.checkboxKg.setOnClickListener { chooseWeightUnit(WeightUnit.KG) }
        binding.checkboxPounds.setOnClickListener { chooseWeightUnit(WeightUnit.LB) }

        loadStrings()
        updateViewsFromPreviousValues()
    }

    /**
     * The home/up item finishes the host activity and reports it handled; with no activity it
     * falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId){
            android.R.id.home -> activity?.run {
                finish()
                true } ?: super.onOptionsItemSelected(item)
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadStrings() {
        Applanga.setText(binding.fragmentUnitSettingsDistanceSectionTitle, Utils.fromHtml(translation.tr(R.string.unit_section_first_title)))
        Applanga.setText(binding.fragmentUnitSettingsWeightSectionTitle, Utils.fromHtml(translation.tr(R.string.unit_section_second_title)))
        Applanga.setText(binding.fragmentUnitSettingsKmTextView, Utils.fromHtml(translation.tr(R.string.unit_distance_km)))
        Applanga.setText(binding.fragmentUnitSettingsKgTextView, Utils.fromHtml(translation.tr(R.string.unit_weight_kg)))
        Applanga.setText(binding.fragmentUnitSettingsLbTextView, Utils.fromHtml(translation.tr(R.string.unit_weight_pounds)))
        Applanga.setText(binding.fragmentUnitSettingsMileTextView, Utils.fromHtml(translation.tr(R.string.unit_distance_mile)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would not be offered menu items, so the home handling
        // above would never run.
        setHasOptionsMenu(true)
    }

    private fun broadcastEvent() {
        // requireContext throws if the fragment is no longer attached, so this relies on the
        // callback arriving while the fragment is still attached.
        Intent(UNIT_SETTINGS_CHANGED).apply { LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(this) }
    }

    private fun chooseDistanceUnit(distanceUnit: DistanceUnit) {
        // Each tap builds a new use case and a new IO scope; the lifecycleScope is what ties the
        // result delivery to this fragment.
        ChooseDistanceUnit(
            callback = chooseDistanceUnitCallback, executor = CoroutineScope(Dispatchers.IO), mainThread = lifecycleScope,
            repository = distanceUnitRepository, newUnit = distanceUnit
        ).perform()
    }

    private fun chooseWeightUnit(weightUnit: WeightUnit) {
        ChooseWeightUnit(
            callback = chooseWeightUnitCallback, executor = CoroutineScope(Dispatchers.IO), mainThread = lifecycleScope,
            repository = weightUnitRepository, newUnit = weightUnit
        ).perform()
    }

    private fun updateDistanceViews(userWantsMiles: Boolean) {
        // Keeps the two distance boxes exclusive, so exactly one is checked after every call.
        if (userWantsMiles) { binding.checkboxMiles.isChecked = true; binding.checkboxKm.isChecked = false }
        else { binding.checkboxMiles.isChecked = false; binding.checkboxKm.isChecked = true }
    }

    private fun updateWeightViews(userWantsPounds: Boolean) {
        if (userWantsPounds) { binding.checkboxPounds.isChecked = true; binding.checkboxKg.isChecked = false }
        else { binding.checkboxPounds.isChecked = false; binding.checkboxKg.isChecked = true }
    }

    private fun updateViewsFromPreviousValues() {
        // Reads the shared App values that the callbacks write, so reopening the screen shows the
        // last successful choice.
        updateDistanceViews(App.distanceUnit == DistanceUnit.MI)
        updateWeightViews(App.weightUnit == WeightUnit.LB)
    }
}
