/*
 * Shows the tracking-source settings screen and runs the permission flow needed before a tracking
 * source can be switched on. The view model is shared with the host activity, and its events drive
 * this fragment: it shows an info page, a confirmation dialog or a permission request. A
 * permission event first reads the stored tracking statuses, may ask the user to confirm a cycling
 * source change, then checks permissions. If permissions are missing, it launches the request and
 * stores the source and types in permissionsRequestedFor, which the result callback reads to tell
 * the view model the outcome. Several handlers cast the host to TopLevelActivity or HomeActivity,
 * so the fragment must live in such an activity.
 */
package com.zenrania.changers.view.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.permissions.PermissionManager
import com.zenrania.changers.data.repository.settings.TrackingStatusesRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.TrackingSourcesFragmentBinding
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.settings.ReadTrackingSources
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.main.TopLevelActivity
import com.zenrania.changers.view.shared.TitleAndWebFragment
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Logger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class TrackingSourcesFragment : Hilt_TrackingSourcesFragment() {

    /**
     * Set only between onCreateView and onDestroyView. Every use goes through a safe call, so
     * callbacks that fire without a view do nothing instead of crashing.
     */
    private var _binding: TrackingSourcesFragmentBinding? = null

    /**
     * Becomes true only after a fully confirmed grant and is never reset here. While it is false,
     * a result the system reports as all granted but PermissionManager still finds incomplete
     * triggers another request instead of the denial path.
     */
    private var gotFirstPermissionsResponse = false
    /**
     * Written just after a request is launched and read when its result arrives. While it is null,
     * results are ignored. It is not cleared after handling, so it always holds the most recent
     * request.
     */
    private var permissionsRequestedFor: Pair<TrackingSource, List<TransactionType>>? = null

    /**
     * There are three outcomes, in order. If the system reports all granted and PermissionManager
     * agrees, the view model activates the source. If the system reports all granted but the
     * manager disagrees and no full grant has happened yet, the permissions are requested again.
     * Any other case, such as a denied entry, shows the settings prompt and reports the failure to
     * the view model.
     */
    private fun permissionResultsReceived(allGranted: Boolean) {
        Logger.logIfDebug(TAG, "allGranted? $allGranted, source? ${permissionsRequestedFor?.first}}, types? ${permissionsRequestedFor?.second}}")
        permissionsRequestedFor?.let { (source, types) ->
            val activity = getActivity() ?: return

            if (allGranted && PermissionManager.allPermissionsGranted(activity, source)) {
                Logger.logIfDebug(TAG, "GOT ALL PERMISSIONS")
                viewModel.onPermissionsGranted(source, types)
                gotFirstPermissionsResponse = true
            } else
            if (!gotFirstPermissionsResponse && allGranted) {
                Logger.logIfDebug(TAG, "ALL GRANTED BUT SOMETHING MISSING")
                PermissionManager.requestPermissionsFor(activity, permissionResultListener, source)
            } else {
                Logger.logIfDebug(TAG, "DENIED")
                showPermissionNeeded(source, types)
                viewModel.onPermissionsNotGranted(source, types)
            }
        }
    }

    private fun showPermissionNeeded(source: TrackingSource, types: List<TransactionType>) {
        ErrorReportService.report(
            AppError(
                translation.tr(R.string.required_permissions_not_granted),
                translation.tr(R.string.background_location_needed),
                translation.tr(R.string.go_to_settings),
                {
                    // The activity is looked up when the button is pressed, not when the error is
                    // built, so a press after detaching does nothing.
                    getActivity()?.let {
                        ViewUtils.launchSystemLocationSettings(it)
                    }
                }
            )
        )
    }

    /**
     * Registered in a property initializer so it happens at construction, before the fragment
     * reaches the created state, as the Activity Result API requires. The callback receives a
     * permission-to-granted map, and all{} folds it: for example, {fine: true, background: false}
     * gives false. An empty map gives true.
     */
    private val permissionResultListener = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        permissionResultsReceived(it.all { it.value })
    }

    /**
     * Scoped to the activity, so the same instance survives view recreation and is shared with
     * other fragments of that activity.
     */
    val viewModel: TrackingSourcesViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = TrackingSourcesFragmentBinding.inflate(inflater, container, false)
        _binding = binding

        // When BuildUtils.isPSD() is true, only the cycling-only row is shown and the separator
        // line is hidden. Otherwise the motorized and all-types rows plus the line are shown and
        // the cycling-only row is hidden.
        if (BuildUtils.isPSD()){
            _binding?.solvaRenMotorized?.root?.visibility = View.GONE
            _binding?.solvaRenAll?.root?.visibility = View.GONE
            _binding?.solvaRenOnlyCycling?.root?.visibility = View.VISIBLE
            _binding?.line?.visibility = View.GONE
        } else {
            _binding?.solvaRenMotorized?.root?.visibility = View.VISIBLE
            _binding?.solvaRenAll?.root?.visibility = View.VISIBLE
            _binding?.solvaRenOnlyCycling?.root?.visibility = View.GONE
            _binding?.line?.visibility = View.VISIBLE
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, so the banner reflects battery settings the user may have
        // changed while the fragment was paused.
        viewModel.updateBatteryOptimizationBannerVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped here to avoid holding a
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.viewModel = viewModel
        viewModel.bind()

        // Collected in the view lifecycle scope, so collection stops at onDestroyView and starts
        // afresh with each new view.
        viewModel.eventsFlow.onEach {
            Logger.logIfDebug(TAG, "GOT EVENT $it")
            when (it) {
                is TrackingSourcesViewModel.Event.ShowInfo ->
                    showAutoTrackingInfo()
                is TrackingSourcesViewModel.Event.RequestPermissions ->
                    handlePermissionEvent(it)
                is TrackingSourcesViewModel.Event.RequestConfirmation ->
                    showConfirmationDialog(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        _binding?.automaticTrackingBatteryOptimizationAlertBanner?.settingsWarningTitleTextView?.let {
            Applanga.setText(it, translation.tr(R.string.settings_warning_battery_optimization_title))
        }
        _binding?.automaticTrackingBatteryOptimizationAlertBanner?.settingsWarningActionButton?.let {
            Applanga.setText(it, translation.tr(R.string.settings_warning_battery_optimization_button))
        }
        // The click casts the host to TopLevelActivity, so this requires that host type.
        _binding?.automaticTrackingBatteryOptimizationAlertBanner?.settingsWarningActionButton?.setOnClickListener {
            (requireActivity() as TopLevelActivity).checkBatteryOptimizations(true)
        }

        viewModel.showBatteryOptimizationBanner.observe(viewLifecycleOwner) { show ->
            _binding?.automaticTrackingBatteryOptimizationAlertBanner?.root?.isVisible = show
        }

        // The emitted hide value is ignored: any emission makes the home activity fetch tracking
        // sources again with the flags false and true.
        viewModel.shouldHideManualEntryWidget.observe(viewLifecycleOwner) { hide ->
            (requireActivity() as HomeActivity).fetchTrackingSources(false, true)
        }

        // flowWithLifecycle collects only while the view is at least STARTED, and restarts
        // collection on each start. collectLatest cancels an unfinished refresh when a newer value
        // arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.refreshManualTrackingFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest {
                    (requireActivity() as HomeActivity).refreshManualTrackingWidget()
                }
        }
    }

    /**
     * The nested Applanga calls apply from the inside out: title, then message, then the negative
     * and positive buttons. The dialog is not cancelable, so exactly one callback runs, after the
     * dialog is dismissed.
     */
    private fun showConfirmationDialog(event: TrackingSourcesViewModel.Event.RequestConfirmation) {
        Applanga.setPositiveButton(
            Applanga.setNegativeButton(
                Applanga.setMessage(
                    Applanga.setTitle(
                        AlertDialog.Builder(ContextThemeWrapper(context, R.style.AppTheme_AlertDialogStyle)),
                        event.title
                    ).setCancelable(false),
                    event.text
                ),
                event.negative
            ) { di, _ -> di?.dismiss(); event.negativeCallback.invoke() },
            event.positive
        ) { di, _ -> di?.dismiss(); event.positiveCallback.invoke() }
            .show()
    }

    /**
     * If permissions are already in place, the source is activated at once with no system prompt.
     * Otherwise the pair is recorded here, and the request's result is delivered later, after this
     * assignment.
     */
    private fun checkPermissionsAndActivate(source: TrackingSource, types: List<TransactionType>) {
        getActivity()?.let {
            if (PermissionManager.allPermissionsGranted(it, source))
                viewModel.onPermissionsGranted(source, types)
            else {
                PermissionManager.requestPermissionsFor(it, permissionResultListener, source)
                permissionsRequestedFor = Pair(source, types)
            }
        }
    }

    private fun showAutoTrackingInfo() {
        // The context check skips the info page when the fragment is not attached.
        context?.let { showTitleAndWeb(translation.tr(R.string.autotracking_info_title), ViewUtils.completeHtmlFrom(translation.tr(R.string.autotracking_info_text)), null) }
    }

    private fun showTitleAndWeb(title: String, html: String, logo: String?) {
        // Adds a TitleAndWebFragment over R.id.content under the tag "TitleAndWeb" with a
        // back-stack entry, and hides the bottom nav and toolbar. The listener's close handler
        // finds that tag, removes the fragment and restores both bars. The logo overload is used
        // only when a logo is given.
        ViewUtils.presentSafelyWithContext(this) { context ->
            (if (logo != null) TitleAndWebFragment.forRawContent(title, html, logo) else TitleAndWebFragment.forRawContent(title, html)).apply {
                listener = object : TitleAndWebFragment.Listener {
                    override fun removeTitleAndWebFragment() {
                        this@TrackingSourcesFragment.parentFragmentManager.findFragmentByTag("TitleAndWeb")?.also {
                            // commitAllowingStateLoss does not throw if state is already saved,
                            // but the removal may be lost if the activity is restored.
                            this@TrackingSourcesFragment.parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                        }
                        (this@TrackingSourcesFragment.activity as? TopLevelActivity)?.showBottomNav()
                        (this@TrackingSourcesFragment.activity as? TopLevelActivity)?.showToolbar()
                    }
                }
            }.also {
                parentFragmentManager.beginTransaction()
                    .add(R.id.content, it, "TitleAndWeb")
                    .addToBackStack(null)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commitAllowingStateLoss()
            }.also {
                (activity as? TopLevelActivity)?.hideBottomNav()
                (activity as? TopLevelActivity)?.hideToolbar()
            }
        }
    }

    private fun handlePermissionEvent(event: TrackingSourcesViewModel.Event.RequestPermissions) {
        // The tracking statuses are read asynchronously and the callback may run after the
        // fragment is detached, hence the isAdded check. For example, a status with sourceId
        // GOOGLE_FIT and activityId ACTIVITY_CYCLING leads to the confirmation dialog. Without
        // such a status, permissions are checked directly.
        ReadTrackingSources(
            ReadEntityCallback { sources: List<TrackingStatus> ->
                if (!isAdded) return@ReadEntityCallback
                // Cycling already tracked via Google Fit: ask before switching the source
                val hasCyclingGoogleFit = sources.any { it.sourceId == TrackingSource.GOOGLE_FIT && it.activityId == TransactionType.ACTIVITY_CYCLING }

                if (hasCyclingGoogleFit)
                    askConfirmationToChangeCyclingTrackingSource(event)
                else
                    checkPermissionsAndActivate(event.source, event.types)
            },
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            TrackingStatusesRepository(AuthStorageService, App.room, WebClient.forActivity),
            LastSynced,
            LastFailure,
            false
        ).perform()
    }

    /**
     * Cancel unchecks the solvaRenAll switch so the UI no longer shows the source as selected. OK
     * goes on to the normal permission check.
     */
    private fun askConfirmationToChangeCyclingTrackingSource(event: TrackingSourcesViewModel.Event.RequestPermissions) {
        // requireContext would throw when detached, but this is reached only from the callback
        // after its isAdded check. The dialog is not cancelable, so one of the two buttons always
        // decides.
        Applanga.setNegativeButton(
            Applanga.setPositiveButton(
                Applanga.setMessage(
                    Applanga.setTitle(
                        AlertDialog.Builder(requireContext()),
                        translation.tr(R.string.more_screen_change_cycling_tracking_source_title)
                    ),
                    translation.tr(R.string.more_screen_change_cycling_tracking_source_message)
                ),
                translation.tr(R.string.action_ok)
            ) { _, _ -> checkPermissionsAndActivate(event.source, event.types) },
            translation.tr(R.string.action_cancel)
        ) { _, _ -> _binding?.solvaRenAll?.setIsChecked(false) }
            .setCancelable(false)
            .show()
    }

    companion object {
        private const val TAG = "TrackingSourcesFragment"
    }
}
