/*
 * Runs the manual trip-entry screen: it keeps the chosen endpoints (airports for planes, places
 * for the other transports), a one-way distance, a departure date and an optional return date, and
 * redraws the view through updateView after every change. initialize draws the screen once and
 * then loads the activity rates for the current transaction type; the read callback stores those
 * rates and redraws, so emission and savings figures show zero until the rates arrive. Setting an
 * endpoint clears the other kind of endpoint and recomputes the straight-line distance once both
 * ends of one kind are set. addButtonClicked checks the input and asks for confirmation.
 * confirmCreation then sends one entry per leg and, on success, resets the form and shows a
 * summary prompt.
 */
package com.zenrania.changers.presentation.manualentry

import android.location.Location
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.UnknownException
import com.zenrania.changers.data.repository.activity.ActivityInfoRepo
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.activity.ActivityInfo
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.manualentry.Airport
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadActivityInfo
import com.zenrania.changers.domain.usecase.manualentry.CreateManualEntries
import com.zenrania.changers.domain.usecase.manualentry.CreateManualEntries.Callback
import com.zenrania.changers.domain.usecase.manualentry.CreateManualEntries.ManualEntry
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.service.webapi.tracking.TrackingApi
import com.zenrania.changers.view.manualentry.ManualEntryViewPage
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.presentation.Presenter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.google.android.libraries.places.api.model.Place
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class ManualEntryViewPagePresenter(
        val transport: ManualEntryViewPage.Transport,
        val prefs: IPreferencesService,
        override val view: IManualEntryViewPage
) :
        Presenter<ManualEntryViewPagePresenter.IManualEntryViewPage> {
    /**
     * Emission and saving rates for the current transport. This is null until the read completes,
     * and the getters below treat null as a rate of 0.0.
     */
    private var _transportInfo: ActivityInfo? = null

    private val readActivityInfoCallback = object :
            ReadActivityInfo.Callback {
        // Only delegates to the default; cached data is not stored at this point.
        override fun onCachedResultReady(cachedVersion: Collection<ActivityInfo>) {
            super.onCachedResultReady(cachedVersion)
        }
        override fun onSuccess(entity: Collection<ActivityInfo>) {
            // `first` throws if the result has no entry for this transaction type. The view is
            // refreshed so the emission figures show the new rates at once.
            _transportInfo = entity.first { it.activityId == transactionType }
            updateView()
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Collection<ActivityInfo>) {
            // Falls back to the cached collection when refreshing fails. The same `first` rule
            // applies, so it throws if the cache holds no entry for this type. The error is logged
            // after the view is redrawn.
            _transportInfo = cachedVersion.first { it.activityId == transactionType }
            updateView()
            Logger.e(throwable)
        }

        override fun onError(throwable: Throwable) {
            // UnknownException is reported as an unknown error and any other failure as a
            // connection error. _transportInfo keeps its previous value.
            when (throwable) {
                is UnknownException -> ErrorReportService.report(ErrorFactory.unknownError(throwable))
                else -> ErrorReportService.report(ErrorFactory.connectionError())
            }
        }
    }

    /**
     * Built on the first readActivityInfo call rather than when the presenter is constructed.
     */
    private val activityInfoRepo by lazy { ActivityInfoRepo(AuthStorageService, App.room, WebClient.forSst) }

    private val trackingApi = TrackingApi(AuthStorageService)

    override fun onScreenHidden() {
        super.onScreenHidden()
    }

    override fun onScreenVisible() {
    }

    private fun readActivityInfo() {
        // Each call creates a new use case with its own IO and Main scopes, limited to this
        // presenter's transaction type.
        ReadActivityInfo(
                readActivityInfoCallback,
                CoroutineScope(Dispatchers.IO),
                CoroutineScope(Dispatchers.Main),
                activityInfoRepo,
                LastSynced,
                LastFailure,
                false,
                listOf(transactionType)
        ).perform()
    }

    private var _fromPlace: Place? = null
    private var _toPlace: Place? = null
    private var _toAirport: Airport? = null
    private var _fromAirport: Airport? = null

    /**
     * One-way distance in kilometres; the distance getter doubles it when a return date is set.
     */
    private var _distance = Distance(0.0)
    private var _departureDate: LocalDate = LocalDate.now()
    private var _returnDate: LocalDate? = null
    /**
     * The minimum is zero, so the clamps in removeReturnDateClicked and setDistanceFromTouch only
     * change negative values.
     */
    private val minDistance: Distance
        get() = Distance(0.0)
    private val maxDistance: Distance
        get() {
            // The limit doubles with a return date to match the doubled distance: a plane allows
            // 10000 one way or 20000 with a return, and other transports allow 1000 or 2000.
            return Distance(when {
                transport == ManualEntryViewPage.Transport.PLANE && returnDate == null -> 10000.0
                transport == ManualEntryViewPage.Transport.PLANE && returnDate != null -> 20000.0
                transport != ManualEntryViewPage.Transport.PLANE && returnDate == null -> 1000.0
                else -> 2000.0
            })
        }
    // A return date doubles the one-way distance
    private val distance: Distance
        get() = Distance(_distance.kilometers * (if (returnDate != null) 2.0 else 1.0))
    /**
     * Total trip distance times the per-km rate. For example, 150 km one way with a return date
     * gives 300 km, and a rate of 0.2 yields 60.
     */
    private val emissions: Weight
        get() = Weight(distance.kilometers * (transportInfo?.co2Emissions ?: 0.0))
    private val savings: Weight
        get() = Weight(distance.kilometers * (transportInfo?.co2Avoided ?: 0.0))
    val transactionType: TransactionType
        get() {
            // This type is used both to filter the activity info and to tag every created entry.
            return when (transport) {
                ManualEntryViewPage.Transport.PLANE -> TransactionType.ACTIVITY_AIRPLANE
                ManualEntryViewPage.Transport.CAR -> TransactionType.ACTIVITY_CAR
                ManualEntryViewPage.Transport.PUBLIC -> TransactionType.ACTIVITY_PUBLIC_TRANSPORT
            }
        }

    fun initialize() {
        // The first draw shows empty names, a distance of zero and zero figures; the read callback
        // draws again once the rates arrive.
        updateView()
        readActivityInfo()
    }

    private fun updateView() {
        // Planes display airport names and other transports display place names. An unset endpoint
        // shows as an empty string.
        view.presentFrom((if (transport == ManualEntryViewPage.Transport.PLANE)
            _fromAirport?.name else _fromPlace?.name) ?: "")
        view.presentTo((if (transport == ManualEntryViewPage.Transport.PLANE)
            _toAirport?.name else _toPlace?.name)?: "")
        view.presentDistance(minDistance, distance, maxDistance)
        // Public transport displays CO2 avoided, while planes and cars display CO2 emitted.
        if (transport == ManualEntryViewPage.Transport.PUBLIC) {
            view.presentSavings(savings = savings)
        } else {
            view.presentEmissions(emissions)
        }
        view.presentDepartureDate(departureDate)
        view.presentReturnDate(returnDate)
        if (returnDate == null) {
            view.hideRemoveReturnDate()
        } else {
            view.showRemoveReturnDate()
        }
    }

    fun setFrom(airport: Airport?) {
        // Choosing an airport clears both places so the two kinds never mix. The distance changes
        // only once both airports are set; until then the earlier one-way distance stays.
        _fromPlace = null
        _toPlace = null
        _fromAirport = airport
        updateDistance()
        updateView()
    }

    fun setTo(airport: Airport?) {
        _fromPlace = null
        _toPlace = null
        _toAirport = airport
        updateDistance()
        updateView()
    }


    fun setFrom(place: Place?) {
        // Mirrors the airport setters: both airports are cleared, and the distance is recomputed
        // once both places are set.
        _fromAirport = null
        _toAirport = null
        _fromPlace = place
        updateDistance()
        updateView()
    }

    fun setTo(place: Place?) {
        _fromAirport = null
        _toAirport = null
        _toPlace = place
        updateDistance()
        updateView()
    }

    val departureDate: LocalDate
        get() = _departureDate

    private val returnDate
        get() = _returnDate

    // month is zero-based, as delivered by the date picker
    fun setDepartureDate(year: Int, month: Int, dayOfMonth: Int) {
        _departureDate = LocalDate(year, month + 1, dayOfMonth)
        // A return date earlier than the new departure is moved to the departure date; a later
        // return date is left unchanged.
        if (returnDate != null && (returnDate as LocalDate).isBefore(departureDate)) {
            _returnDate = departureDate
        }
        updateView()
    }

    fun setReturnDate(year: Int, month: Int, dayOfMonth: Int) {
        // Converts the picker's zero-based month. Setting any return date doubles the displayed
        // distance and its maximum.
        _returnDate = LocalDate(year, month + 1, dayOfMonth)
        updateView()
    }

    fun departureDateClicked() {
        // Joda months run from 1 to 12 and the picker is zero-based, so the month is reduced by
        // one.
        view.showDepartureDatePicker(departureDate.year, departureDate.monthOfYear - 1, departureDate.dayOfMonth)
    }

    fun returnDateClicked() {
        // With no return date set, the picker opens at the departure date.
        val date = returnDate ?: departureDate
        view.showReturnDatePicker(date.year, date.monthOfYear - 1, date.dayOfMonth)
    }

    fun removeReturnDateClicked() {
        // Clearing the return date halves the displayed distance back to the stored one-way value.
        _returnDate = null
        if (_distance.kilometers < minDistance.kilometers) {
            _distance = minDistance
        }
        updateView()
    }

    // The touched value covers the whole trip; the stored distance is one way
    fun setDistanceFromTouch(distance: Double) {
        _fromPlace = null
        _toPlace = null
        _fromAirport = null
        _toAirport = null
        // Example: with miles selected and a return date, a touch of 100 is stored as 50 miles one
        // way, about 80.47 km. Clearing the endpoints first leaves the from and to labels empty
        // for a distance entered by hand.
        _distance = if (App.distanceUnit == DistanceUnit.MI)
            Distance.fromMiles(distance / (if (returnDate != null) 2.0 else 1.0))
        else
            Distance(distance / (if (returnDate != null) 2.0 else 1.0))
        if (_distance.kilometers < minDistance.kilometers) {
            // Because the minimum is zero, this yields zero whether or not a return date is set.
            _distance = Distance(minDistance.kilometers / (if (returnDate != null) 2.0 else 1.0))
        }
        updateView()
    }

    private fun toLocation(p: Place) =
            Location("gps") .apply {
                // A place without coordinates maps to latitude 0, longitude 0.
                latitude = p.latLng?.latitude ?: 0.0
                longitude = p.latLng?.longitude ?: 0.0
            }

    private fun toLocation(a: Airport) =
            Location("gps") .apply {
                latitude = a.latitudeDeg
                longitude = a.longitudeDeg
            }

    private fun updateDistance() {
        // The fields are copied into locals so the null checks smart-cast. distanceTo returns
        // metres as a Float, which is converted to a Distance. If only one end is set, neither
        // branch runs and _distance stays as it was.
        val fromAirport = _fromAirport
        val toAirport = _toAirport
        val fromPlace = _fromPlace
        val toPlace = _toPlace

        Logger.logIfDebug(ManualEntryViewPagePresenter::class.simpleName, "FROM $fromPlace TO $toPlace")

        if (toPlace != null && fromPlace != null) {
            val distance = toLocation(fromPlace).distanceTo(toLocation(toPlace)).toDouble()
            _distance = Distance.fromMeters(distance)
        } else if (toAirport != null && fromAirport != null) {
            val distance = toLocation(fromAirport).distanceTo(toLocation(toAirport)).toDouble()
            _distance = Distance.fromMeters(distance)
        }
    }

    fun addButtonClicked() {
        // This reports a missing destination only when a start of the same kind is set. The
        // closeness check uses the doubled distance when a return date exists, so a distance of
        // zero always fails.
        if ((_fromPlace != null && _toPlace == null) || (_fromAirport != null && _toAirport == null))
            view.showDestinationNotSetError()
        else if (distance.meters < 1.0)
            view.showPointsTooCloseError()
        else
            view.askForCreateConfirmation()
    }

    /**
     * Implemented by the screen. The year, month and day arguments of the picker methods use a
     * zero-based month.
     */
    interface IManualEntryViewPage {
        fun presentFrom(placeName: CharSequence)
        fun presentTo(placeName: CharSequence)
        fun presentDistance(minDistance: Distance, distance: Distance, maxDistance: Distance)
        fun presentEmissions(emissions: Weight)
        fun presentSavings(savings: Weight)
        fun presentDepartureDate(departureDate: LocalDate)
        fun presentReturnDate(returnDate: LocalDate?)
        fun showReturnDatePicker(year: Int, month: Int, dayOfMonth: Int)
        fun showDepartureDatePicker(year: Int, month: Int, dayOfMonth: Int)
        fun hideRemoveReturnDate()
        fun showRemoveReturnDate()
        /**
         * Receives the submitted trip's total distance, whether the figure is an emission or a
         * saving, and the CO2 amount.
         */
        fun showPrompt(distance: Distance, isEmission: Boolean, co2Balance: Weight)
        fun showPointsTooCloseError()
        fun showDestinationNotSetError()
        fun refreshUserStats()
        fun askForCreateConfirmation()
    }

    val transportInfo: ActivityInfo?
        get() = _transportInfo

    fun confirmCreation() {
        // Each leg takes its date and the current time of day. Its end time is one second after
        // the start, formatted with the zone offset.
        val createTime = departureDate.toDateTime(LocalTime.now())
        val returnCreateTime = returnDate?.toDateTime(LocalTime.now())
        // totalDistance is only used for the success prompt; each entry below carries the one-way
        // _distance.
        var totalDistance = _distance
        if (returnCreateTime != null) {
            totalDistance = Distance(_distance.kilometers * 2)
        }

        val manualEntries = mutableListOf(
                ManualEntry(
                        distance = _distance,
                        startTime = createTime.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                        endTime = createTime.plusSeconds(1).toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                        activityType = this.transactionType,
                        timestamp = Utils.unixTimestamp(createTime),
                        seconds = null
                )
        )
        // A return date adds a second entry of the same one-way distance, timed on the return
        // date.
        if (returnCreateTime != null) {
            manualEntries.add(
                    ManualEntry(
                            distance = _distance,
                            startTime = returnCreateTime.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                            endTime = returnCreateTime.plusSeconds(1).toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                            activityType = this.transactionType,
                            timestamp = Utils.unixTimestamp(returnCreateTime),
                            seconds = null
                    )
            )
        }

        CreateManualEntries(
                object : Callback {

                    override fun onSuccess(transactions: List<CreateMobilityActivityResponse>) {
                        with(App.prefs()) {
                            // Counts a completed action in the rate-prompt counter held in
                            // preferences.
                            rateActionsCounter++
                            rateActionsCounter
                        }

                        // Resets every input so the next entry starts from an empty form with
                        // today's date.
                        _fromPlace = null
                        _toPlace = null

                        _fromAirport = null
                        _toAirport = null
                        _departureDate = LocalDate.now()
                        _returnDate = null

                        _distance = Distance(0.0)

                        val isEmission = transport != ManualEntryViewPage.Transport.PUBLIC
                        // totalDistance was captured before the reset, so the prompt still
                        // reflects the submitted trip. For example, 300 km at a rate of 0.1 gives
                        // 30.
                        val co2Balance = Weight((if (isEmission)
                            transportInfo?.co2Emissions ?: 0.0 else
                            transportInfo?.co2Avoided ?: 0.0) * totalDistance.kilometers)
                        updateView()
                        view.showPrompt(totalDistance, isEmission, co2Balance)
                        view.refreshUserStats()
                        App.prefs().isPickingLocation = false
                    }

                    override fun onError(throwable: Throwable) {
                        // The inputs are kept on failure, so the form still holds the entered
                        // trip.
                        ErrorReportService.report(throwable)
                    }
                },
                manualEntries,
                RepositoryFactory.createTransactionsRepository(),
                CoroutineScope(Dispatchers.Main),
                CoroutineScope(Dispatchers.IO)
        ).perform()
    }
}
