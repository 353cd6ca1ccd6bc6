/*
 * Lets the user pick a car fuel type and a fuel consumption from bottom-sheet pickers and shows
 * the CO2 value that follows, during onboarding or from settings. onStart starts two reads at
 * once, saved mobility settings and the list of fuel types. Each callback stores its list, and
 * whichever result arrives second calls loadData, which fills the pickers, restores the saved
 * choice, wires the buttons and ends the load. Picking a fuel type clears the consumption. Picking
 * a consumption animates the emissions text, and confirm saves through SetCarFuel before leaving
 * the screen. Skip clears both choices and shows emissions from ActivityInfo instead.
 */
package com.zenrania.changers.view.settings

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.activity.ActivityInfoRepo
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.activity.ActivityInfo
import com.zenrania.changers.domain.model.carsettings.CarTypeSlug
import com.zenrania.changers.domain.model.carsettings.FuelType
import com.zenrania.changers.domain.model.carsettings.MobilitySettings
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadActivityInfo
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadCarTypesList
import com.zenrania.changers.domain.usecase.settings.ReadMobilitySettings
import com.zenrania.changers.domain.usecase.settings.SetCarFuel
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableEditText
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.SelectOptionBottomSheetFragment
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One fragment serves onboarding and settings. The isOnboarding argument chooses the layout, the
 * confirm label, which of infoMore or close is visible, and whether moveOn starts the next
 * onboarding step.
 */
@AndroidEntryPoint
class FuelTypeFragment : Hilt_FuelTypeFragment() {

    companion object {
        /**
         * Bundle key under which newInstance stores the onboarding flag that onCreateView reads
         * back.
         */
        private const val IS_ONBOARDING = "IS_ONBOARDING"
        /**
         * One decimal place with String.format, for example 6.25f becomes "6.3"; the decimal
         * separator follows the default locale.
         */
        private const val FORMAT = "%.1f"

        const val TAG = "FuelTypeFragment"

        /**
         * The flag goes into arguments rather than a field, so it is still there when the fragment
         * is recreated from its arguments.
         */
        fun newInstance(isOnboarding: Boolean): FuelTypeFragment {
            val fragment = FuelTypeFragment()
            val args = Bundle()
            args.putBoolean(IS_ONBOARDING, isOnboarding)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The user's current choice; null means nothing chosen. Confirm saves only when both fields
     * are set, and updateEmissions animates from the old selectedConsumption.
     */
    private var selectedFuelType: FuelType? = null
    private var selectedConsumption: Float? = null

    /**
     * Results of the two reads started in readCarSettings, cleared in onStart; loadData runs once
     * both are non-null again.
     */
    private var fuelTypes: List<FuelType>? = null
    private var mobilitySettings: List<MobilitySettings>? = null

    private var isOnboarding = false

    /**
     * True while a load is in flight. onStart sets it; loadData or a failed read in loadCallback
     * clears it.
     */
    private val isRefreshing = AtomicBoolean(false)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Missing arguments count as not onboarding, so the settings layout is used.
        isOnboarding = arguments?.getBoolean(IS_ONBOARDING, false) ?: false
        return if (isOnboarding) {
            inflater.inflate(R.layout.fragment_fueltype, container, false)
        } else {
            inflater.inflate(R.layout.fragment_fueltype_more, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations(view)
        adjustVisibility()
    }

    override fun onStart() {
        super.onStart()

        // getAndSet returns the previous value. If an earlier load has not finished, this onStart
        // returns at once, without resetting the screen or starting a second pair of reads.
        if (isRefreshing.getAndSet(true)) {
            return
        }

        setEmptyConsumption()
        setupListeners()
        // Both are cleared so the joins in the two callbacks wait for fresh results and do not
        // pair a new result with one from an earlier start.
        fuelTypes = null
        mobilitySettings = null
        readCarSettings()
    }

    /**
     * The infoMore text is shown only during onboarding and the close button only outside it, so
     * exactly one of them is visible.
     */
    private fun adjustVisibility() {
        requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_infoMore).visibility =
            if (isOnboarding) View.VISIBLE else View.GONE
        requireView().findViewById<StyleableImageButton>(R.id.fragment_carSettings_close).visibility =
            if (isOnboarding) View.GONE else View.VISIBLE
    }

    /**
     * Uses the car-type mobility settings; with none, pooling is off. Example: consumption 6 and
     * co2Emissions 2.3 give 6*2.3/100 = 0.138; with pooling at 50% and 2 people, 0.5*0.069 +
     * 0.5*0.138 = 0.1035.
     */
    private fun calculateEmissions(newConsumption: Float, fuelType: FuelType): Float {
        val poolingSettings = mobilitySettings?.find { it.activityTypeId == TransactionType.ACTIVITY_CAR.code }
        val isPooling = poolingSettings?.poolingEnabled ?: false
        val poolingPercentage = poolingSettings?.poolingPercentage ?: 0
        val poolingQuantity = poolingSettings?.poolingQuantity ?: 0

        // A fuel type without co2Emissions yields 0 whatever the consumption.
        val emissions = (newConsumption * (fuelType.co2Emissions ?: 0.0f)) / 100.0f

        // When pooling, the pooled share of the emissions is split among the people in the car
        return if (isPooling) {
            val pooledEmissions = emissions / poolingQuantity
            (((poolingPercentage / 100.0f) * pooledEmissions) + (((100f - poolingPercentage) / 100f) * emissions))
        } else {
            emissions
        }
    }

    /**
     * Clears only the consumption and its text; callers reset the emissions text separately.
     */
    private fun clearFuelConsumptionSelection() {
        selectedConsumption = null
        Applanga.setText(
            requireView().findViewById<StyleableEditText>(R.id.fragment_carSettings_fuelConsumptionSpinner),
            ""
        )
    }

    /**
     * Replaces any earlier click listener, so calling again after a fuel type change binds the
     * picker to the new type. The values are computed on each click from the fuel type captured
     * here.
     */
    private fun fillFuelConsumptionSpinner(fuelType: FuelType) {
        val spinner = requireView().findViewById<StyleableEditText>(R.id.fragment_carSettings_fuelConsumptionSpinner)
        spinner.setOnClickListener {
            val arrayOfConsumption = consumptionArrayFrom(fuelType)
            val fragmentTransaction = childFragmentManager.beginTransaction()
            // One label per value in the same order, so the index the sheet reports selects the
            // matching Float from arrayOfConsumption. For the unit "litre" the label gets a plural
            // "s".
            val options = arrayOfConsumption.map { consumption ->
                "${Formatter.getFormattedDecimal(consumption)} ${fuelType.unit}${if (fuelType.unit == "litre") "s" else ""}"
            }
            val selectSpinner = SelectOptionBottomSheetFragment.newInstance(ArrayList(options))
            // The selection listener is set on the sheet only after the transaction has committed
            // and once this fragment's lifecycle is at least resumed.
            fragmentTransaction.runOnCommit {
                lifecycleScope.launchWhenResumed {
                    selectSpinner.listener = object : SelectOptionBottomSheetFragment.OnSelectListener {
                        override fun onSelect(index: Int, option: String) {
                            onConsumptionSelected(fuelType, arrayOfConsumption[index])
                        }
                    }
                }
            }
            selectSpinner.show(fragmentTransaction, "consumption_picker")
        }
    }

    /**
     * The index the sheet reports is passed to onFuelSelected, which uses it as a position in
     * fuelTypes. Names that are null are left out of the option list.
     */
    private fun fillFuelTypesSpinner(fuelTypes: List<FuelType>) {
        // Without a context no click listener is set, and the fuel type field does nothing when
        // tapped.
        context?.let {
            requireView().findViewById<StyleableEditText>(R.id.fragment_carSettings_fuelTypeSpinner).setOnClickListener {
                val fragmentTransaction = childFragmentManager.beginTransaction()
                val fuelTypeSpinner = SelectOptionBottomSheetFragment.newInstance(
                    ArrayList(fuelTypes.mapNotNull { it.name })
                )
                fragmentTransaction.runOnCommit {
                    lifecycleScope.launchWhenResumed {
                        fuelTypeSpinner.listener = object : SelectOptionBottomSheetFragment.OnSelectListener {
                            override fun onSelect(index: Int, option: String) {
                                onFuelSelected(fuelTypes, index)
                            }
                        }
                    }
                }
                fuelTypeSpinner.show(fragmentTransaction, "fuel_picker")
            }
        }
    }

    /**
     * Adapter over fuel types whose count is the list size and whose items are the names, which
     * may be null.
     */
    inner class FuelTypeAdapter(
        context: Context, val fuelTypes: List<FuelType>
    ) : ArrayAdapter<String>(context, R.layout.item_dropdown) {

        override fun getCount() = fuelTypes.size

        override fun getItem(position: Int) = fuelTypes[position].name
    }

    /**
     * Value at a given step from min. Example: min 3, step 0.5, position 4 gives 5.0; min and step
     * default to 0 and 0.1.
     */
    private fun getConsumptionAtPosition(fuelType: FuelType, position: Int): Float {
        val min = fuelType.min ?: 0f
        val step = fuelType.step ?: 0.1f
        return min + (step * position)
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    private fun hideConfirmButton() {
        requireView().findViewById<StyleableButton>(R.id.fragment_carSettings_confirmButton).visibility = View.INVISIBLE
    }

    private fun hideLoading() {
        requireView().findViewById<FrameLayout>(R.id.fragment_carSettings_loading).visibility = View.GONE
    }

    private fun hideSkipButton() {
        requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_skipButton).visibility = View.INVISIBLE
    }

    /**
     * Restores the saved car choice into the selection fields and the screen.
     */
    private fun loadCurrentSettingsFrom(mobilitySettings: List<MobilitySettings>) {
        val carMobilitySettings = mobilitySettings.firstOrNull {
            it.activityTypeId == TransactionType.ACTIVITY_CAR.code
        }

        // Both fields are set before the checks, so confirm sees the restored values even when
        // only one of them exists.
        selectedConsumption = carMobilitySettings?.fuelConsumption
        selectedFuelType = carMobilitySettings?.fuelType

        val consumption = selectedConsumption
        val fuelType = selectedFuelType
        if (consumption == null) {
            // No saved consumption: emissions come from ActivityInfo instead, and this return
            // leaves the confirm and skip buttons as they were.
            readActivityInfo()
            return
        }
        if (fuelType != null) {
            context?.let {
                updateCarIcon()
                // selectedConsumption already equals consumption here, so the animation starts and
                // ends at the saved value.
                updateEmissions(fuelType, consumption)
                fillFuelConsumptionSpinner(fuelType)
                Applanga.setText(
                    requireView().findViewById<StyleableEditText>(R.id.fragment_carSettings_fuelTypeSpinner),
                    fuelType.name
                )
                Applanga.setText(
                    requireView().findViewById<StyleableEditText>(R.id.fragment_carSettings_fuelConsumptionSpinner),
                    consumptionWithUnit(consumption, fuelType.unit.orEmpty())
                )
            }
        }

        // Reached with a saved consumption, even when no fuel type was saved; in that case the
        // pickers stay empty.
        showConfirmButton()
        showSkipButton()
    }

    /**
     * The stock callback, but a read that fails with nothing cached also ends the load, so a later
     * onStart reads again.
     */
    private fun <T> loadCallback(callback: (T) -> Unit): ReadEntity.Callback<T> {
        // Every member goes to the stock callback; only onError is extended below.
        val stock = ReadEntityCallback(callback)
        return object : ReadEntity.Callback<T> by stock {
            override fun onError(throwable: Throwable) {
                stock.onError(throwable)
                // Clearing the flag lets the next onStart read again. The loading view is hidden
                // only while the fragment is added.
                isRefreshing.set(false)
                if (isAdded) hideLoading()
            }
        }
    }

    /**
     * Stores the settings and completes the join if fuel types are already there; the two reads
     * may finish in either order.
     */
    private val mobilitySettingsCallback = loadCallback<List<MobilitySettings>> { mobilitySettings ->
        if (!isAdded) {
            return@loadCallback
        }

        this.mobilitySettings = mobilitySettings

        fuelTypes?.let {
            loadData(it, mobilitySettings)
        }
    }

    /**
     * Mirror of mobilitySettingsCallback: stores the fuel types and completes the join if settings
     * are already there.
     */
    private val carTypeCallback = loadCallback<List<FuelType>> { fuelTypes ->
        if (!isAdded) {
            return@loadCallback
        }

        this.fuelTypes = fuelTypes

        mobilitySettings?.let {
            loadData(fuelTypes, it)
        }
    }

    /**
     * Restoring the saved settings may set the selection fields or start an ActivityInfo read. The
     * confirm and skip listeners are bound only after this point, and isRefreshing is cleared
     * last, so another onStart can load again only after the screen is fully set up.
     */
    private fun loadData(fuelTypes: List<FuelType>, mobilitySettings: List<MobilitySettings>) {
        fillFuelTypesSpinner(fuelTypes)
        loadCurrentSettingsFrom(mobilitySettings)
        setConfirmListener()
        setSkipListener()
        hideLoading()
        isRefreshing.set(false)
    }

    /**
     * Sets all static texts through the translation lookup, parsed as HTML.
     */
    private fun loadTranslations(view: View) {
        view.context.let { ctx ->
            Applanga.setText(
                requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_title)!!,
                Utils.fromHtml(translation.tr(R.string.car_settings_title))
            )
            Applanga.setText(
                requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_description)!!,
                Utils.fromHtml(translation.tr(R.string.car_settings_description))
            )
            Applanga.setText(
                requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_fuelTypeHint)!!,
                Utils.fromHtml(translation.tr(R.string.car_settings_fuel_type))
            )
            Applanga.setText(
                requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_fuelConsumptionHint)!!,
                Utils.fromHtml(translation.tr(R.string.car_settings_fuel_consumption_per_100km))
            )

            // The confirm button reads as continue during onboarding and as save in settings.
            if (isOnboarding) {
                Applanga.setText(
                    requireView().findViewById<StyleableButton>(R.id.fragment_carSettings_confirmButton)!!,
                    Utils.fromHtml(translation.tr(R.string.challenge_settings_continue_btn))
                )
            } else {
                Applanga.setText(
                    requireView().findViewById<StyleableButton>(R.id.fragment_carSettings_confirmButton)!!,
                    Utils.fromHtml(translation.tr(R.string.challenge_settings_save_btn))
                )
            }
            Applanga.setText(
                requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_skipButton)!!,
                Utils.fromHtml(translation.tr(R.string.car_settings_skip))
            )
            Applanga.setText(
                requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_infoMore)!!,
                Utils.fromHtml(translation.tr(R.string.car_settings_you_can_change))
            )
        }
    }


    /**
     * All values from min to max inclusive, one step apart. Example: min 4, max 5, step 0.5 gives
     * 4.0, 4.5, 5.0. If max is below min the list is empty; with no min and no max it is just 0.0.
     */
    fun consumptionArrayFrom(fuelType: FuelType): ArrayList<Float> {
        val min: Float = fuelType.min ?: 0f
        val max: Float = fuelType.max ?: 0f
        val step: Float = fuelType.step ?: 0.1f

        val consumptionList = arrayListOf<Float>()
        // Building BigDecimal from the Float's string keeps values such as "0.1" exact, so
        // repeated addition lands on max exactly. Adding floats could overshoot max and drop the
        // last value.
        val maxValue = BigDecimal(max.toString())
        val stepValue = BigDecimal(step.toString())
        var index = BigDecimal(min.toString())
        while (index <= maxValue) {
            consumptionList.add(index.toFloat())
            index += stepValue
        }

        return consumptionList
    }

    /**
     * Example: 6.5 and "litre" pass "6.5" and "litres" to the two-part s_s template.
     */
    fun consumptionWithUnit(selected: Float, unit: String): String {
        return translation.tr(R.string.s_s,
            FORMAT.format(selected),
            "$unit${if (unit == "litre") "s" else ""}"
        )
    }

    /**
     * updateEmissions runs before selectedConsumption is replaced, so the animation goes from the
     * previous consumption's value to the new one.
     */
    fun onConsumptionSelected(fuelType: FuelType, newConsumption: Float) {
        context.let {
            updateEmissions(fuelType, newConsumption)
            selectedConsumption = newConsumption
            Applanga.setText(
                requireView().findViewById<StyleableEditText>(R.id.fragment_carSettings_fuelConsumptionSpinner),
                consumptionWithUnit(newConsumption, fuelType.unit!!)
            )

            showConfirmButton()
            showSkipButton()
        }
    }

    /**
     * A new fuel type comes with its own consumption range, so the old consumption is cleared,
     * emissions show the placeholder and confirm stays hidden until a consumption is picked.
     */
    fun onFuelSelected(fuelTypes: List<FuelType>, position: Int) {
        val fuelType = fuelTypes[position]
        selectedFuelType = fuelType
        updateCarIcon()
        updateFuelTypeText()
        fillFuelConsumptionSpinner(fuelType)
        clearFuelConsumptionSelection()
        resetEmissions()
        hideConfirmButton()
        showSkipButton()
    }

    /**
     * A fuel type without a name shows as empty text.
     */
    private fun updateFuelTypeText() {
        val text = selectedFuelType?.name.orEmpty()
        Applanga.setText(
            requireView().findViewById<StyleableEditText>(R.id.fragment_carSettings_fuelTypeSpinner),
            text
        )
    }

    /**
     * Starts both reads at once; their callbacks join the results, and the loading view stays up
     * until loadData or a failed read hides it.
     */
    private fun readCarSettings() {
        showLoading()

        ReadMobilitySettings(
            mobilitySettingsCallback, CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            RepositoryFactory.mobilitySettingsRepository(),
            LastSynced, LastFailure, false
        ).perform()

        ReadCarTypesList(
            carTypeCallback, CoroutineScope(Dispatchers.IO),
            lifecycleScope, RepositoryFactory.carTypeRepository(),
            LastSynced, LastFailure, false
        ).perform()
    }

    /**
     * Reads activity info for the car type only. Results come back on the main dispatcher rather
     * than the lifecycle scope, so the callback checks isAdded itself.
     */
    private fun readActivityInfo() {
        ReadActivityInfo(
            readActivityInfoCallback, CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main), ActivityInfoRepo(AuthStorageService, App.room, WebClient.forSst),
            LastSynced, LastFailure, false,
            listOf(TransactionType.ACTIVITY_CAR)
        ).perform()
    }

    /**
     * Shows the emissions template filled with the empty-value text.
     */
    private fun resetEmissions() {
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_emissions)!!,
            Utils.fromHtml(
                translation.tr(
                R.string.co2_emission_s,
                translation.tr(R.string.car_settings_empty_value)
            ))
        )
    }

    /**
     * A fresh result or the cached fallback is handled the same way, using its first item. On
     * error the emissions text is left unchanged.
     */
    private val readActivityInfoCallback =
        object : ReadActivityInfo.Callback {
            override fun onSuccess(entity: Collection<ActivityInfo>) {
                handleActivityInfo(entity.firstOrNull())
            }

            override fun onCannotRefresh(throwable: Throwable, cachedVersion: Collection<ActivityInfo>) {
                handleActivityInfo(cachedVersion.firstOrNull())
            }

            private fun handleActivityInfo(activityInfo: ActivityInfo?) {
                if (!isAdded) {
                    return
                }
                // Missing info counts as 0, and the value is scaled by 1000: 0.12 becomes 120.
                val baseEmissions = (activityInfo?.co2Emissions ?: 0.0) * 1000

                val carMobilitySettings = mobilitySettings?.firstOrNull {
                    it.activityTypeId == TransactionType.ACTIVITY_CAR.code
                }

                val isPooling = carMobilitySettings?.poolingEnabled ?: false
                val poolingPercentage = carMobilitySettings?.poolingPercentage ?: 0
                val poolingQuantity = carMobilitySettings?.poolingQuantity ?: 0

                // Same pooling rule as calculateEmissions. Example: 120 with 50% pooling and 3
                // people gives 0.5*40 + 0.5*120 = 80.
                val finalEmissions = if (isPooling) {
                    val pooledEmissions = baseEmissions / poolingQuantity
                    (((poolingPercentage / 100.0f) * pooledEmissions) + (((100f - poolingPercentage) / 100f) * baseEmissions))
                } else {
                    baseEmissions
                }

                Applanga.setText(
                    requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_emissions)!!,
                    Utils.fromHtml(translation.tr(R.string.co2_emission_s, Formatter.getFormattedDecimal(finalEmissions))))
            }

            override fun onError(throwable: Throwable) {
                // Do nothing
            }
        }

    /**
     * The preferences are written before the save runs and stay written even if it fails. On
     * success the screen moves on; on error the failure is reported and the user stays here.
     */
    private fun saveFuelType(fuelType: FuelType, fuelConsumption: Float) {
        showLoading()

        prefs.fuelConsumption = fuelConsumption
        prefs.fuelTypeCo2Emissions = fuelType.co2Emissions ?: 0f

        SetCarFuel(
            object : SetCarFuel.Callback {
                override fun onSuccess(carSettings: MobilitySettings) {
                    if (!isAdded) {
                        return
                    }
                    hideLoading()
                    moveOn()
                }

                override fun onError(throwable: Throwable) {
                    ErrorReportService.report(throwable)
                    if (isAdded) {
                        hideLoading()
                    }
                }
            }, CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            RepositoryFactory.mobilitySettingsRepository(),
            fuelType, fuelConsumption
        ).perform()
    }

    /**
     * The fields are read at click time, so the latest picks or a skip are what count.
     */
    private fun setConfirmListener() {
        requireView().findViewById<StyleableButton>(R.id.fragment_carSettings_confirmButton).setOnClickListener {
            val fuelType = selectedFuelType
            val consumption = selectedConsumption
            // Saving needs both a fuel type and a consumption. With no fuel type, as after skip, the
            // screen moves on without saving; a fuel type without a consumption does nothing.
            if (fuelType != null && consumption != null) {
                saveFuelType(fuelType, consumption)
            } else if (fuelType == null) {
                moveOn()
            }
        }
    }

    /** During onboarding the next step starts before this activity finishes; otherwise the activity just closes. */
    private fun moveOn() {
        activity?.let {
            if (isOnboarding) {
                // FuelTypeActivity is passed as the current step, and OnboardingController builds
                // the intent for the next one.
                it.startActivity(OnboardingController.nextFrom(it, FuelTypeActivity))
            }
            it.finish()
        }
    }

    /**
     * Empties only the consumption text and resets emissions; selectedConsumption itself is not
     * touched here.
     */
    private fun setEmptyConsumption() {
        Applanga.setText(
            requireView().findViewById<StyleableEditText>(R.id.fragment_carSettings_fuelConsumptionSpinner),
            ""
        )
        resetEmissions()
    }

    /**
     * Skip clears both choices and hides itself. It shows confirm, which with no fuel type just
     * moves on, and fetches emissions from activity info to display instead.
     */
    private fun setSkipListener() {
        requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_skipButton).setOnClickListener {
            Applanga.setText(
                requireView().findViewById<StyleableEditText>(R.id.fragment_carSettings_fuelTypeSpinner),
                ""
            )
            Applanga.setText(
                requireView().findViewById<StyleableEditText>(R.id.fragment_carSettings_fuelConsumptionSpinner),
                ""
            )

            selectedFuelType = null
            selectedConsumption = null
            setEmptyConsumption()
            hideSkipButton()
            showConfirmButton()
            readActivityInfo()
        }
    }

    /**
     * Close finishes the activity without saving.
     */
    private fun setupListeners() {
        requireView().findViewById<StyleableImageButton>(R.id.fragment_carSettings_close).setOnClickListener {
            if (isAdded) {
                activity?.finish()
            }
        }
    }

    private fun showConfirmButton() {
        requireView().findViewById<StyleableButton>(R.id.fragment_carSettings_confirmButton).visibility = View.VISIBLE
    }

    private fun showLoading() {
        requireView().findViewById<FrameLayout>(R.id.fragment_carSettings_loading).visibility = View.VISIBLE
    }

    private fun showSkipButton() {
        requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_skipButton).visibility = View.VISIBLE
    }

    /**
     * Both electricity slugs get the green car image; any other slug, or no fuel type, gets the
     * default. The drawable is placed below the description text.
     */
    private fun updateCarIcon() {
        context?.let { ctx ->
            val drawableId = when (selectedFuelType?.slug) {
                CarTypeSlug.ELECTRICITY_MIX.slug -> R.drawable.ic_car_setting_greencar
                CarTypeSlug.ELECTRICITY_RENEWABLE.slug -> R.drawable.ic_car_setting_greencar
                else -> R.drawable.ic_car_settings
            }

            val drawable = ContextCompat.getDrawable(ctx, drawableId)

            requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_description)!!
                .setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
        }
    }

    /**
     * Animates the emissions text over 1000 ms from the value for selectedConsumption, or 0 if
     * none, to the value for newConsumption. Callers must call it before they update
     * selectedConsumption. Example: from no consumption to 6 with co2Emissions 2.3, it goes 0 to
     * 0.138, ending as "0.1".
     */
    private fun updateEmissions(fuelType: FuelType, newConsumption: Float) {

        val currentConsumption = selectedConsumption ?: 0.0f
        val currentValue = calculateEmissions(currentConsumption, fuelType)
        val newValue = calculateEmissions(newConsumption, fuelType)

        val animation = ValueAnimator.ofFloat(currentValue, newValue)
        animation.addUpdateListener {
            try {
                // Frames that arrive after the fragment lost its context are skipped, and any
                // exception in a frame is printed rather than thrown.
                val ctx = context ?: return@addUpdateListener
                // ofFloat produces Float animated values, so the cast holds.
                val displayString = String.format(FORMAT, it.animatedValue as Float)

                if (requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_emissions) != null)
                Applanga.setText(
                    requireView().findViewById<StyleableTextView>(R.id.fragment_carSettings_emissions)!!,
                    Utils.fromHtml(
                        translation.tr(R.string.co2_emission_s, displayString))
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        animation.duration = 1000
        animation.start()
    }
}
