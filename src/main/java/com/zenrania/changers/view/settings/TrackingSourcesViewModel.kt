/*
 * Drives the Motion Tag section of the tracking settings screen, with two checkbox rows: "all" and
 * "motorized". Statuses are read, enabled or disconnected through use cases that all report to one
 * shared callback. That callback stores the latest list and derives the checkbox states, the
 * battery-optimization banner and the manual-entry widget visibility from it. Checking a box emits
 * a RequestPermissions event, and the screen answers through onPermissionsGranted or
 * onPermissionsNotGranted. Unchecking a box emits a RequestConfirmation event, and disconnecting
 * starts only from its positive callback. Cancelling, or denying permissions, redraws the UI from
 * the last stored statuses so the checkbox snaps back.
 */
package com.zenrania.changers.view.settings

import android.content.Context
import android.os.PowerManager
import android.text.Spanned
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.settings.SourcesApiImpl
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.DisconnectSource
import com.zenrania.changers.domain.usecase.settings.DisconnectSources
import com.zenrania.changers.domain.usecase.settings.EnableSolvaRen
import com.zenrania.changers.domain.usecase.settings.ReadTrackingSources
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.shared.BaseViewModel
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The injected application context is used only to query PowerManager for the battery-optimization
 * exemption.
 */
class TrackingSourcesViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    translationService: ITranslationService,
    @ApplicationContext
    private val context: Context
) : BaseViewModel<TrackingSourcesViewModel.Event>(translationService) {

    /**
     * Describes one checkbox row; the checkbox listener defaults to a no-op for rows that only
     * show information.
     */
    data class TrackingOptionViewModel(
        val title: String,
        val description: Spanned,
        val image: Int?,
        val hasInfo: Boolean = false,
        val infoClickListener: View.OnClickListener,
        val checkboxClickListener: View.OnClickListener = View.OnClickListener { }
    )

    /**
     * Null until the first successful or cached result arrives; while null, cancel and
     * permission-denied paths leave the UI as the user left it.
     */
    private var statuses: List<TrackingStatus>? = null

    /**
     * This and solvaRenMotorizedEnabled are written only by updateViewStatusWith, whose two
     * conditions exclude each other, so at most one is true.
     */
    val solvaRenAllEnabled = ObservableBoolean()
    val solvaRenMotorizedEnabled = ObservableBoolean()
    val showBatteryOptimizationBanner = MutableLiveData<Boolean>()
    val shouldHideManualEntryWidget = MutableLiveData<Boolean>()

    /**
     * Buffered so updateViewStatusWith can signal without waiting for a collector; receiveAsFlow
     * hands each signal to a single collector.
     */
    private val refreshManualTrackingWidgetChannel = Channel<Unit>(Channel.BUFFERED)

    val refreshManualTrackingFlow: Flow<Unit> = refreshManualTrackingWidgetChannel.receiveAsFlow()

    val isLoading = ObservableBoolean(false)

    /**
     * Asks the system on every read, so a change made in system settings shows up on the next
     * banner computation.
     */
    private val isIgnoringBatteryOptimizations: Boolean
        get() {
            val powerManager =
                context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }

    val trackingSettingsHeader get() = translation.tr(R.string.connected_apps_and_devices)

    val automaticTrackingHeader get() = translation.tr(R.string.fully_automatic_tracking)

    /**
     * The listener reads isChecked after the click has already flipped it; a view that is not an
     * AppCompatCheckBox counts as unchecked, so it routes to the disable path.
     */
    val solvaRenAll = TrackingOptionViewModel(
        title = translation.tr(R.string.motion_tag_all_option),
        description = Utils.fromHtml(translation.tr(R.string.motion_tag_all_description)),
        image = R.drawable.more_all_mob,
        hasInfo = true,
        infoClickListener = View.OnClickListener { sendInfoEvent(TrackingSource.MOTION_TAG) },
        checkboxClickListener = View.OnClickListener { clicked ->
            val check = clicked as? AppCompatCheckBox
            val enable = check?.isChecked ?: false
            Logger.logIfDebug(
                Logger.tag(this@TrackingSourcesViewModel),
                "CLICKED: MOTION TAG ALL. ENABLE? $enable"
            )
            sendToggleEvent(
                TrackingSource.MOTION_TAG,
                TransactionType.solvaRenAll(),
                enable
            )
        }
    )

    /**
     * Same flow as solvaRenAll with the motorized transaction types; both rows open the same
     * MOTION_TAG info.
     */
    val solvaRenMotorized = TrackingOptionViewModel(
        title = translation.tr(R.string.motion_tag_motorized_option),
        description = Utils.fromHtml(translation.tr(R.string.motion_tag_motorized_description)),
        image = R.drawable.more_motorized,
        hasInfo = true,
        infoClickListener = View.OnClickListener {
            sendInfoEvent(TrackingSource.MOTION_TAG)
        },
        checkboxClickListener = View.OnClickListener { clicked ->
            val check = clicked as? AppCompatCheckBox
            val enable = check?.isChecked ?: false
            Logger.logIfDebug(
                Logger.tag(this@TrackingSourcesViewModel),
                "CLICKED: MOTION TAG MOTORIZED. ENABLE? $enable"
            )
            sendToggleEvent(
                TrackingSource.MOTION_TAG,
                TransactionType.solvaRenMotorized(),
                enable
            )
        }
    )

    /**
     * RequestConfirmation carries its own callbacks, so whoever shows the dialog only needs to
     * invoke the one the user picks.
     */
    sealed class Event {
        data class ShowInfo(val source: TrackingSource) : Event()
        data class RequestPermissions(val source: TrackingSource, val types: List<TransactionType>) :
            Event()

        data class RequestConfirmation(
            val title: String,
            val text: String,
            val positive: String,
            val positiveCallback: () -> Unit,
            val negative: String,
            val negativeCallback: () -> Unit
        ) : Event()
    }


    /**
     * Merges three callback contracts so a single object can serve the read, enable and disconnect
     * use cases alike.
     */
    interface SourcesCallback :
        EnableSolvaRen.Callback,
        DisconnectSource.Callback,
        ReadEntity.Callback<List<TrackingStatus>>

    private val sourcesCallback = object : SourcesCallback {
        override fun onSuccess(newSources: List<TrackingStatus>) {
            logTracking(newSources, false)
            statuses = newSources
            updateViewStatusWith(newSources)
        }

        /**
         * Errors only clear the spinner; the checkboxes keep whatever state the user clicked them
         * into.
         */
        override fun onError(throwable: Throwable) {
            ErrorReportService.report(throwable)
            Logger.logIfDebug(Logger.tag(this), "Error ")
            isLoading.set(false)
        }

        override fun onAuthenticationError(throwable: Throwable) {
            ErrorReportService.report(throwable)
            Logger.logIfDebug(Logger.tag(this), "Auth Error ")
            isLoading.set(false)
        }

        /**
         * When a refresh fails, the cached list still drives the UI and becomes the fallback for
         * later reverts.
         */
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<TrackingStatus>) {
            statuses = cachedVersion
            logTracking(cachedVersion, true)
            updateViewStatusWith(cachedVersion)
        }
    }

    /**
     * Results arrive on the Main scope while the work runs on IO; each call builds a fresh use
     * case.
     */
    fun bind() {
        ReadTrackingSources(
            sourcesCallback,
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createTrackingStatusesRepository(),
            LastSynced,
            LastFailure,
            true
        ).perform()
    }

    /**
     * Sending is wrapped in viewModelScope.launch because channel send can suspend.
     */
    fun sendToggleEvent(source: TrackingSource, types: List<TransactionType>, enable: Boolean) {
        if (enable) {
            viewModelScope.launch {
                val e = Event.RequestPermissions(source, types)
                Logger.logIfDebug(Logger.tag(this), "WILL SEND EVENT $e")
                eventChanel.send(e)
            }
        } else {
            deactivate(source, types)
        }
    }

    fun sendInfoEvent(source: TrackingSource) {
        viewModelScope.launch {
            eventChanel.send(Event.ShowInfo(source))
        }
    }

    /**
     * The use case is told whether cycling is among the requested types. isLoading stays true
     * until updateViewStatusWith or an error callback clears it.
     */
    private fun enableSolvaRen(types: List<TransactionType>) {
        types.forEach { t -> Logger.logIfDebug("MoreScreenFragment", "${t.code} ${t.name}") }
        isLoading.set(true)
        EnableSolvaRen(
            sourcesCallback,
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            RepositoryFactory.createSolvaRenAuthTokenRepo(),
            sourcesRepo,
            types.contains(TransactionType.ACTIVITY_CYCLING),
            BuildUtils.isPSD(),
            SourcesApiImpl(AuthStorageService, WebClient.forActivity)
        ).perform()
    }

    private fun logTracking(newSources: List<TrackingStatus>, isCache: Boolean) {
        Logger.logIfDebug("MoreScreenFragment", "================Tracking==$isCache=================")
        newSources.forEach { s ->
            Logger.logIfDebug(
                "MoreScreenFragment",
                "Type ${s.activityId}, Source: ${s.sourceId}"
            )
        }
    }

    /**
     * Example: Motion Tag owns cycling, so all is true and motorized is false. Motion Tag is
     * present but cycling belongs to MANUAL: all is false, motorized is true. Motion Tag is
     * present with no cycling entry: firstOrNull gives null, null != MOTION_TAG, so motorized is
     * true. With no Motion Tag entry, both are false.
     */
    internal fun updateViewStatusWith(sources: List<TrackingStatus>) {
        // Motion Tag tracks everything when it also owns cycling, otherwise only motorized trips
        val solvaRenAllActive = sources.any { ts ->
            ts.sourceId == TrackingSource.MOTION_TAG
        } && sources.firstOrNull { s -> s.activityId == TransactionType.ACTIVITY_CYCLING }?.sourceId == TrackingSource.MOTION_TAG

        val solvaRenMotorizedActive = sources.any { ts ->
            ts.sourceId == TrackingSource.MOTION_TAG
        } && sources.firstOrNull { s -> s.activityId == TransactionType.ACTIVITY_CYCLING }?.sourceId != TrackingSource.MOTION_TAG

        val shouldShowBatteryOptimizationBanner =
            (solvaRenAllActive || solvaRenMotorizedActive) && !isIgnoringBatteryOptimizations

        solvaRenAllEnabled.set(solvaRenAllActive)
        solvaRenMotorizedEnabled.set(solvaRenMotorizedActive)
        showBatteryOptimizationBanner.value = shouldShowBatteryOptimizationBanner
        shouldHideManualEntryWidget.value = solvaRenAllActive || solvaRenMotorizedActive

        // Signals on every update, even when nothing changed, so the manual widget always re-reads
        // its state.
        viewModelScope.launch {
            refreshManualTrackingWidgetChannel.send(Unit)
        }

        // ObservableBoolean.set notifies only on a value change, so after a reverted click the
        // bound value matches but the checkbox does not; notifyChange forces the binding to
        // re-apply it.
        solvaRenAllEnabled.notifyChange()
        solvaRenMotorizedEnabled.notifyChange()
        isLoading.set(false)
    }

    /**
     * Recomputes only the banner from the current checkbox states and a fresh power-manager query,
     * without re-reading sources.
     */
    fun updateBatteryOptimizationBannerVisibility() {
        val solvaRenAllActive = solvaRenAllEnabled.get()
        val solvaRenMotorizedActive = solvaRenMotorizedEnabled.get()

        val shouldShowBatteryOptimizationBanner =
            (solvaRenAllActive || solvaRenMotorizedActive) && !isIgnoringBatteryOptimizations
        showBatteryOptimizationBanner.value = shouldShowBatteryOptimizationBanner
    }

    /**
     * Only MOTION_TAG leads to enabling here.
     */
    fun onPermissionsGranted(source: TrackingSource, types: List<TransactionType>) {
        Logger.logIfDebug(Logger.tag(this), "PERMISSIONS GRANTED FOR $source, $types")
        when (source) {
            TrackingSource.MANUAL -> TODO()
            TrackingSource.MOTION_TAG -> {
                enableSolvaRen(types)
            }
            TrackingSource.MOVES -> TODO()
            TrackingSource.RUNTASTIC -> TODO()
            TrackingSource.FITBIT -> TODO()
            TrackingSource.STEP_COUNTER -> TODO()
            TrackingSource.WEB -> TODO()
            TrackingSource.MISFIT -> TODO()
            TrackingSource.JAWBONE -> TODO()
            TrackingSource.GARMIN -> TODO()
            TrackingSource.GOOGLE_FIT -> TODO()
            TrackingSource.APPLE_HEALTH -> TODO()
        }
    }

    /**
     * Nothing is disconnected until the user accepts the confirmation dialog.
     */
    private fun deactivate(source: TrackingSource, types: List<TransactionType>) {
        withConfirmation(source, types) {
            isLoading.set(true)
            DisconnectSources(
                sourcesCallback,
                types,
                CoroutineScope(Dispatchers.IO),
                CoroutineScope(Dispatchers.Main),
                sourcesApi,
                sourcesRepo
            ).perform()
        }
    }

    private fun withConfirmation(
        oldSource: TrackingSource,
        types: List<TransactionType>,
        onAccept: () -> Unit
    ) {
        // A single type names both the source and the activity; the activity name becomes empty
        // when ResourceResolver has no resources for it. Several types name only the source.
        val text = if (types.size == 1) {
            val sourceString = translation.tr(ResourceResolver.nameOf(oldSource))
            val actString = ResourceResolver.resourcesFor(types.first())?.nameOfTrack?.let {
                translation.tr(it)
            } ?: ""
            translation.tr(R.string.dialog_message_disable_source_for_activity, sourceString, actString)
        } else {
            translation.tr(R.string.dialog_message_disable_source_for_multiple_activities, translation.tr(ResourceResolver.nameOf(oldSource)))
        }

        viewModelScope.launch {
            eventChanel.send(
                Event.RequestConfirmation(
                    translation.tr(R.string.dialog_title_disable_tracking_source),
                    text,
                    translation.tr(R.string.action_disable),
                    onAccept,
                    translation.tr(R.string.dialog_cancel)
                ) {
                    // Cancelling re-applies the stored statuses, which re-checks the box the user
                    // had unchecked.
                    Logger.logIfDebug(Logger.tag(this@launch), "CANCELLED!")
                    statuses?.let { savedStatuses ->
                        Logger.logIfDebug(Logger.tag(this@launch), "FALLING BACK TO $savedStatuses, $types")
                        updateViewStatusWith(savedStatuses)
                    }
                }
            )
        }
    }

    /**
     * Denial reverts the checkbox the same way a cancelled confirmation does.
     */
    fun onPermissionsNotGranted(source: TrackingSource, types: List<TransactionType>) {
        statuses?.let(this::updateViewStatusWith)
    }
}
