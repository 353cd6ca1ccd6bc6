/*
 * Shows a tracking widget with start controls for walking and cycling, or a single stop control
 * while prefs record a manual tracking session. setupWidgetViews reads each activity's source from
 * the Room tracking-status table on the IO dispatcher, then sets the views once the fragment is
 * resumed. fetchSources runs on every start, refreshes the sources through ReadTrackingSources and
 * rebuilds the widget. Taps go through clickOnBtn: a MANUAL source is handed to the Listener, a
 * null source is ignored, and any other source opens a TrackingDetail dialog whose callback
 * switches that activity to MANUAL.
 */
package com.zenrania.changers.view.newtracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.settings.TrackingStatusesRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.databinding.FragmentManualTrackingWidgetBinding
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadTrackingSources
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.customviews.StyleableFrameLayout
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.settings.MoreScreenParentFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ManualTrackingWidgetFragment : Hilt_ManualTrackingWidgetFragment() {

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: FragmentManualTrackingWidgetBinding

    private val trackingStatusesRepository =
        TrackingStatusesRepository(AuthStorageService, App.room, WebClient.forActivity)

    interface Listener {
        fun goToManualTrackScreen(activityType: TransactionType)
    }

    /**
     * Read from prefs on first access and kept for this instance, so later pref changes are not
     * seen here.
     */
    private val isTracking by lazy {
        prefs.isManualTracking
    }

    /**
     * Becomes null when fromCode throws for the stored code; with null, neither stop branch in
     * setupWidgetViews matches and the start controls are shown.
     */
    private val trackedActivity by lazy {
        try {
            TransactionType.fromCode(prefs.manualTrackingActivity)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Written by updateSources, by setupWidgetViews from Room and by the TrackingDetail callback,
     * and read by clickOnBtn; null means no source, and a tap on that activity then does nothing.
     */
    var walkingSource: TrackingSource? = null
    var cyclingSource: TrackingSource? = null

    /**
     * Set from outside; when null, taps on a MANUAL activity have no effect.
     */
    var listener: Listener? = null

    override fun rootView(): View = requireView().findViewById<StyleableFrameLayout>(R.id.view_new_manual_tracking)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun newInstance() = ManualTrackingWidgetFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentManualTrackingWidgetBinding.inflate(inflater, container, false)

        // Runs before onViewCreated; its view changes wait until the fragment is resumed.
        setupWidgetViews()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadStrings()
        setOnClickListeners()
    }

    override fun onStart() {
        super.onStart()

        // Refreshes the sources each time the fragment starts, not only on creation.
        fetchSources()
    }

    fun fetchSources() {
        // The IO and Main scopes are created here and are not tied to this fragment's lifecycle.
        ReadTrackingSources(object : ReadEntity.Callback<List<TrackingStatus>> {
            override fun onSuccess(entity: List<TrackingStatus>) {
                updateSources(entity)
            }

            // On error the current sources and views stay as they are.
            override fun onError(throwable: Throwable) {

            }

            // When the refresh fails, the cached list is applied instead.
            override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<TrackingStatus>) {
                updateSources(cachedVersion)
            }

            // findLast takes the last matching entry, so walking statuses [GOOGLE_FIT, MANUAL]
            // give MANUAL; setupWidgetViews then reloads both sources from Room and overwrites
            // these values.
            fun updateSources(list: List<TrackingStatus>) {
                walkingSource = list.findLast { it.activityId == TransactionType.ACTIVITY_WALKING }?.sourceId
                cyclingSource = list.findLast { it.activityId == TransactionType.ACTIVITY_CYCLING }?.sourceId

                setupWidgetViews()
            }
        }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
            trackingStatusesRepository, LastSynced, LastFailure,true).perform()
    }

    private fun setupWidgetViews() {
        // Room queries run on IO so that the main thread is not blocked.
        lifecycleScope.launch(Dispatchers.IO) {
            walkingSource =
                App.room.trackingStatusDao().getTrackingStatus(TransactionType.ACTIVITY_WALKING.code)?.sourceId

            cyclingSource =
                App.room.trackingStatusDao().getTrackingStatus(TransactionType.ACTIVITY_CYCLING.code)?.sourceId

            // View changes wait until the fragment is resumed; the isAdded check skips them once
            // the fragment is detached.
            lifecycleScope.launchWhenResumed {
                if (!isAdded) return@launchWhenResumed

                // Walking is shown only when the build supports it; cycling starts out visible
                // before the tracking checks.
                binding.walkingControl.visibility = if (BuildConfig.SUPPORTS_WALKING) View.VISIBLE else View.GONE
                binding.cyclingControl.visibility = View.VISIBLE

                // While walking is tracked, both start controls are hidden and the stop control
                // shows the walking icon.
                if (isTracking && trackedActivity == TransactionType.ACTIVITY_WALKING) {
                    binding.walkingControl.visibility = View.GONE
                    binding.cyclingControl.visibility = View.GONE
                    binding.stopTrackingControl.visibility = View.VISIBLE
                    binding.stopTrackingControlIcon.setImageResource(R.drawable.ic_walking)
                } else if (isTracking && trackedActivity == TransactionType.ACTIVITY_CYCLING) {
                    binding.walkingControl.visibility = View.GONE
                    binding.cyclingControl.visibility = View.GONE
                    binding.stopTrackingControl.visibility = View.VISIBLE
                    binding.stopTrackingControlIcon.setImageResource(R.drawable.ic_cycling)
                } else {
                    binding.viewNewManualTracking.visibility = View.VISIBLE

                    if (BuildConfig.SUPPORTS_WALKING) {
                        showRightIcon(walkingSource, binding.startWalkingIcon)
                    }
                    showRightIcon(cyclingSource, binding.startCyclingIcon)
                }
            }
        }
    }

    /**
     * Maps a source to its start icon; null and any source not listed get the wearable icon.
     */
    private fun showRightIcon(source: TrackingSource?, view: StyleableImageButton) = when(source) {
            TrackingSource.MANUAL -> view.setImageResource(
                if (BuildUtils.isRadkultur()) R.drawable.ic_start_radkultur else R.drawable.tracking_start_triangle)
            TrackingSource.RUNTASTIC -> view.setImageResource(R.drawable.ic_adidas)
            TrackingSource.GOOGLE_FIT -> view.setImageResource(R.drawable.ic_google_fit)
            TrackingSource.MOTION_TAG -> view.setImageResource(R.drawable.ic_robot)
            else -> view.setImageResource(R.drawable.ic_wearable)
    }

    /**
     * Each activity has three tappable views that all lead to the same action, so the whole
     * control reacts to a tap.
     */
    private fun setOnClickListeners() {
        binding.trackingSettingsIcon.setOnClickListener {
            context?.let {
                // Opens the settings screen through an Intent, with the flag passed as true.
                startActivity(MoreScreenParentFragment.newIntent(it, true))
            }
        }
        binding.walkingControl.setOnClickListener {
            startWalking()
        }
        binding.walkingControlIcon.setOnClickListener {
            startWalking()
        }
        binding.startWalkingIcon.setOnClickListener {
            startWalking()
        }
        binding.stopTrackingControl.setOnClickListener {
            stopActivity()
        }
        binding.stopTrackingControlIcon.setOnClickListener {
            stopActivity()
        }
        binding.stopIcon.setOnClickListener {
            stopActivity()
        }
        binding.cyclingControl.setOnClickListener {
            startCycling()
        }
        binding.cyclingControlIcon.setOnClickListener {
            startCycling()
        }
        binding.startCyclingIcon.setOnClickListener {
            startCycling()
        }
    }

    private fun startCycling() = clickOnBtn(TransactionType.ACTIVITY_CYCLING)

    private fun startWalking() = clickOnBtn(TransactionType.ACTIVITY_WALKING)

    /**
     * Stops walking only when walking is the tracked activity; every other case, including a null
     * trackedActivity, goes the cycling path.
     */
    private fun stopActivity() = if (trackedActivity == TransactionType.ACTIVITY_WALKING) {
        clickOnBtn(TransactionType.ACTIVITY_WALKING)
    } else {
        clickOnBtn(TransactionType.ACTIVITY_CYCLING)
    }

    /**
     * Start and stop share this path; the source is chosen by activity, and the source alone
     * decides the outcome.
     */
    private fun clickOnBtn(activityType: TransactionType) {
        val source = if (activityType == TransactionType.ACTIVITY_WALKING) {
            walkingSource
        } else {
            cyclingSource
        }
        when (source) {
            TrackingSource.MANUAL -> {
                listener?.goToManualTrackScreen(activityType)
            }
            null -> { /* do nothing */
            }
            else -> {
                // After the dialog's callback runs, the start icon is reset and the source becomes
                // MANUAL, so the next tap goes to the listener; this change is only in memory, and
                // the next Room reload in setupWidgetViews overwrites it.
                val trackingDetail = TrackingDetail(source, activityType) {
                    if (activityType == TransactionType.ACTIVITY_WALKING) {
                        binding.startWalkingIcon.setImageResource(
                            if (BuildUtils.isRadkultur()) R.drawable.ic_start_radkultur else R.drawable.tracking_start_triangle)
                        walkingSource = TrackingSource.MANUAL
                    } else {
                        binding.startCyclingIcon.setImageResource(
                            if (BuildUtils.isRadkultur()) R.drawable.ic_start_radkultur else R.drawable.tracking_start_triangle)
                        cyclingSource = TrackingSource.MANUAL
                    }
                }
                // Shown on the activity's fragment manager, so it is not bound to this fragment's
                // child manager.
                trackingDetail.show(requireActivity().supportFragmentManager, TrackingDetail.TAG)
            }
        }
    }

    private fun loadStrings() {
        // The title text is set through Applanga from the translated string resource.
        Applanga.setText(binding.trackingWidgetTitle, translation.tr(R.string.tracking_widget_title))
    }
}
