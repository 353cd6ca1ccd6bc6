/*
 * Shows a car pooling form where the user picks how many people share the car (2 to 5) and what
 * share of trips is pooled (10 to 100 percent in steps of 10), shows the resulting CO2 estimate,
 * and saves or clears that choice. On start it reads mobility settings. If there is no car entry,
 * it falls back to activity info plus the fuel values held in prefs. Both paths go through
 * updateUi into loadData, which wires the pickers and buttons and hides the loading overlay. The
 * people and share fields hold the current selection, and refreshVisibilityAndEmissions renders
 * it. Confirm saves through SetCarpooling or StopCarpooling, and a successful save finishes the
 * host activity, moving on in onboarding first when the fragment runs in onboarding mode.
 */
package com.zenrania.changers.view.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.activity.ActivityInfoRepo
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.activity.ActivityInfo
import com.zenrania.changers.domain.model.carsettings.MobilitySettings
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadActivityInfo
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadMobilitySettings
import com.zenrania.changers.domain.usecase.settings.SetCarpooling
import com.zenrania.changers.domain.usecase.settings.StopCarpooling
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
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
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hilt injects this fragment through the generated Hilt_CarPoolingFragment base class, which the
 * class must extend for the annotation to work.
 */
@AndroidEntryPoint
class CarPoolingFragment : Hilt_CarPoolingFragment() {
    companion object {
        /**
         * Argument key written by newInstance and read back in onCreateView.
         */
        private const val IS_ONBOARDING = "IS_ONBOARDING"
        /**
         * Inclusive bounds of the people picker, giving the options 2, 3, 4 and 5.
         */
        private const val PEOPLE_MIN = 2
        private const val PEOPLE_MAX = 5
        /**
         * Bounds and step of sharePercentages, which give ten options from 10 to 100.
         */
        private const val PERCENT_MIN = 10
        private const val PERCENT_MAX = 100
        private const val PERCENT_STEP = 10

        /**
         * The flag set here picks the layout in onCreateView and the confirm and skip labels in
         * loadStrings.
         */
        fun newInstance(isOnboarding: Boolean): CarPoolingFragment {
            val fragment = CarPoolingFragment()

            val args = Bundle()
            args.putBoolean(IS_ONBOARDING, isOnboarding)
            fragment.arguments = args

            return fragment
        }
    }

    private var isOnboarding = false
    /**
     * Fallback emission, scaled by 1000 from the source value on both read paths; it is used when
     * the fuel values multiply to zero.
     */
    private var co2Emmission: Double? = null
    /**
     * Fuel factor; its product with fuelConsumption, divided by 100, gives the base emission in
     * refreshVisibilityAndEmissions.
     */
    private var fuelTypeCo2Emissions: Float? = null
    private var fuelConsumption: Float? = null
    /**
     * Current selection, where null means not chosen. Pickers and enabled saved settings set it,
     * and stopping clears it.
     */
    private var people: Int? = null
    private var share: Int? = null

    /**
     * Handles the fallback read made when mobility settings have no car entry, using only the
     * first ActivityInfo returned.
     */
    private val readActivityInfoCallback = object : ReadActivityInfo.Callback {

        override fun onSuccess(entity: Collection<ActivityInfo>) {
            val info = entity.firstOrNull()
            if (info != null) {
                co2Emmission = info.co2Emissions * 1000.0

                // Pooling arguments are passed as null, so loadData skips the pre-fill and keeps
                // any people and share already chosen.
                updateUi(prefs.fuelConsumption, prefs.fuelTypeCo2Emissions, null, null, null)
            } else {
                // With no activity info, only the overlay is hidden and the flag cleared, so the
                // emission line keeps the empty placeholder from loadStrings.
                view?.findViewById<FrameLayout>(R.id.fragment_carpooling_loading)?.visibility = View.GONE
                isRefreshing.set(false)
            }
        }

        // A failed refresh that still has a cached copy is handled exactly like a fresh result.
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Collection<ActivityInfo>) {
            val info = cachedVersion.firstOrNull()
            if (info != null) {
                co2Emmission = info.co2Emissions * 1000.0

                updateUi(prefs.fuelConsumption, prefs.fuelTypeCo2Emissions, null, null, null)
            } else {
                view?.findViewById<FrameLayout>(R.id.fragment_carpooling_loading)?.visibility = View.GONE
                isRefreshing.set(false)
            }
        }

        override fun onError(throwable: Throwable) {
            view?.findViewById<FrameLayout>(R.id.fragment_carpooling_loading)?.visibility = View.GONE
            isRefreshing.set(false)
        }
    }

    /**
     * Builds its own repository and IO and Main scopes on each call, and limits the read to
     * ACTIVITY_CAR transactions.
     */
    private fun readActivityInfo() {
        ReadActivityInfo(
                readActivityInfoCallback,
                CoroutineScope(Dispatchers.IO),
                CoroutineScope(Dispatchers.Main),
                ActivityInfoRepo(AuthStorageService, App.room, WebClient.forSst),
                LastSynced,
                LastFailure,
                false,
                listOf(TransactionType.ACTIVITY_CAR)).perform()
    }

    /**
     * Main settings read started from onStart; a fresh result and a cached fallback both go to
     * handleMobilitySettings.
     */
    private val mobilitySettingsCallback = object : ReadEntity.Callback<List<MobilitySettings>> {
        override fun onSuccess(entity: List<MobilitySettings>) {
            handleMobilitySettings(entity)
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<MobilitySettings>) {
            handleMobilitySettings(cachedVersion)
        }

        private fun handleMobilitySettings(mobilitySettings: List<MobilitySettings>) {
            // The car entry is matched by transaction code. Without one, the activity info read
            // takes over, and the overlay and isRefreshing stay set until it ends.
            mobilitySettings.find { it.activityTypeId == TransactionType.ACTIVITY_CAR.code }?.let {
                // A null co2Emissions leaves co2Emmission null, so the emission text then depends
                // on the fuel values alone.
                co2Emmission = it.co2Emissions?.toDouble()?.times(1000)
                updateUi(it.fuelConsumption, it.fuelType?.co2Emissions, it.poolingEnabled, it.poolingQuantity, it.poolingPercentage)
            } ?: readActivityInfo()
        }

        // Clears the flag so the next onStart can retry the read.
        override fun onError(throwable: Throwable) {
            isRefreshing.set(false)
            val loading = requireView().findViewById<FrameLayout>(R.id.fragment_carpooling_loading)
            loading.visibility = View.GONE
        }
    }

    /**
     * Set through getAndSet in onStart so that a start during a pending read starts no second one.
     * It is cleared where loading ends: in loadData, on the error paths, and on the empty activity
     * info paths.
     */
    private val isRefreshing = AtomicBoolean(false)

    /**
     * The fuel values are stored even when the fragment is detached, but loadData runs only while
     * it is added, because loadData needs requireView.
     */
    private fun updateUi(fuelConsumption: Float?, fuelTypeCo2Emissions: Float?, poolingEnabled: Boolean?, poolingQuantity: Int?, poolingPercentage: Int?) {
        this.fuelConsumption = fuelConsumption
        this.fuelTypeCo2Emissions = fuelTypeCo2Emissions

        if (!isAdded) return

        loadData(poolingEnabled, poolingQuantity, poolingPercentage)
    }

    /**
     * After a save returns, the form is refilled from the saved settings, onboarding moves on when
     * active, and the host activity finishes. An error is only reported, so the screen stays open.
     */
    private val stopCallback = object : StopCarpooling.Callback {
        override fun onSuccess(carSettings: MobilitySettings) {
            if (!isAdded) return
            loadData(carSettings.poolingEnabled, carSettings.poolingQuantity, carSettings.poolingPercentage)
            if (isOnboarding)
                nextScreen()
            activity?.finish()
        }

        override fun onError(throwable: Throwable) {
            ErrorReportService.report(throwable)
        }
    }

    /**
     * Same handling as stopCallback, for the settings returned by SetCarpooling.
     */
    private val setCallback = object : SetCarpooling.Callback {
        override fun onSuccess(carSettings: MobilitySettings) {
            if (!isAdded) return
            loadData(carSettings.poolingEnabled, carSettings.poolingQuantity, carSettings.poolingPercentage)
            if (isOnboarding)
                nextScreen()
            activity?.finish()
        }

        override fun onError(throwable: Throwable) {
            ErrorReportService.report(throwable)
        }
    }

    /**
     * Runs after each settings load and each successful save. setOnClickListener replaces the
     * earlier listener, so repeated calls do not stack listeners.
     */
    private fun loadData(poolingEnabled: Boolean?, poolingQuantity: Int?, poolingPercentage: Int?) {
        requireView().findViewById<StyleableEditText>(R.id.fragment_carpooling_howManySpinner).apply {
            setOnClickListener {
                // Picker index maps back into this list, so index 0 is 2 people and index 3 is 5.
                val values = (PEOPLE_MIN..PEOPLE_MAX).toCollection(ArrayList())
                val people = values.map { Formatter.getFormattedNoDecimal(it) }

                val transaction = childFragmentManager.beginTransaction()
                val fragment = SelectOptionBottomSheetFragment.newInstance(ArrayList(people))
                // the listener is attached once the transaction is committed and the fragment is resumed
                transaction.runOnCommit {
                    lifecycleScope.launchWhenResumed {
                        fragment.listener = object : SelectOptionBottomSheetFragment.OnSelectListener {
                            override fun onSelect(index: Int, option: String) {
                                // Stores the picked count and re-renders the texts, the confirm
                                // visibility and the emission.
                                this@CarPoolingFragment.people = values[index]

                                refreshVisibilityAndEmissions()
                            }
                        }
                    }
                }
                fragment.show(transaction, "people_picker")
            }
        }
        requireView().findViewById<StyleableEditText>(R.id.fragment_carpooling_shareSpinner).apply {
            setOnClickListener {
                // Same index mapping as the people picker: index 3 of [10, 20, ..., 100] is 40
                // percent.
                val values = sharePercentages()
                val share = values
                        .map { "${Formatter.getFormattedNoDecimal(it)} %" }

                val transaction = childFragmentManager.beginTransaction()
                val fragment = SelectOptionBottomSheetFragment.newInstance(ArrayList(share))
                transaction.runOnCommit {
                    lifecycleScope.launchWhenResumed {
                        fragment.listener = object : SelectOptionBottomSheetFragment.OnSelectListener {
                            override fun onSelect(index: Int, option: String) {
                                this@CarPoolingFragment.share = values[index]

                                refreshVisibilityAndEmissions()
                            }
                        }
                    }
                }
                fragment.show(transaction, "share_picker")
            }
        }

        // Close only finishes the host activity, discarding any unsaved selection.
        requireView().findViewById<StyleableImageButton>(R.id.fragment_carpooling_close).apply {
            setOnClickListener {
                if (!isAdded) return@setOnClickListener
                activity?.finish()
            }
        }

        // Saved values are pre-filled only when pooling is enabled; false or null leaves the
        // current people and share as they are. The texts set below are then overwritten by
        // refreshVisibilityAndEmissions at the end of this method.
        if (poolingEnabled == true) {
            poolingQuantity?.let {
                people = it
                requireView().findViewById<StyleableEditText>(R.id.fragment_carpooling_howManySpinner).apply {
                    setText(translation.plural(R.plurals.car_settings_s_people, it, Formatter.getFormattedNoDecimal(it)))
                }
            }
            poolingPercentage?.let {
                share = it
                requireView().findViewById<StyleableEditText>(R.id.fragment_carpooling_shareSpinner).apply {
                    setText(translation.tr(R.string.s_percent, Formatter.getFormattedNoDecimal(it)))
                }
            }
        }

        // Confirm and skip are rebound on each load, pointing at the current handlers.
        requireView().findViewById<StyleableButton>(R.id.fragment_carpooling_confirmButton).apply {
            setOnClickListener { onConfirmClicked() }
        }

        requireView().findViewById<StyleableTextView>(R.id.fragment_carpooling_skipButton).apply {
            setOnClickListener { onStopCarpoolingClicked() }
        }

        // Renders the selection before the overlay is hidden, so the emission shown matches the
        // loaded values.
        refreshVisibilityAndEmissions()

        val loading = requireView().findViewById<FrameLayout>(R.id.fragment_carpooling_loading)
        loading.visibility = View.GONE
        isRefreshing.set(false)
    }

    /**
     * Returns a new list on each call: 10, 20, ..., 100, which is ten entries.
     */
    fun sharePercentages(): ArrayList<Int> {
        return arrayListOf<Int>().also {
            for (i in PERCENT_MIN..PERCENT_MAX step PERCENT_STEP) {
                it.add(i)
            }
        }
    }

    /**
     * Asks OnboardingController for the screen after CarpoolingActivity and starts it with a slide
     * animation; the callers finish the current activity right after.
     */
    private fun nextScreen() {
        activity?.let {
            val intent = OnboardingController.nextFrom(it, CarpoolingActivity)
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Clears the selection and its texts before the request is sent, so the form stays empty even
     * if stopping fails.
     */
    private fun onStopCarpoolingClicked() {
        share = null
        people = null
        requireView().findViewById<StyleableEditText>(R.id.fragment_carpooling_howManySpinner).setText("")
        requireView().findViewById<StyleableEditText>(R.id.fragment_carpooling_shareSpinner).setText("")
        refreshVisibilityAndEmissions()

        StopCarpooling(
                stopCallback,
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                RepositoryFactory.mobilitySettingsRepository()).perform()
    }

    /**
     * Saves only when both values are chosen; otherwise pooling is stopped. Because the confirm
     * button is visible only when both or neither are set, the else branch means neither was
     * chosen.
     */
    private fun onConfirmClicked() {
        // Local copies let the nullable fields smart-cast for the SetCarpooling call.
        val share = share
        val people = people
        if (share != null && people != null) {
            SetCarpooling(
                    setCallback,
                    CoroutineScope(Dispatchers.IO),
                    lifecycleScope,
                    RepositoryFactory.mobilitySettingsRepository(),
                    people, share).perform()
        } else {
            StopCarpooling(
                    stopCallback,
                    CoroutineScope(Dispatchers.IO),
                    lifecycleScope,
                    RepositoryFactory.mobilitySettingsRepository()).perform()
        }
    }

    private fun refreshVisibilityAndEmissions() {
        val share = share
        val people = people

        // Per-distance emission from the loaded fuel values, consumption times fuel factor over 100.
        // For example, 6 and 2300 give 138. If either value is zero or missing, the product is exactly
        // zero and the server-derived co2Emmission is used instead.
        var emission = (fuelConsumption ?: 0F) * (fuelTypeCo2Emissions ?: 0F) / 100F
        // An exact zero means a fuel value was missing or zero, so the fallback emission is used;
        // if that is null as well, emission stays 0.
        if (emission == 0F) {
            emission = co2Emmission?.toFloat() ?: 0F
        }
        // A null value clears the field text.
        requireView().findViewById<StyleableEditText>(R.id.fragment_carpooling_howManySpinner)
                .setText(people?.let { Formatter.getFormattedNoDecimal(it) })
        requireView().findViewById<StyleableEditText>(R.id.fragment_carpooling_shareSpinner)
                .setText(share?.let { "${Formatter.getFormattedNoDecimal(it)} %" })

        requireView().findViewById<StyleableButton>(R.id.fragment_carpooling_confirmButton).apply {
            // With only one of the two values chosen, confirm is hidden but keeps its layout space
            // until the other value is picked.
            visibility = if ((share == null && people == null)
                    || ((share != null && people != null))) View.VISIBLE else View.INVISIBLE
        }

        requireView().findViewById<StyleableTextView>(R.id.fragment_carpooling_emissions).apply {
            val co2Emissions = when {
                share != null && people != null && emission != 0F -> {
                    // Unpooled trips carry the full emission, and pooled trips carry it split
                    // among the people. With emission 138, share 40 and 4 people: 0.6 × 138 =
                    // 82.8, plus 138 / 4 × 0.4 = 13.8, giving 96.6.
                    val value = (((100 - share) / 100F) * emission) + ((emission / people) * (share / 100F))
                    Formatter.getFormattedDecimal(value)
                }
                // No pooling chosen: the base emission is shown, in the pooled figure's unit.
                emission != 0F -> Formatter.getFormattedDecimal(emission)
                // Reached only when co2Emmission is non-null but converts to zero, because any
                // other value already went into emission.
                co2Emmission != null -> {
                    // in case we don't have any fuel data available
                    co2Emmission?.let { Formatter.getFormattedDecimal(it) } ?: translation.tr(R.string.car_settings_empty_value)
                }
                else -> translation.tr(R.string.car_settings_empty_value)
            }
            // The figure is inserted into the translated template and rendered as HTML.
            text = Utils.fromHtml(translation.tr(R.string.co2_emission_s, co2Emissions))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Missing arguments count as not onboarding, which selects the fragment_carpooling_more
        // layout.
        isOnboarding = arguments?.getBoolean(IS_ONBOARDING, false) ?: false
        val layout = if (isOnboarding) R.layout.fragment_carpooling else R.layout.fragment_carpooling_more
        return inflater.inflate(layout, container, false)
    }

    /**
     * Texts and close visibility are set here, before any data arrives; the settings read starts
     * later, in onStart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadStrings()
        setVisibility()
    }

    /**
     * Onboarding hides close, so the flow leaves only through confirm or skip.
     */
    private fun setVisibility() {
        requireView().findViewById<StyleableImageButton>(R.id.fragment_carpooling_close).apply {
            visibility = if (isOnboarding) View.GONE else View.VISIBLE
        }
    }

    /**
     * Fills static labels, the empty picker texts and the placeholder emission line. The button
     * labels depend on isOnboarding, so this must run after onCreateView has set it.
     */
    private fun loadStrings() {
        requireView().findViewById<StyleableTextView>(R.id.fragment_carpooling_title).apply {
            text = Utils.fromHtml(translation.tr(R.string.car_pooling_title))
        }
        requireView().findViewById<StyleableTextView>(R.id.fragment_carpooling_description).apply {
            text = Utils.fromHtml(translation.tr(R.string.car_pooling_description))
        }
        requireView().findViewById<StyleableTextView>(R.id.fragment_carpooling_emissions).apply {
            text = Utils.fromHtml(translation.tr(R.string.co2_emission_s, translation.tr(R.string.car_settings_empty_value)))
        }
        requireView().findViewById<StyleableTextView>(R.id.fragment_carpooling_howManyHint).apply {
            text = Utils.fromHtml(translation.tr(R.string.car_pooling_how_many))
        }
        requireView().findViewById<StyleableEditText>(R.id.fragment_carpooling_howManySpinner).apply {
            setText("")
        }
        requireView().findViewById<StyleableTextView>(R.id.fragment_carpooling_consumptionHint).apply {
            text = Utils.fromHtml(translation.tr(R.string.car_pooling_share))
        }
        requireView().findViewById<StyleableEditText>(R.id.fragment_carpooling_shareSpinner).apply {
            setText("")
        }
        requireView().findViewById<StyleableButton>(R.id.fragment_carpooling_confirmButton).apply {
            text = Utils.fromHtml(if (isOnboarding) translation.tr(R.string.challenge_settings_continue_btn) else translation.tr(R.string.challenge_settings_save_btn))
        }
        requireView().findViewById<StyleableTextView>(R.id.fragment_carpooling_skipButton).apply {
            text = Utils.fromHtml(if (isOnboarding) translation.tr(R.string.thanks_not_now) else translation.tr(R.string.car_settings_stop_carpooling))
        }
    }

    /**
     * Reloads the settings on each start unless a read is still pending; getAndSet returns the
     * previous value, so only the first caller proceeds.
     */
    override fun onStart() {
        super.onStart()
        if (isRefreshing.getAndSet(true)) return

        val loadingLayout = requireView().findViewById<FrameLayout>(R.id.fragment_carpooling_loading)
        loadingLayout.visibility = View.VISIBLE

        ReadMobilitySettings(
                mobilitySettingsCallback,
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                RepositoryFactory.mobilitySettingsRepository(),
                LastSynced,
                LastFailure,
                false).perform()
    }
}
