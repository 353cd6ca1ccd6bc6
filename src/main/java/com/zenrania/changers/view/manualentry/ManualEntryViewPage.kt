/*
 * Shows one page for entering a journey by hand, for a single transport mode. The user picks an
 * origin and a destination, a departure date and an optional return date, and adjusts the distance
 * on a seek bar before adding the journey. The view keeps no journey state of its own. It forwards
 * taps, picked dates, picked places and slider moves to ManualEntryViewPagePresenter, and redraws
 * whatever the presenter pushes back through the IManualEntryViewPage callbacks. Place searches
 * run as activities started for result, so their results reach the host activity, and setFrom and
 * setTo feed them back in. Both date pickers are limited by the current challenge, which is read
 * from the Room database.
 */
package com.zenrania.changers.view.manualentry

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.databinding.HomeManualentryPageBinding
import com.zenrania.changers.domain.model.manualentry.Airport
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.presentation.manualentry.ManualEntryViewPagePresenter
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.getActivityFrom
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import kotlin.math.roundToInt

class ManualEntryViewPage : ConstraintLayout, ManualEntryViewPagePresenter.IManualEntryViewPage {

    /**
     * Decides many things per page: the presenter's mode, the date picker theme, the seek bar tint
     * and the "see all" text. Only PLANE uses the airport search, and only PUBLIC starts with the
     * savings label.
     */
    enum class Transport {
        PLANE, CAR, PUBLIC
    }

    /**
     * Every string shown on this page is looked up through this service's tr calls. It is built in
     * the property initializer, which runs after the super call, so context is already set.
     */
    private val translation: ITranslationService = TranslationService(context, "psd")
    private val presenter: ManualEntryViewPagePresenter
    private val datePickerStyle: Int
    private val binding: HomeManualentryPageBinding
    /**
     * Assigned in setupListeners, which runs last in the constructor, so the field is set once
     * construction completes.
     */
    private lateinit var distanceChangeListener: SeekBarListener

    /**
     * Set by the owner only after construction. Any refreshUserStats call made while the presenter
     * initializes is therefore dropped, and a null listener also makes the "see all" tap do
     * nothing.
     */
    var pageListener: ManualEntryPresenter.IManualEntryView.Listener? = null

    /**
     * transport defaults to PLANE when no mode is given.
     */
    internal constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        transport: Transport = Transport.PLANE
    ) : super(context, attributeSet, defStyleAttr) {
        // The presenter must exist before loadTranslations and styleViews run, because both read
        // presenter.transport.
        presenter = ManualEntryViewPagePresenter(transport, App.prefs(), this)
        datePickerStyle = when (transport) {
            Transport.PLANE -> R.style.AppTheme_DatePickerDialog_Plane
            Transport.CAR -> R.style.AppTheme_DatePickerDialog_Car
            Transport.PUBLIC -> R.style.AppTheme_DatePickerDialog_Train
        }
        // attachToParent is true, so the inflated layout becomes this view's children.
        binding = HomeManualentryPageBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        // Order matters here. Texts are loaded first, then styleViews recolours some of them. The
        // presenter initializes only after that, so its present calls overwrite the "tap to add"
        // placeholders. Listeners are attached last.
        loadTranslations()
        styleViews()
        initializePresenter()
        setupListeners(context)
    }

    internal constructor(context: Context, transport: Transport) : this(
        context,
        null,
        0,
        transport
    )

    internal constructor(context: Context, attributeSet: AttributeSet?, transport: Transport)
            : this(context, attributeSet, 0, transport)

    /**
     * The presenter reports that stats changed; the owner resubmits journeys through the listener.
     */
    override fun refreshUserStats() {
        pageListener?.submitJourneys()
    }

    /**
     * Does nothing if no activity can be resolved from the context. commitAllowingStateLoss does
     * not throw when the activity has already saved its state, which a plain commit would.
     */
    override fun showPrompt(distance: Distance, isEmission: Boolean, co2Balance: Weight) {
        context.getActivityFrom()?.let { activity ->
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            val confirmationPrompt = ManualEntrySavedDialog.newInstance(
                distance,
                co2Balance,
                isEmission
            )
            confirmationPrompt.withListener(object : ManualEntrySavedDialog.Listener {
                override fun onDismiss() {
                    // Removes the fragment on dismiss so it does not stay in the FragmentManager
                    // under the CONFIRMATION_PROMPT tag.
                    fragmentManager
                        .beginTransaction()
                        .remove(confirmationPrompt)
                        .commitAllowingStateLoss()
                }
            })
            fragmentManager.beginTransaction().add(confirmationPrompt, CONFIRMATION_PROMPT).commitAllowingStateLoss()
        }
    }

    override fun hideRemoveReturnDate() {
        // INVISIBLE keeps the button's space in the layout, so the date row does not shift when it
        // toggles.
        binding.manualEntryReturnRemove.visibility = View.INVISIBLE
    }

    override fun showRemoveReturnDate() {
        binding.manualEntryReturnRemove.visibility = View.VISIBLE
    }

    /**
     * Converts all three distances to the user's unit (App.distanceUnit) and drives the seek bar
     * in whole units of it. Example: 12.6 km sets progress to 13, and the label is built from the
     * unrounded 12.6.
     */
    override fun presentDistance(
        minDistance: Distance,
        distance: Distance,
        maxDistance: Distance
    ) {
        val minDistanceValue: Double
        val distanceValue: Double
        val maxDistanceValue: Double
        val distanceUnitResourceId: Int
        val useMiles = App.distanceUnit == DistanceUnit.MI
        if (useMiles) {
            minDistanceValue = minDistance.miles
            distanceValue = distance.miles
            maxDistanceValue = maxDistance.miles
            distanceUnitResourceId = R.string.number_and_mi
        } else {
            minDistanceValue = minDistance.kilometers
            distanceValue = distance.kilometers
            maxDistanceValue = maxDistance.kilometers
            distanceUnitResourceId = R.string.number_and_km
        }
        // The maximum is set before the progress because SeekBar clamps progress to its current
        // range. Setting progress first could cut it to an older, smaller maximum.
        binding.manualEntrySeekBar.max = maxDistanceValue.roundToInt()
        binding.manualEntrySeekBar.progress = distanceValue.roundToInt()
        Applanga.setText(
            binding.manualEntryDistance,
            translation.tr(
                distanceUnitResourceId,
                if (useMiles)
                    Formatter.getFormattedNoDecimal(distance.miles)
                else Formatter.getFormattedNoDecimal(distance.kilometers)
            )
        )
        // SeekBar.setMin is only available from API 26
        if (Build.VERSION.SDK_INT >= 26) {
            // Below that level the minimum stays 0, so the slider can be dragged under
            // minDistance.
            binding.manualEntrySeekBar.min = minDistanceValue.roundToInt()
        }
    }

    /**
     * Shows the label and the value in the savings colour, overriding the primary colour from
     * styleViews. It uses pounds when App.weightUnit is LB and kilograms otherwise.
     */
    override fun presentSavings(savings: Weight) {
        Applanga.setText(binding.manualEntryCo2Label, translation.tr(R.string.overview_savings_label))
        binding.manualEntryCo2Label.setTextColor(ResourceResolver.savingsColor)

        val weightUnitResourceId: Int
        val weight: Double
        if (App.weightUnit === WeightUnit.LB) {
            weightUnitResourceId = R.string.number_and_lb
            weight = savings.pounds
        } else {
            weightUnitResourceId = R.string.number_and_kg
            weight = savings.kg
        }
        Applanga.setText(
            binding.manualEntryCo2,
            translation.tr(weightUnitResourceId, Formatter.getFormattedDecimal(weight))
        )
        binding.manualEntryCo2.setTextColor(ResourceResolver.savingsColor)
    }

    /**
     * Mirrors presentSavings but with the emission label and emissions colour. Whichever of the
     * two ran last decides what the CO2 row shows.
     */
    override fun presentEmissions(emissions: Weight) {
        Applanga.setText(binding.manualEntryCo2Label, translation.tr(R.string.overview_emission_label))
        binding.manualEntryCo2Label.setTextColor(ResourceResolver.emissionsColor)

        val weightUnitResourceId: Int
        val weight: Double
        if (App.weightUnit === WeightUnit.LB) {
            weightUnitResourceId = R.string.number_and_lb
            weight = emissions.pounds
        } else {
            weightUnitResourceId = R.string.number_and_kg
            weight = emissions.kg
        }
        Applanga.setText(
            binding.manualEntryCo2,
            translation.tr(weightUnitResourceId, Formatter.getFormattedDecimal(weight))
        )
        binding.manualEntryCo2.setTextColor(ResourceResolver.emissionsColor)
    }

    override fun presentDepartureDate(departureDate: LocalDate) {
        Applanga.setText(binding.manualEntryDepartureDate, formattedDate(departureDate))
    }

    /**
     * A null date shows the "tap to add" text and makes the return switch visible. A set date
     * hides the switch.
     */
    override fun presentReturnDate(returnDate: LocalDate?) {
        Applanga.setText(binding.manualEntryReturnDate, formattedDate(returnDate))
        if (returnDate == null) {
            binding.manualEntryReturnSwitch.visibility = View.VISIBLE
        } else {
            binding.manualEntryReturnSwitch.visibility = View.INVISIBLE
        }
    }

    /**
     * Each Applanga call wraps the builder and returns it, so the nesting reads inside out:
     * builder, then title, then message, then OK button.
     */
    override fun showDestinationNotSetError() {
        Applanga.setPositiveButton(
            Applanga.setMessage(
                Applanga.setTitle(
                    AlertDialog.Builder(
                        ContextThemeWrapper(
                            context,
                            R.style.AppTheme_AlertDialogStyle
                        )
                    ), translation.tr(R.string.manual_entry_not_so_fast)
                ), translation.tr(R.string.manual_entry_you_need_to_select_a_destination)
            ), translation.tr(R.string.action_ok)
        ) { dialog, which ->
            dialog.dismiss()
        }.show()
    }

    override fun showPointsTooCloseError() {
        Applanga.setPositiveButton(
            Applanga.setMessage(
                Applanga.setTitle(
                    AlertDialog.Builder(
                        ContextThemeWrapper(
                            context,
                            R.style.AppTheme_AlertDialogStyle
                        )
                    ), translation.tr(R.string.manual_entry_not_so_fast)
                ), translation.tr(R.string.manual_entry_places_too_close)
            ), translation.tr(R.string.action_ok)
        ) { dialog, which ->
            dialog.dismiss()
        }.show()
    }

    /**
     * The positive button triggers presenter.confirmCreation. AlertDialog buttons dismiss the
     * dialog themselves, and Cancel only dismisses.
     */
    override fun askForCreateConfirmation() {
        Applanga.setNegativeButton(
            Applanga.setPositiveButton(
                Applanga.setMessage(
                    Applanga.setTitle(
                        AlertDialog.Builder(
                            ContextThemeWrapper(
                                context,
                                R.style.AppTheme_AlertDialogStyle
                            )
                        ),
                        translation.tr(R.string.add_manual_entry_confirmation_title)
                    ), translation.tr(R.string.add_manual_entry_confirmation_message)
                ), translation.tr(R.string.add_journey)
            ) { dialog, which ->
                presenter.confirmCreation()
            }, translation.tr(R.string.dialog_cancel)
        ) { dialog, which ->
            dialog.dismiss()
        }.show()
    }

    /**
     * The year, month and day arrive in DatePickerDialog's convention, where month is 0-based, and
     * the chosen values go back to the presenter in that same form.
     */
    override fun showReturnDatePicker(
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        val dialog = DatePickerDialog(
            context,
            datePickerStyle,
            DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, month: Int, day: Int -> presenter.setReturnDate(year, month, day) },
            year, month, dayOfMonth
        )
        // This blocks the calling thread until the challenge query returns (see
        // currentChallengeFromDatabase).
        val challenge = currentChallengeFromDatabase()
        var startDate: LocalDate? = null
        if (challenge?.startDate != null) {
            startDate = DateTime(challenge.startDate).toLocalDate()
        }
        val departureDate = presenter.departureDate
        // The earliest allowed return is the later of the challenge start and the departure date.
        // Example: challenge starts on day 10 and departure is day 5, so the minimum is day 10.
        // With no challenge start, the minimum is the departure date.
        val minDate = if (startDate != null && startDate.isAfter(departureDate)) startDate
        else departureDate
        var maxDate: LocalDate? = null
        if (challenge?.endDate != null) {
            maxDate = DateTime(challenge.endDate).toLocalDate()
        }
        dialog.setTitle(translation.tr(R.string.manual_entry_return))
        // LocalDate.toDate gives local midnight of that day, which is the millisecond value the
        // picker expects.
        dialog.datePicker.minDate = minDate.toDate().time
        if (maxDate != null) {
            dialog.datePicker.maxDate = maxDate.toDate().time
        }
        dialog.show()
    }

    /**
     * Unlike the return picker, this one is bounded only by the current challenge. With no current
     * challenge, or no start and end dates, it has no limits.
     */
    override fun showDepartureDatePicker(
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        val dialog = DatePickerDialog(
            context,
            datePickerStyle,
            DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, month: Int, day: Int ->
                presenter.setDepartureDate(
                    year, month, day
                )
            },
            year, month, dayOfMonth
        )
        dialog.setTitle(translation.tr(R.string.manual_entry_departure))
        val challenge = currentChallengeFromDatabase()
        var minDate: LocalDate? = null
        if (challenge?.startDate != null) {
            minDate = DateTime(challenge.startDate).toLocalDate()
        }
        var maxDate: LocalDate? = null
        if (challenge?.endDate != null) {
            maxDate = DateTime(challenge.endDate).toLocalDate()
        }
        if (minDate != null) {
            dialog.datePicker.minDate = minDate.toDate().time
        }
        if (maxDate != null) {
            dialog.datePicker.maxDate = maxDate.toDate().time
        }
        dialog.show()
    }

    override fun presentFrom(placeName: CharSequence) {
        Applanga.setText(binding.manualEntryFrom, placeName)
    }

    override fun presentTo(placeName: CharSequence) {
        Applanga.setText(binding.manualEntryTo, placeName)
    }

    /**
     * Place results come from the Places autocomplete, which is started for CAR and PUBLIC.
     */
    fun setFrom(place: Place) {
        presenter.setFrom(place)
    }

    fun setTo(place: Place) {
        presenter.setTo(place)
    }

    /**
     * Airport results come from AirportSearchActivity, which is started only for PLANE.
     */
    fun setFrom(airport: Airport) {
        presenter.setFrom(airport)
    }

    fun setTo(airport: Airport) {
        presenter.setTo(airport)
    }

    private fun initializePresenter() {
        presenter.initialize()
    }

    /**
     * runBlocking holds the calling thread, the UI thread when called from the pickers, while the
     * DAO query runs on Dispatchers.IO. It returns the first challenge whose current flag is true,
     * or null if none is.
     */
    private fun currentChallengeFromDatabase(): Challenge? {
        return runBlocking(Dispatchers.IO) {
            App.room.challengeDao().getAllChallenges().find { challenge: Challenge? -> challenge!!.current == true }
        }
    }

    /**
     * A null date gives the "tap to add" prompt. The device's today, tomorrow and yesterday get
     * words. Any other date shows a two-digit day, the full month name and a four-digit year.
     */
    private fun formattedDate(date: LocalDate?): String {
        if (date == null) {
            return translation.tr(R.string.manual_entry_tap_to_add)
        }
        val today = LocalDate.now()
        return if (date == today) {
            translation.tr(R.string.today)
        } else if (date == today.plusDays(1)) {
            translation.tr(R.string.tomorrow)
        } else if (date == today.minusDays(1)) {
            translation.tr(R.string.yesterday)
        } else {
            date.toString(DateTimeFormat.forPattern("dd MMMM yyyy"))
        }
    }


    /**
     * The seek bar tint and the "see all" text depend on the transport. Everything else is tinted
     * with the theme's primary colour.
     */
    private fun styleViews() {

        val textViewDrawable = ContextCompat.getDrawable(context, R.drawable.manualentry_textview_background)
        val submitDrawable = ContextCompat.getDrawable(context, R.drawable.manualentry_leftbutton_background)

        val primaryColor = ViewUtils.primaryColor(context)

        when (presenter.transport) {
            Transport.PLANE -> {
                Applanga.setText(binding.manualEntrySeeAll, Utils.fromHtml(translation.tr(R.string.manual_entry_see_all_flight)))
                binding.manualEntrySeekBar.thumb?.setTint(ContextCompat.getColor(context, R.color.red_plane))

                // SRC_ATOP replaces the progress drawable's colour while keeping its shape's
                // alpha.
                binding.manualEntrySeekBar.progressDrawable.colorFilter = BlendModeColorFilterCompat
                    .createBlendModeColorFilterCompat(
                        ContextCompat.getColor(context, R.color.red_plane),
                        BlendModeCompat.SRC_ATOP
                    )
            }

            Transport.CAR -> {
                Applanga.setText(binding.manualEntrySeeAll, Utils.fromHtml(translation.tr(R.string.manual_entry_see_all_car)))
                binding.manualEntrySeekBar.thumb?.setTint(ContextCompat.getColor(context, R.color.orange_car))

                binding.manualEntrySeekBar.progressDrawable.colorFilter = BlendModeColorFilterCompat
                    .createBlendModeColorFilterCompat(
                        ContextCompat.getColor(context, R.color.orange_car),
                        BlendModeCompat.SRC_ATOP
                    )
            }

            Transport.PUBLIC -> {
                Applanga.setText(binding.manualEntrySeeAll, Utils.fromHtml(translation.tr(R.string.manual_entry_see_all_train)))
                binding.manualEntrySeekBar.thumb?.setTint(ContextCompat.getColor(context, R.color.green_public_transport))

                binding.manualEntrySeekBar.progressDrawable.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    ContextCompat.getColor(context, R.color.green_public_transport),
                    BlendModeCompat.SRC_ATOP
                )
            }
        }

        binding.manualEntryTo.setTextColor(primaryColor)
        binding.manualEntryFrom.setTextColor(primaryColor)

        // The icon is white, so MULTIPLY by the primary colour yields exactly the primary colour.
        val locationDrawable = ContextCompat.getDrawable(context, R.drawable.ic_location_white)

        locationDrawable?.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY)
        // setCompoundDrawables uses the drawable's own bounds. Without this step the icon would
        // have zero size and stay invisible.
        locationDrawable?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }

        binding.manualEntryFrom.setCompoundDrawables(locationDrawable, null, null, null)
        binding.manualEntryTo.setCompoundDrawables(locationDrawable, null, null, null)

        textViewDrawable?.let { DrawableCompat.setTint(it, primaryColor) }
        submitDrawable?.let { DrawableCompat.setTint(it, primaryColor) }

        // This is an initial colour only. presentSavings and presentEmissions later replace it
        // with the savings or emissions colour.
        binding.manualEntryCo2.setTextColor(primaryColor)
        binding.manualEntryCo2Label.setTextColor(primaryColor)

        // One drawable instance serves as the background of both fields, so both always share the
        // same tint.
        binding.manualEntryFrom.background = textViewDrawable
        binding.manualEntryTo.background = textViewDrawable
        // The return-date layout's background must be a GradientDrawable, or this cast throws. The
        // stroke width of 4 is in pixels.
        val switchDrawable = binding.manualEntryReturnDateLayout.background as GradientDrawable
        switchDrawable.setStroke(4, primaryColor)
        switchDrawable.setColor(ViewUtils.highlight(context))
        binding.manualEntryReturnDateLayout.background = switchDrawable
        binding.manualEntryDepartureDateLayout.background = submitDrawable
    }

    /**
     * Request codes pair searches with fields: 32 and 33 are the airport searches for From and To,
     * and 30 and 31 are the place searches for From and To. The host activity's result handling
     * must use the same numbers.
     */
    private fun setupListeners(context: Context) {
        distanceChangeListener = SeekBarListener()
        binding.manualEntrySeekBar.setOnSeekBarChangeListener(distanceChangeListener)

        binding.manualEntryFrom.setOnClickListener {
            context.getActivityFrom()?.let { activity ->
                if (presenter.transport == Transport.PLANE) {
                    activity.startActivityForResult(
                        AirportSearchActivity.newIntent(context),
                        32
                    )
                } else {
                    // Asks the Places autocomplete to return the ID, name, coordinates and address
                    // of the chosen place.
                    val intent: Intent = Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN,
                        listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)
                    ).build(activity)
                    activity.startActivityForResult(intent, 30)
                }
                // The flag is set after either search starts and is stored through App.prefs().
                App.prefs().isPickingLocation = true
            }
        }

        binding.manualEntryTo.setOnClickListener {
            context.getActivityFrom()?.let { activity ->
                if (presenter.transport == Transport.PLANE) {
                    activity.startActivityForResult(
                        AirportSearchActivity.newIntent(context),
                        33
                    )
                } else {
                    val intent: Intent = Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN,
                        listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)
                    ).build(activity)
                    activity.startActivityForResult(intent, 31)
                }
                App.prefs().isPickingLocation = true
            }
        }

        binding.manualEntryDepartureDateLayout.setOnClickListener {
            presenter.departureDateClicked()
        }
        binding.manualEntryReturnDateLayout.setOnClickListener {
            presenter.returnDateClicked()
        }
        binding.manualEntryReturnRemove.setOnClickListener {
            presenter.removeReturnDateClicked()
        }
        binding.manualEntryAddButton.setOnClickListener {
            presenter.addButtonClicked()
        }
        binding.manualEntrySeeAll.setOnClickListener {
            // Opens the activity list filtered by the presenter's transactionType.
            pageListener?.goToActivities(presenter.transactionType)
        }
    }

    /**
     * Sets every static label. Both date fields start as "tap to add" until the presenter presents
     * real dates.
     */
    private fun loadTranslations() {
        val units: String = translation.tr(
            if (App.distanceUnit == DistanceUnit.MI)
                R.string.overview_mile_label
            else
                R.string.overview_km_label
        )
        Applanga.setText(binding.manualEntryItineraryLabel, translation.tr(R.string.manual_entry_type_in_your_itinerary))

        Applanga.setHint(binding.manualEntryFrom, translation.tr(R.string.manual_entry_from))
        Applanga.setHint(binding.manualEntryTo, translation.tr(R.string.manual_entry_to))
        // The slider label names the unit in use, miles or kilometres, following App.distanceUnit.
        Applanga.setText(binding.manualEntrySeekBarLabel, translation.tr(R.string.manual_entry_select_distance, units))
        Applanga.setText(binding.manualEntryDistanceLabel, translation.tr(R.string.track_screen_label_distance))
        Applanga.setText(binding.manualEntryDepartureLabel, translation.tr(R.string.manual_entry_departure))
        Applanga.setText(binding.manualEntryReturnLabel, translation.tr(R.string.manual_entry_return))
        Applanga.setText(binding.manualEntryDepartureDate, translation.tr(R.string.manual_entry_tap_to_add))
        Applanga.setText(binding.manualEntryReturnDate, translation.tr(R.string.manual_entry_tap_to_add))
        Applanga.setText(binding.manualEntryOnlineMeetingCheckbox, translation.tr(R.string.manual_entry_online_meeting))
        Applanga.setText(binding.manualEntryAddButton, translation.tr(R.string.manual_entry_add_button))
        // Before the presenter reports figures, PUBLIC pages show the savings label and the other
        // modes the emission label.
        Applanga.setText(
            binding.manualEntryCo2Label,
            translation.tr(
                if (presenter.transport == Transport.PUBLIC)
                    R.string.overview_savings_label
                else
                    R.string.overview_emission_label
            )
        )
    }

    /**
     * Forwards only drags made by the user. presentDistance sets progress in code, where fromUser
     * is false, so redrawing never loops back into the presenter.
     */
    inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Progress is a whole number in the displayed unit. Example: 250 on a miles
                // display is passed as 250.0.
                presenter.setDistanceFromTouch((seekBar?.progress ?: 0).toDouble())
            }
        }

        /**
         * Start and stop of a drag need no handling; only progress changes matter.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    }

    companion object {
        /**
         * Fragment tag used when the saved-journey dialog is added.
         */
        private const val CONFIRMATION_PROMPT = "CONFIRMATION_PROMPT"
    }
}
