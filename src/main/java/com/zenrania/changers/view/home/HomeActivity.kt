/*
 * Builds and refreshes the home screen: a scrollable column of widget fragments chosen from the
 * user's profile, charity, current challenge and tracking sources, under a header themed by the
 * charity type. refreshData clears the loaded flags and starts one read per data set. Each read's
 * callback stores its result and sets its flag. bindDataIfLoaded polls those flags, removes the
 * widgets tracked in homeFragments, and a commit-time runnable then adds the new set through the
 * add...Widget methods. The activity also hosts overlay fragments such as the QR scanner, habit
 * screens and prompts, binds the tracking service during manual tracking, and shows once-only
 * charity prompts and a daily confetti celebration.
 */
package com.zenrania.changers.view.home

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import coil.imageLoader
import coil.load
import coil.request.ImageRequest

import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.viewmodel.DailyStepGoalViewModel
import com.zenrania.changers.data.viewmodel.habittracker.HabitsViewModel
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.onboarding.JoinTeamFromDeepLinkWebApi
import com.zenrania.changers.data.web.prompts.PromptsWebApi
import com.zenrania.changers.databinding.HomeActivityBinding
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.domain.model.allianzworldrun.AllianzWorldRunInfo
import com.zenrania.changers.domain.model.manualentry.Airport
import com.zenrania.changers.domain.model.notification.ReferralResponse
import com.zenrania.changers.domain.model.notification.UserPrompts
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.ChallengePhase
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.model.statistics.Donation
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.model.statistics.PrivacySettings
import com.zenrania.changers.domain.model.statistics.TreePlanting
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.domain.model.tracking.ReadUndefinedJourneysCount
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadAllianzWorldRunInfo
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.customactivity.AddCustomActivity
import com.zenrania.changers.domain.usecase.notification.MarkPromptAsRead
import com.zenrania.changers.domain.usecase.notification.ReadNewPrompts
import com.zenrania.changers.domain.usecase.onboarding.JoinTeamFromDeepLink
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.settings.ReadTrackingSources
import com.zenrania.changers.domain.usecase.settings.permissionDeniedOnceRoutine
import com.zenrania.changers.domain.usecase.settings.permissionDeniedWithCheckboxRoutine
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.changers.domain.usecase.statistics.ReadCharity
import com.zenrania.changers.domain.usecase.statistics.ReadCurrentUserStatistics
import com.zenrania.changers.domain.usecase.statistics.ReadOrganisationStatistics
import com.zenrania.changers.presentation.ExpandableFragment
import com.zenrania.changers.presentation.HomeFragment
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.manager.DataManager
import com.zenrania.changers.service.pushnotifications.PusherBeamsClient
import com.zenrania.changers.service.pushnotifications.PusherChannelsClient
import com.zenrania.changers.service.pushnotifications.PushDataListener
import com.zenrania.changers.service.pushnotifications.PushEvent
import com.zenrania.changers.service.stepcounter.StepCounterService
import com.zenrania.changers.service.sync.LastAdded
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.shared.stockcallbacks.UpToDateProfileCallback
import com.zenrania.changers.shared.utils.DataStoreUtil
import com.zenrania.changers.shared.utils.TextUtils
import com.zenrania.changers.tracking.service.TrackingService
import com.zenrania.changers.tracking.service.TrackingServiceStatus
import com.zenrania.changers.view.aboutWidget.AboutUsWidget
import com.zenrania.changers.view.activity.ActivitiesFragment
import com.zenrania.changers.view.badges.widget.BindingWidgetFragment
import com.zenrania.changers.view.challenge.ChallengeSettingsActivity
import com.zenrania.changers.view.challenge.InactiveSubscriptionBanner
import com.zenrania.changers.view.challenge.JoinCompanyChallengHomeWidget
import com.zenrania.changers.view.challenge.LeaveChallengeCallback
import com.zenrania.changers.view.challenge.barwidget.CurrentChallengeFragment
import com.zenrania.changers.view.challenge.leaderboard.LeaderboardActivity
import com.zenrania.changers.view.challenge.widget.BaseChallengeFragment
import com.zenrania.changers.view.customCategories.CustomCategoriesWidget
import com.zenrania.changers.view.customactivities.CustomActivityListActivity
import com.zenrania.changers.view.dailyStepGoals.DailyStepGoalFragment
import com.zenrania.changers.view.externalLink.ExternalLinkWidget
import com.zenrania.changers.view.habitbuilder.HabitBuilderDetailFragment
import com.zenrania.changers.view.habitbuilder.HabitBuilderFragment
import com.zenrania.changers.view.habitbuilder.HabitBuilderInfoFragment
import com.zenrania.changers.view.habitbuilder.HabitBuilderSettingsFragment
import com.zenrania.changers.view.homeOffice.HomeOfficeWidget
import com.zenrania.changers.view.invitefriends.InviteFriendsFragment
import com.zenrania.changers.view.manualentry.ManualEntryFragment
import com.zenrania.changers.view.manualentry.ManualEntryPresenter
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getDonationPrompt
import com.zenrania.changers.view.manualtracking.prompts.getFailedTreePlantingPrompt
import com.zenrania.changers.view.manualtracking.prompts.getTreePlantingPrompt
import com.zenrania.changers.view.newtracking.ManualTrackingWidgetFragment
import com.zenrania.changers.view.oldCommunity.AboutUserFragment
import com.zenrania.changers.view.oldCommunity.treeDrawableFor
import com.zenrania.changers.view.qrcode.CameraRequest
import com.zenrania.changers.view.qrcode.QrCodeFragment
import com.zenrania.changers.view.shared.DurationPickerDialog
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.TitleAndWebActivity
import com.zenrania.changers.view.shared.TopLevelFragment
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.shared.isConnected
import com.zenrania.changers.view.shared.setBgColor
import com.zenrania.changers.view.stepcounter.GoogleFitPromptActivity
import com.zenrania.changers.view.stepcounter.StepCounterPromptActivity
import com.zenrania.changers.view.tree.CashDonationWidget
import com.zenrania.changers.view.tree.TreeplantingWidget
import com.zenrania.changers.view.undefinedjourneys.UndefinedListActivity
import com.zenrania.changers.view.wheel.WheelFragment
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.messaging.SnackBarData
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.libraries.places.api.model.Place

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size

/**
 * Home tab activity that implements the listener interfaces of its widget and overlay fragments,
 * so they can call back into it for navigation, dismissal and reloads. Its state lives in fields
 * filled by asynchronous read callbacks, so code that builds widgets must run only after the
 * loaded flags are set or the polling limit is reached.
 */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity(),
    BaseChallengeFragment.Listener,
    InviteFriendsFragment.Listener,
    QrCodeFragment.Listener,
    DonationWidget.Listener,
    HabitBuilderFragment.Listener,
    HabitBuilderSettingsFragment.Listener,
    HabitBuilderInfoFragment.Listener,
    HabitBuilderDetailFragment.Listener,
    TreeplantingWidget.Listener,
    AboutUsWidget.Listener {

    companion object {
        /**
         * Builds the launch intent. loadArgs reads the flag back into showTreeInfo, and it does so
         * only in onCreate, so later onNewIntent deliveries do not change showTreeInfo.
         */
        fun newIntent(context: Context, showTreeInfo: Boolean = false) =
            Intent(context, HomeActivity::class.java).apply {
                putExtra(SHOW_TREE_INFO, showTreeInfo)
            }

        /**
         * Extra holding a bottom-navigation item id. handleNewIntent selects that item when the
         * value is non-zero; zero means no tab change.
         */
        const val TAB_TO_SHOW_ID = "TAB_TO_SHOW_ID"

        const val ACTIVITIES_FRAGMENT_ARGS_BUNDLE = "ACTIVITIES_FRAGMENT_ARGS_BUNDLE"

        private const val TAG = "HomeActivity"

        private const val SHOW_TREE_INFO = "SHOW_TREE_INFO"

        /**
         * Compared with UserPrompts.type in getuserPrompts; each matching prompt opens
         * RecognitionProgramIntro.
         */
        private const val VERIFY_COMPANY_ADDRESS = "verify_company_email"
    }

    /**
     * Cancelling and finishing a scan leave the same way, so in both cases the scanner is removed
     * and the bottom navigation comes back.
     */
    override fun onScanCancelled() {
        removeQrCodeFragment()
    }

    override fun onDoneScanning() {
        removeQrCodeFragment()
    }

    /**
     * Removes the scanner that goToQrcodeScanner, onInviteFriendsClicked or showScanQrCodeFragment
     * added under its class name, then pops the back-stack entry those transactions pushed. If no
     * fragment has that tag, nothing happens and the bottom navigation stays hidden.
     */
    private fun removeQrCodeFragment() {
        supportFragmentManager.findFragmentByTag(QrCodeFragment::class.simpleName)
            ?.let { qrScannerFragment ->
                supportFragmentManager.beginTransaction()
                    .remove(qrScannerFragment)
                    .runOnCommit {
                        // runOnCommit waits until the removal has been applied before showing the
                        // navigation bar again.
                        showBottomNav()
                    }
                    .commitAllowingStateLoss()
                // Pops the entry that the opening transaction added with addToBackStack, so the
                // back stack no longer holds the scanner's entry.
                supportFragmentManager.popBackStack()
            }
    }

    /**
     * Stylesheet class name handed to the superclass through getStatusBarClass.
     */
    private val statusBarClass: String = ".android-status-bar-home"
    override fun getStatusBarClass(): String = statusBarClass

    private val toolbarClass: String = ""
    override fun getToolbarClass(): String = toolbarClass

    /**
     * Assigned in setContentView. The bottom navigation, the toolbar logo and the confetti view
     * are all reached through it.
     */
    lateinit var binding: HomeActivityBinding

    /**
     * Every outcome, including failure, marks the charity as loaded, so a charity read never holds
     * back bindDataIfLoaded. On error, charity becomes null and addDonationWidget then adds
     * nothing.
     */
    private val readCharityCallback = object : ReadEntity.Callback<Charity?> {
        override fun onSuccess(entity: Charity?) {
            useResponse(entity)
        }

        // When a refresh fails, the cached charity is used instead, and that cached value may
        // itself be null.
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Charity?) {
            Logger.e(TAG, throwable)
            useResponse(cachedVersion)
        }

        override fun onError(throwable: Throwable) {
            Logger.e(TAG, throwable)
            useResponse(null)
        }

        private fun useResponse(entity: Charity?) {
            charity = entity
            isCharityLoaded = true
        }
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts. The result callback is empty, so granting or denying changes
     * nothing on this screen.
     */
    private val requestNotificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }

    /**
     * Called after each rebind. It returns without asking when the user has declined in app
     * preferences or the permission is already granted. When the system reports that a rationale
     * should be shown, it does not ask either, so the request is made only while no rationale is
     * pending.
     */
    private fun requestNotificationPermission() {
        if (prefs.declinedNotification ||
            ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        )
            return

        if (!shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
            requestNotificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * True when the build disables manual tracking or any loaded tracking status uses the
     * motion-tag source. Before the statuses load (null), manual entry counts as enabled.
     */
    private fun getShouldManualEntryBeDisabled(): Boolean =
        BuildConfig.ENABLE_MANUAL_TRACKING.not() ||
                trackingStatuses?.any { it.sourceId == TrackingSource.MOTION_TAG } ?: false

    /**
     * Acts once per change request. fetchTrackingSources(…, true) sets the flag, the status
     * callback calls here, and the flag is cleared first so repeated callbacks do nothing. It then
     * adds or removes the ManualEntryView widget so that its presence matches
     * getShouldManualEntryBeDisabled.
     */
    private fun handleTrackingSourceChange() {
        if (!hasTrackingSourceChanged) return
        hasTrackingSourceChanged = false
        val trans = supportFragmentManager.beginTransaction()
        val alreadyThere = supportFragmentManager.findFragmentByTag("ManualEntryView")
        if (getShouldManualEntryBeDisabled()) {
            if (alreadyThere != null) {
                trans.remove(alreadyThere)
            }
        } else {
            if (alreadyThere == null) {
                addManualEntry(trans)
            }
        }
        // Exceptions thrown by commit, such as one after the instance state has been saved, are
        // caught and ignored, and the widget set stays as it was.
        try {
            trans.commit()
        } catch (e: Exception) {
        }
    }

    /**
     * Opens a user's public profile sheet by turning the Profile into a Competitor. Missing
     * visibility flags count as false, and the third argument is passed as null.
     */
    override fun onOpenUserProfile(profile: Profile) {
        val user = profile.user
        AboutUserFragment.newInstance(
            Competitor(
                user.id,
                user.firstname,
                null,
                user.image,
                user.visible ?: false,
                PrivacySettings(
                    user.publicProfileVisible ?: false,
                    user.visible ?: false
                )
            )
        ).show(supportFragmentManager, AboutUserFragment::class.simpleName)
    }

    override fun teamInTeamTypeClicked(teamTypeId: Long) {
        startActivity(LeaderboardActivity.forTeamInTeamType(this, teamTypeId))
    }

    override fun onUserInOrganisationClicked() {
        startActivity(LeaderboardActivity.forUserInOrganisation(this))
    }

    /**
     * Last count shown on the undefined-journeys badge, written by updateUndefined.
     */
    private var undefinedJourneys = 0
    /**
     * Set by bindTrackingService and cleared on disconnect. unbindTrackingService checks it to
     * decide whether to call unbindService.
     */
    private var serviceBound = false
    private var qrcodeIcon: ImageView? = null
    private var charity: Charity? = null
    private var profile: Profile? = null
    private var trackingStatuses: List<TrackingStatus>? = null
    /**
     * isCharityLoaded, isChallengeLoaded and isTrackingStatusesLoaded, together with a non-null
     * profile, are what allDataIsLoaded waits for. refreshData clears these flags before each
     * round of reads.
     */
    private var isCharityLoaded = false
    private var isChallengeLoaded = false
    private var isTrackingStatusesLoaded = false
    /**
     * Set by fetchTrackingSources and used up once by handleTrackingSourceChange.
     */
    private var hasTrackingSourceChanged = false
    private var currentChallenge: Challenge? = null
    /**
     * Set from the launch intent by loadArgs and cleared when the tree info page opens.
     */
    private var showTreeInfo = false
    /**
     * Set when the service connects and cleared on disconnect. It stays null while manual tracking
     * is off, because the service is not bound then.
     */
    private var trackingService: TrackingService? = null
    private var notifBoy: View? = null
    private var notifCount: TextView? = null
    protected var actionNotificationsMenuItem: MenuItem? = null
    protected var actionNotificationsIcon: ImageView? = null
    protected var actionNotificationsBadge: TextView? = null

    /**
     * Stored by readAwrCallback. allDataIsLoaded does not check isAwrLoaded, so widgets can bind
     * before this read finishes.
     */
    private var allianzWorldRunInfo: AllianzWorldRunInfo? = null
    private var isAwrLoaded = false
    private val readAwrCallback = object :
        ReadEntity.Callback<AllianzWorldRunInfo> {
        override fun onSuccess(entity: AllianzWorldRunInfo) {
            useInfo(entity)
        }

        // A failure clears any earlier info but still marks the read as finished.
        override fun onError(throwable: Throwable) {
            Logger.e(TAG, throwable)
            allianzWorldRunInfo = null
            isAwrLoaded = true
        }

        override fun onCannotRefresh(
            throwable: Throwable,
            cachedVersion: AllianzWorldRunInfo
        ) {
            useInfo(cachedVersion)
        }

        private fun useInfo(info: AllianzWorldRunInfo) {
            allianzWorldRunInfo = info
            isAwrLoaded = true
        }
    }

    /**
     * Keeps the first challenge whose current flag is true. An empty list, or one with no current
     * challenge, leaves currentChallenge null, and addChallengeWidget then adds nothing.
     */
    private val readCurrentChallengeCallback = ReadEntityCallback<List<Challenge>> { challenges ->
        val current = challenges.find { it.current == true }
        currentChallenge = current
        isChallengeLoaded = true
    }

    /**
     * Stores the statuses, marks them loaded and then applies any pending manual-entry change, so
     * handleTrackingSourceChange always sees the new list.
     */
    private val readTrackingStatusCallback = ReadEntityCallback<List<TrackingStatus>> {
        trackingStatuses = it
        isTrackingStatusesLoaded = true
        handleTrackingSourceChange()
    }

    internal val viewModel by viewModels<HomeViewModel>()
    internal val habitViewModel by viewModels<HabitsViewModel>()
    private val dailyGoalVm by viewModels<DailyStepGoalViewModel>()

    /**
     * Polling-round counter shared by all refreshes. bindDataIfLoaded compares it with 100, and
     * this class only ever increments it.
     */
    var bindingRetryCount = 0

    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        // Clearing serviceBound means onStop skips unbindService for this connection.
        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.logIfDebug(Logger.tag(this@HomeActivity), "Service disconnected")
            serviceBound = false
            trackingService = null
        }

        // If manual tracking was active and the service reports INTERRUPTED, the stored activity
        // type is read from prefs and the tracking screen reopens through the same permission
        // check used for a new start.
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            Logger.logIfDebug(Logger.tag(this@HomeActivity), "Service connected")
            trackingService = (binder as? TrackingService.TrackingServiceBinder)?.getService()
            if (prefs.isManualTracking && (trackingService?.status == TrackingServiceStatus.INTERRUPTED)) {
                val type = TransactionType.fromCode(prefs.manualTrackingActivity)!!
                checkPermissionAndGoToTrackingActivity(type)
            }
            serviceBound = true
        }
    }

    /**
     * Set only by addManualEntry. The setManualEntryFrom and setManualEntryTo methods throw if
     * they run before that widget has been added.
     */
    private lateinit var manualEntryView: ManualEntryFragment
    internal lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Refers to the same view as scrollView. It is kept nullable and filled with the solid colour
     * that continues the header gradient.
     */
    private var container: View? = null
    private lateinit var headerImage: ImageView
    private lateinit var containerBackground: ImageView
    private lateinit var organisationTextView: TextView
    private lateinit var infoIcon: View
    private lateinit var headerLayout: View
    private lateinit var appBarLayout: View
    private lateinit var coordinatorLayout: CoordinatorLayout
    internal lateinit var widgetContainer: LinearLayoutCompat
    private lateinit var scrollView: NestedScrollView
    /**
     * Set by addWheel and checked by addExternalLinkWidget.
     */
    private var isTheWheelAdded = false
    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Built once per activity and reused by every refreshUndefinedJourneys call.
     */
    private val undefinedCountRepo = RepositoryFactory.createUndefinedJourneyCountRepository()

    /**
     * The forced statistics reads of refreshUserAndOrgStats store the new values; the widgets
     * show them on their next bind.
     */
    private val refreshUserStatsCallback: (UserStatistics) -> Unit = {
        Logger.logIfDebug(TAG, "User statistics refreshed. $it")
    }

    private val refreshOrgStatsCallback: (OrganisationStatistics) -> Unit = {
        Logger.logIfDebug(TAG, "Organisation statistics refreshed. $it")
    }

    /**
     * Refreshes all data when a "UnitSettingsChanged" local broadcast arrives. It is registered
     * only between onStart and onStop, so broadcasts sent while the screen is stopped are not
     * received.
     */
    private val unitChangeReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshData()
        }
    }

    /**
     * Scrolls so the top of an expanding widget sits one card margin below the visible top.
     * Example: a widget at top 840 px with a 16 px card margin scrolls to y = 824.
     */
    private val expandListener = object : ExpandableFragment.ExpandedChangedListener {
        override fun onExpand(expandable: ExpandableFragment) {
            if (isFinishing) return
            Logger.logIfDebug("HomeActivity", "SCROLL TO: ${expandable.view?.top}")
            expandable.view?.top?.let {
                scrollView.smoothScrollTo(
                    0,
                    it - resources.getDimension(R.dimen.card_margin).toInt()
                )
            }
        }
    }

    /**
     * Both helpers are built with this activity and live as long as it does.
     */
    private val homeOfficeListener = HomeOfficeListener(this)
    private val addActivityCallback = ActivityCreatedCallback(this)

    /**
     * refreshing drops refreshData calls that arrive within about 30 ms of an earlier one.
     * alreadyBindingData stops a second rebind from starting while it is set.
     */
    val refreshing = AtomicBoolean(false)
    val alreadyBindingData = AtomicBoolean(false)

    private val joinChallengeListener = object : JoinCompanyChallengHomeWidget.Listener {
        override fun joinChallenge() {
            startActivity(ChallengeSettingsActivity.newIntent(this@HomeActivity))
        }

        // Stores the dismissal time, which addJoinChallengeWidget uses to hide the widget for a
        // day. It then removes the widget now and drops it from homeFragments, so the next bind
        // does not remove it again.
        override fun onJoinChallegeDismissed() {
            prefs.joinCompanyView = System.currentTimeMillis()
            try {
                supportFragmentManager.findFragmentByTag("joinChallenge")?.let {
                    supportFragmentManager.beginTransaction()
                        .remove(it)
                        .commitAllowingStateLoss()
                    homeFragments.remove(it as? HomeFragment)
                }
            } catch (t: Throwable) {
                Logger.e(TAG, t)
            }
        }
    }

    private val manualTrackingListener = object : ManualTrackingWidgetFragment.Listener {
        override fun goToManualTrackScreen(activityType: TransactionType) {
            checkPermissionAndGoToTrackingActivity(activityType)
        }
    }

    /**
     * The view model is attached before setContentView, so the layout's bindings have it from the
     * start.
     */
    override fun setContentView() {
        binding = HomeActivityBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        setContentView(binding.root)
    }

    /**
     * Order matters. findViews must run before setupListeners, setAppBarBackgroundTree and
     * refreshData, which use the lateinit views it assigns. resetPickersState clears the flag that
     * onStart checks, so a picker state left from an earlier session cannot make onStart skip its
     * work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // launchWhenCreated suspends this collection whenever the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated { collectLastLotteryResults() }
        loadArgs()
        findViews()
        resetPickersState()
        setupListeners()
        setAppBarBackgroundTree()
        invalidateOptionsMenu()
        getuserPrompts()
        DataManager.checkAndCleanupDatabase()
        StepCounterService.setupService(this)
        // Only a fresh creation handles the intent, so recreation after a configuration change
        // does not repeat the tab switch.
        if (savedInstanceState == null) {
            handleNewIntent()
        }
        // Shows the spinner at once. refreshData(true) asks for a forced server refresh, which it
        // applies only when online.
        swipeRefresh.isRefreshing = true
        refreshData(true)
    }

    /**
     * setIntent makes the reads in handleNewIntent see this new intent instead of the one that
     * created the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)
            handleNewIntent()
        }
    }

    /**
     * The tab change is posted so it runs after the navigation view is laid out. Example: a
     * TAB_TO_SHOW_ID holding a nav item id selects that item. With no such extra and a data path
     * of /garmin, the "more" tab is selected. Any other path changes nothing.
     */
    private fun handleNewIntent() {
        val showId = intent.getIntExtra(TAB_TO_SHOW_ID, 0)
        val data = intent.data

        if (showId != 0)
            binding.bottomNavView.post { binding.bottomNavView.selectedItemId = showId }
        else if (data != null && data.path in listOf("/fitbit", "/misfit", "/garmin", "/runtastic")) {
            binding.bottomNavView.post { binding.bottomNavView.selectedItemId = R.id.bottomnav_more }
        }
    }

    /**
     * Confetti falls from a line across the top edge for two seconds at 25 pieces per second,
     * about 50 pieces in all.
     */
    private fun celebrate() {
        val party = Party(
            angle = 90,
            spread = 100,
            speed = 5f,
            maxSpeed = 15f,
            damping = 0.95f,
            size = listOf(Size(30, 5f)),
            shapes = listOf(Shape.DrawableShape(ContextCompat.getDrawable(this, R.drawable.confetti)!!, false)),
            emitter = Emitter(2L, TimeUnit.SECONDS).perSecond(25),
            position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)),
            rotation = Rotation.disabled()
        )
        binding.konfettiView.start(party)
    }

    /**
     * Reads unseen prompts. Every prompt whose type equals VERIFY_COMPANY_ADDRESS starts
     * RecognitionProgramIntro once, so two such prompts start it twice. A non-empty list is then
     * marked as read in one call.
     */
    private fun getuserPrompts() {
        val callBack = ReadEntityCallback<List<UserPrompts>> {
            it.forEach { row ->
                if (row.type == VERIFY_COMPANY_ADDRESS)
                    startActivity(Intent(this, RecognitionProgramIntro::class.java))
            }
            if (it.isNotEmpty()) callSeen(it)
        }
        ReadNewPrompts(
            callBack,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            RepositoryFactory.createUserPromptsRepository(),
            LastSynced,
            LastFailure
        ).perform()
    }

    /**
     * Marks the given prompts as read on the server through PromptsWebApi, and CallSeenCallback
     * receives the outcome.
     */
    private fun callSeen(prompts: List<UserPrompts>) {
        MarkPromptAsRead(
            CallSeenCallback(),
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            prompts,
            PromptsWebApi(WebClient.forSst, AuthStorageService)
        ).perform()
    }

    private fun loadArgs() {
        // A missing intent or missing extras give false.
        showTreeInfo = intent?.extras?.getBoolean(SHOW_TREE_INFO, false) ?: false
    }

    private fun resetPickersState() {
        // Cleared on each creation so that an unfinished location-picking flow does not make
        // onStart skip analytics, service binding and deep-link handling.
        prefs.isPickingLocation = false
    }

    /**
     * Pull-to-refresh always asks for a forced refresh. The QR icon is shown and tinted only when
     * the build enables the scanner. Both undefined-journey views open the same list, and the
     * daily-goal observer celebrates only when canCelebrate allows it.
     */
    private fun setupListeners() {
        swipeRefresh.setOnRefreshListener {
            refreshData(true)
        }
        if (BuildConfig.ENABLE_QRCODE_SCANNER) {
            qrcodeIcon?.setOnClickListener {
                goToQrcodeScanner()
            }
            qrcodeIcon?.visibility = View.VISIBLE
            qrcodeIcon?.drawable?.setTint(
                ContextCompat.getColor(this, R.color.text_color)
            )
        } else {
            qrcodeIcon?.visibility = View.GONE
        }
        // The list is not started while the activity is finishing.
        val undefinedIconListener = {
            if (!isFinishing)
                startActivity(UndefinedListActivity.newIntent(this))
        }
        notifCount?.setOnClickListener { undefinedIconListener() }
        notifBoy?.setOnClickListener { undefinedIconListener() }
        dailyGoalVm.goalMet.observe(this) {
            if (it && canCelebrate()) {
                celebrate()
            }
        }
    }

    /**
     * Compares local calendar days as yyyy-MM-dd strings and records the current time only when it
     * returns true. So the first goal met on a given day celebrates, and later ones that day do
     * not. Because of this side effect, call it only when a celebration will follow.
     */
    private fun canCelebrate(): Boolean {
        return if (
            getDateFromLong(prefs.celebratedLast) != getDateFromLong(System.currentTimeMillis())
        ) {
            prefs.celebratedLast = System.currentTimeMillis()
            true
        } else {
            false
        }
    }

    private fun getDateFromLong(long: Long): String {
        val date = Date(long)
        // Uses the default locale and time zone, so day boundaries follow the device clock.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(date)
    }

    private fun findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout)
        // container and scrollView are looked up from the same view id.
        container = findViewById(R.id.homeActivity_scrollView)
        scrollView = findViewById(R.id.homeActivity_scrollView)
        organisationTextView = findViewById(R.id.homeActivity_donationCountTrees)
        infoIcon = findViewById(R.id.home_donationFragment_info)
        headerLayout = findViewById(R.id.homeActivity_headerLayout)
        appBarLayout = findViewById(R.id.homeActivity_appBarLayout)
        headerImage = findViewById(R.id.homeActivity_headerImage)
        widgetContainer = findViewById(R.id.homeActivity_widgetContainer)
        containerBackground = findViewById(R.id.homeActivity_container_background)
        qrcodeIcon = findViewById(R.id.toolbar_qrcode)
        swipeRefresh = findViewById(R.id.homeActivity_swipeRefresh)
        // The spinner stops at twice the home toolbar height. For a 56 px toolbar, it stops 112 px
        // from the top.
        swipeRefresh.setProgressViewOffset(
            false,
            0,
            resources.getDimensionPixelSize(R.dimen.toolbar_size_home) * 2
        )
        // The badge views live inside the toolbar icon. If that icon is absent, both stay null and
        // updateUndefined skips them.
        findViewById<View>(R.id.toolbar_undefinedIcon)?.apply {
            notifCount = findViewById(R.id.notif_count)
            notifBoy = findViewById(R.id.notif_boy)
        }
        // Starts with the badge hidden until a count arrives.
        updateUndefined(0)
    }

    /**
     * The receiver is registered before the picking-location early return, so onStop, which always
     * unregisters it, has a matching registration.
     */
    override fun onStart() {
        super.onStart()
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(
            unitChangeReciever,
            IntentFilter("UnitSettingsChanged")
        )
        if (prefs.isPickingLocation) return
        analyticsService.sendScreenName("home")
        bindTrackingService()
        // Reads a saved deep link. team_id and referral_action come from query parameters, and the
        // referee is the last path segment. Example: path segments [invite, abc] with team_id=7
        // give referee "abc" and team "7". A link with no path segments makes last() throw, and
        // the exception is only printed.
        if (!prefs.deepLink.isNullOrEmpty()) {
            try {
                val deepLink = Uri.parse(prefs.deepLink)
                val teamId = deepLink.getQueryParameter("team_id")
                val action = deepLink.getQueryParameter("referral_action")
                val referee = deepLink.pathSegments.last()
                handleTeamInvite(teamId, action, referee)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A stored referee id is handled separately, so when both values are set, two join
        // requests run.
        if (!prefs.refereeId.isNullOrEmpty()) {
            try {
                handleTeamInvite(null, null, prefs.refereeId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Sends the join request. On success, the team-limit and team-not-found codes are reported as
     * errors, but the rest still runs: the team id goes through LeaveChallengeCallback with a
     * profile callback, both saved values are cleared, the joined prompt is shown and data
     * refreshes. On error only deepLink is cleared, so a saved refereeId is tried again on the
     * next onStart.
     */
    private fun handleTeamInvite(teamId: String?, action: String?, referee: String?) {
        val callback = object : JoinTeamFromDeepLink.Callback {
            override fun onSuccess(res: ReferralResponse) {
                if (
                    res?.referral_action?.failed_status == ApiError.TEAM_LIMIT_REACHED.code
                ) {
                    ErrorReportService.report(
                        AppError(
                            translation.tr(R.string.referral_team_limit_exceeded)
                        )
                    )
                } else if (res?.referral_action?.failed_status == ApiError.TEAM_NOT_FOUND.code) {
                    ErrorReportService.report(
                        AppError(
                            translation.tr(R.string.referral_team_not_found)
                        )
                    )
                }
                // Calls the leave-challenge callback's success path directly with the team id and
                // wraps a profile callback for what follows.
                val callback = UpToDateProfileCallback(
                    TeamInviteOnSuccessAction
                )
                LeaveChallengeCallback(
                    callback
                ).onSuccess(teamId ?: "")

                prefs.deepLink = ""
                prefs.refereeId = ""
                // Missing team or organisation names become empty text in the prompt.
                val teamName = res?.referral_action?.team?.name.orEmpty()
                val orgaName = res?.referral_action?.organisation?.organisationName.orEmpty()
                showTeamJoinedPrompt(teamName, orgaName)
                refreshData(true)
            }

            override fun onError(throwable: Throwable) {
                val callback = UpToDateProfileCallback(
                    TeamInviteOnErrorAction
                )
                val leaveChallengeCallback = LeaveChallengeCallback(
                    callback
                )
                leaveChallengeCallback.onSuccess(teamId ?: "")
                prefs.deepLink = ""
                refreshData(true)
            }
        }
        JoinTeamFromDeepLink(
            callback,
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            JoinTeamFromDeepLinkWebApi(WebClient.forSst, AuthStorageService),
            teamId,
            referee,
            action
        ).perform()
    }

    /**
     * Replaces the coordinator's fragment content with the prompt and adds it to the back stack.
     * The prompt's close action shows the navigation bar again and pops that entry.
     */
    private fun showTeamJoinedPrompt(teamName: String, orgaName: String) {
        val prompt = TeamJoinedPrompt(orgaName, teamName) {
            showBottomNav()
            supportFragmentManager.popBackStack()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.coordinatorLayout, prompt)
            .addToBackStack(null)
            .commitAllowingStateLoss()

        hideBottomNav()
    }

    /**
     * Listener callback that forces a full refresh.
     */
    override fun reload() {
        refreshData(true)
    }

    /**
     * Picks the home item id of the bottom navigation, which differs by build flavor.
     */
    override fun selectedNavItem(): Int {
        return if (BuildUtils.isBielefeld()) R.id.bielefeld_bottomnav_home
        else R.id.bottomnav_home
    }

    /**
     * Does nothing more while the QR scanner's camera request is pending. Only the first result is
     * checked. A grant with a request code in 529..532 opens cycling tracking, one in 273..276
     * opens walking tracking, and any other grant does nothing. On denial, a pending location
     * rationale runs the denied-once routine; otherwise, if location is still not granted, the
     * checkbox-denial routine runs.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (CameraRequest.requested) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode in 529..532) {
                startManualTrackActivity(TransactionType.ACTIVITY_CYCLING)
            } else if (requestCode in 273..276) {
                startManualTrackActivity(TransactionType.ACTIVITY_WALKING)
            }
        } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionDeniedOnce()
        } else if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionDeniedWithCheckbox()
        }
    }

    /**
     * A new listener is built for each ManualEntryFragment. Its submit always forces, which skips
     * the five-minute limit in submitJourneys. A public-transport filter also includes
     * long-distance public transport, and a null filter gives an empty list.
     */
    private fun manualEntryListener() = object : ManualEntryPresenter.IManualEntryView.Listener {
        override fun submitJourneys() {
            submitJourneys(true)
        }

        override fun goToActivities(filter: TransactionType?) {
            val filters = if (filter == TransactionType.ACTIVITY_PUBLIC_TRANSPORT)
                listOfNotNull(
                    TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT,
                    filter
                ) else listOfNotNull(filter)
            startActivity(
                ActivitiesFragment.newIntent(
                    this@HomeActivity,
                    filters,
                    listOf(),
                    false,
                    false,
                    false,
                    false
                )
            )
        }
    }

    /**
     * These four setters pass picker results to the manual entry widget and require that
     * addManualEntry has already run in this activity.
     */
    fun setManualEntryFrom(place: Place) {
        manualEntryView.setFrom(place)
    }

    fun setManualEntryFrom(airport: Airport) {
        manualEntryView.setFrom(airport)
    }

    fun setManualEntryTo(place: Place) {
        manualEntryView.setTo(place)
    }

    fun setManualEntryTo(airport: Airport) {
        manualEntryView.setTo(airport)
    }

    /**
     * Allows at most one submission per five minutes unless forced. Example: a submission 120 000
     * ms ago logs (300 000 − 120 000) / 1000 = 180 seconds and submits nothing. The routine runs
     * on the IO dispatcher inside lifecycleScope, so it is cancelled if the activity is destroyed.
     */
    fun submitJourneys(force: Boolean = false) {
        val lastSubmission = System.currentTimeMillis() - LastSynced.get("forDataSubmission")
        if (!force && lastSubmission <= TimeUnit.MINUTES.toMillis(5)) {
            Logger.logIfDebug(
                Logger.tag(this),
                "Will not submit data at this time. Next in\n" +
                        TimeUnit.MINUTES.toMillis(5).minus(lastSubmission)
                            .div(1000) + " seconds"
            )
            return
        }
        lifecycleScope.launch(Dispatchers.IO) { submitJourneysRoutine() }
    }

    // region wheel

    private fun wheelListener() = object : WheelFragment.Listener {
        override fun goToQrcodeScanner() = this@HomeActivity.goToQrcodeScanner()

        override fun goToManualTrackScreen(activityType: TransactionType) {
            checkPermissionAndGoToTrackingActivity(activityType)
        }

        override fun goToCustomActivities(category: CustomActivityCategory) {
            startActivityForResult(
                CustomActivityListActivity.newIntent(this@HomeActivity, category),
                CustomActivityListActivity.ACTIVITY_CODE
            )
        }

        // Switches tabs by selecting the statistics item, so the change goes through the
        // navigation view's own selection handling.
        override fun goToStatistics() {
            binding.bottomNavView.selectedItemId = R.id.bottomnav_statistics
        }

        override fun showNoActiveChallengeError() {
            ErrorReportService.report(
                AppError(
                    translation.tr(R.string.youCantAddActivitiesYet),
                    translation.tr(R.string.yourChallengeHaventStarted)
                )
            )
        }

        override fun goToFilteredActivities(activityType: TransactionType) {
            val filters = if (activityType == TransactionType.ACTIVITY_PUBLIC_TRANSPORT)
                listOf(
                    activityType,
                    TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT
                ) else listOf(activityType)
            startActivity(
                ActivitiesFragment.newIntent(
                    this@HomeActivity,
                    filters, listOf(),
                    false, false, false, false
                )
            )
        }

        // Each prompt is started for a result under its own request code, and opening either one
        // marks the switch-tracking-source prompt as shown.
        override fun goToStepCounterPrompt() {
            val intent = Intent(this@HomeActivity, StepCounterPromptActivity::class.java)
            startActivityForResult(intent, 5992)
            prefs.switchTrackingSourceShown = true
        }

        override fun goToGoogleFitPrompt() {
            val intent = Intent(this@HomeActivity, GoogleFitPromptActivity::class.java)
            startActivityForResult(
                intent,
                5993
            )
            prefs.switchTrackingSourceShown = true
        }

        override fun showCategoryNotAvailableMessage() {
            showMessage(
                SnackBarData(
                    translation.tr(R.string.category_not_available_title),
                    translation.tr(R.string.category_not_available_content)
                )
            )
        }
    }

    /**
     * Adds the scanner over the coordinator content instead of replacing it, so the home widgets
     * stay underneath. The class-name tag lets removeQrCodeFragment find it.
     */
    private fun goToQrcodeScanner() {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.coordinatorLayout, QrCodeFragment.newInstance(
                    0
                ), QrCodeFragment::class.simpleName
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
        hideBottomNav()
    }

    // endregion

    // region add widgets

    private var homeFragments = mutableListOf<HomeFragment>()

    /**
     * Each add...Widget method adds at most one fragment to the given transaction and returns
     * whether it did. Added fragments are recorded in homeFragments so the next bind removes them.
     * This one needs organisation support, a current challenge, and a phase other than pause.
     */
    fun addChallengeWidget(transaction: FragmentTransaction): Boolean {
        if (!BuildConfig.SUPPORTS_ORGANISATIONS) return false
        val challenge = currentChallenge ?: return false
        if (challenge.stateId == ChallengePhase.PAUSE.code) return false
        val challengeFragment = CurrentChallengeFragment()
        challengeFragment.expandListener = expandListener
        transaction.add(R.id.homeActivity_widgetContainer, challengeFragment, "ChallengeView")
        homeFragments.add(challengeFragment)
        return true
    }

    /**
     * Always added, with no expand listener.
     */
    fun addAchievedBadgesWidget(transaction: FragmentTransaction): Boolean {
        val achievedBadgeWidget = BindingWidgetFragment()
        transaction.add(R.id.homeActivity_widgetContainer, achievedBadgeWidget, "userBadges")
        homeFragments.add(achievedBadgeWidget)
        return true
    }

    fun addHomeOfficeWidget(transaction: FragmentTransaction): Boolean {
        val homeOffice = HomeOfficeWidget()
        homeOffice.expandListener = expandListener
        homeOffice.listener = homeOfficeListener
        transaction.add(R.id.homeActivity_widgetContainer, homeOffice, "HomeOffice")
        homeFragments.add(homeOffice)
        return true
    }

    /**
     * Opens the cash or the tree info page. Only a project with a description opens anything.
     */
    override fun onDonationInfoClicked(charity: Charity) {
        if (charity.isCash) {
            onCashDonationInfoClicked(charity.donation)
        } else {
            onTreePlantingInfoClicked(charity.treePlanting)
        }
    }

    /**
     * Settings and info are added over the coordinator on the back stack and tagged with their
     * class names, which onHabitSettingsClosed and onHabitInfoClosed use to find them.
     */
    override fun onHabitSettingsClicked() {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.coordinatorLayout, HabitBuilderSettingsFragment(),
                HabitBuilderSettingsFragment::class.simpleName
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()

        hideBottomNav()
    }

    override fun onHabitInfoClicked() {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.coordinatorLayout, HabitBuilderInfoFragment(),
                HabitBuilderInfoFragment::class.simpleName
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
        hideBottomNav()
    }

    /**
     * Reloads habits first and then opens the detail screen. Unlike settings and info, this is a
     * replace, so other fragments added directly to the coordinator, such as an open settings
     * screen, are removed.
     */
    override fun onHabitItemClicked(habit: HabitBuilder) {
        habitViewModel.loadHabits()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.coordinatorLayout, HabitBuilderDetailFragment.newInstance(habit),
                HabitBuilderDetailFragment::class.simpleName
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
        hideBottomNav()
    }

    /**
     * The habit being completed and its position. They are set before the picker opens, so the
     * result handler and callAddCustomActivity can read them later.
     */
    lateinit var spec: CustomActivitySpec
    internal var habitPosition: Int? = null

    override fun onHabitCompleted(spec: CustomActivitySpec, position: Int) {
        this.spec = spec
        habitPosition = position
        // Habits that allow a duration first ask for minutes, between 1 and 6000 (100 × 60). The
        // chosen value is converted to seconds, so 45 minutes becomes 2700. Other habits are added
        // at once with no duration.
        if (spec.allowDuration == true) {
            val pickerDialog =
                DurationPickerDialog.newInstance(
                    spec.name ?: "",
                    translation.tr(R.string.activity_picker_how_long),
                    translation.tr(R.string.manual_entry_add_button),
                    1,
                    100 * 60
                )
            // Registering again under the same key replaces the earlier listener, so only the
            // latest habit gets the result. The listener is bound to this activity's lifecycle.
            supportFragmentManager.setFragmentResultListener(
                "duration_picker_request",
                this
            ) { _, bundle ->
                bundle.getInt("duration_picker_minutes").let {
                    callAddCustomActivity(TimeUnit.MINUTES.toSeconds(it.toLong()))
                }
            }
            pickerDialog.show(supportFragmentManager, "DurationPickerDialog")
        } else {
            callAddCustomActivity(null)
        }
    }

    /**
     * Reads spec, which must already have been set by onHabitCompleted. The outcome goes to
     * addActivityCallback.
     */
    private fun callAddCustomActivity(durationSeconds: Long?) {
        AddCustomActivity(
            spec,
            RepositoryFactory.createTransactionsRepository(),
            lifecycleScope,
            CoroutineScope(Dispatchers.IO),
            LastAdded,
            addActivityCallback,
            durationSeconds
        ).perform()
    }

    internal fun refreshUserAndOrgStats() {
        ReadCurrentUserStatistics(
            ReadEntityCallback(
                refreshUserStatsCallback
            ),
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            userStatisticsRepository,
            LastSynced, LastFailure, true
        ).perform()
        ReadOrganisationStatistics(
            ReadEntityCallback(
                refreshOrgStatsCallback
            ),
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            organisationStatisticsRepository,
            LastSynced, LastFailure, true
        ).perform()
    }

    /**
     * Removes the settings screen if it is present, shows the navigation bar after the commit and
     * pops its back-stack entry. Habits are reloaded whether or not the screen was found.
     */
    override fun onHabitSettingsClosed() {
        supportFragmentManager.findFragmentByTag(HabitBuilderSettingsFragment::class.simpleName)
            ?.let { habitBuilderSettings ->
                supportFragmentManager.beginTransaction()
                    .remove(habitBuilderSettings)
                    .runOnCommit { showBottomNav() }
                    .commitAllowingStateLoss()
                supportFragmentManager.popBackStack()
            }
        habitViewModel.loadHabits()
    }

    /**
     * Same removal as for settings, but habits are not reloaded.
     */
    override fun onHabitInfoClosed() {
        supportFragmentManager.findFragmentByTag(HabitBuilderInfoFragment::class.simpleName)
            ?.let { habitBuilderInfo ->
                supportFragmentManager.beginTransaction()
                    .remove(habitBuilderInfo)
                    .runOnCommit { showBottomNav() }
                    .commitAllowingStateLoss()
                supportFragmentManager.popBackStack()
            }
    }

    /**
     * Opens the project's description as a page titled with the project name. Without a
     * description nothing opens and showTreeInfo stays set.
     */
    private fun onTreePlantingInfoClicked(treePlanting: TreePlanting?) {
        treePlanting?.project?.description?.also { description ->
            val html = ViewUtils.completeHtmlFrom(description)
            analyticsService.sendScreenName("rewards.trees.info")
            startActivity(
                TitleAndWebActivity.forRawContent(
                    this,
                    treePlanting.project?.name ?: "",
                    html
                )
            )
            showTreeInfo = false
        }
    }

    /**
     * Works like the tree info page and sends the same analytics screen name, but leaves
     * showTreeInfo unchanged.
     */
    private fun onCashDonationInfoClicked(donation: Donation?) {
        donation?.project?.description?.also { description ->
            val html = ViewUtils.completeHtmlFrom(description)
            analyticsService.sendScreenName("rewards.trees.info")
            startActivity(
                TitleAndWebActivity.forRawContent(
                    this,
                    donation.project?.name ?: "",
                    html
                )
            )
        }
    }

    /**
     * Returns false without changes while the activity is ending or before a charity has loaded.
     * Tree charities get the tree widget and header. Cash charities get the donation widget, an
     * animated progress line and the cash header. Any other charity only themes the header with
     * the user's tree count, and returns false because no widget is added.
     */
    fun addDonationWidget(transaction: FragmentTransaction): Boolean {
        if (isFinishing || isDestroyed) return false
        val charity = this.charity ?: return false

        if (charity.isTree) {
            setAppBarBackgroundTree()
            setTreeHeaderBackground()
            try {
                // Stylesheet lookups can throw when entries are missing, and the fallback uses
                // bundled resources.
                setTreeBackground(".gradient-tree")
            } catch (t: Throwable) {
                setDefaultTreeBackground()
            }

            // Fractional counts are truncated, so 3.9 trees pick the drawable for 3.
            val trees = charity.treePlanting?.user?.trees?.toInt() ?: 0
            organisationTextView.visibility = View.GONE
            val resource = this.treeDrawableFor(trees)
            headerImage.context.imageLoader.enqueue(
                ImageRequest.Builder(headerImage.context)
                    .data(resource)
                    .crossfade(true)
                    .target(headerImage)
                    .build()
            )
            val treeWidget = TreeplantingWidget()
            transaction.add(R.id.homeActivity_widgetContainer, treeWidget, "treePlantingWidget")
            // The runnable runs when the transaction commits, after the widget is in the fragment
            // manager.
            transaction.runOnCommit(TreeplantingWidgetListener(treeWidget, this, transaction))
            homeFragments.add(treeWidget)
            return true
        } else if (charity.isCash) {
            try {
                setDonationBackground(".gradient-donation")
            } catch (t: Throwable) {
               setDefaultDonationBackground()
            }
            val donationWidget = CashDonationWidget.newInstance()
            transaction.add(
                R.id.homeActivity_widgetContainer,
                donationWidget,
                "DonationWidget"
            )
            transaction.runOnCommit(CashDonationWidgetListener(donationWidget, this, transaction))
            homeFragments.add(donationWidget)
            // The info icon opens the page for the charity captured at this bind, not for one
            // loaded by a later refresh.
            infoIcon.setOnClickListener { onDonationInfoClicked(charity) }

            // One flavor uses the tree background colour for cash and its own header images.
            val backgroundColor =
                if (BuildUtils.isBielefeld())
                    R.color.homeactivity_background_trees
                else
                    R.color.homeactivity_background_cash

            if (BuildUtils.isBielefeld())
                containerBackground.setImageResource(R.drawable.bielefeld_home_header_bottom)

            if (BuildUtils.isBielefeld()) {
                appBarLayout.setBgColor(backgroundColor)
            } else {
                setAppBarBackgroundDonation()
            }

            val companyDonation = TextUtils.orgUnitFrom(charity).toFloat()
            val maxDonation = TextUtils.maxAmountFrom(charity).toFloat()
            // Progress is capped at the maximum. Example: 1200 donated against a maximum of 1000
            // animates from 0 to 1000 over one second and ends at "1000 out of 1000".
            val donation = if (companyDonation >= maxDonation) maxDonation else companyDonation
            val currency = TextUtils.currencyFrom(charity)

            ValueAnimator.ofFloat(0f, donation).apply {
                addUpdateListener { valueAnimator ->
                    Applanga.setText(
                        organisationTextView,
                        donationProgressText(
                            valueAnimator.animatedValue as Float,
                            maxDonation,
                            currency
                        )
                    )
                }
                duration = 1000
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }

            if (BuildUtils.isPSD())
                headerLayout.setBgColor(R.color.white)

            val resource =
                if (BuildUtils.isBielefeld())
                    R.drawable.bielefeld_home_header_top
                else
                    R.drawable.cashdonation_header

            headerImage.context.imageLoader.enqueue(
                ImageRequest.Builder(headerImage.context)
                    .data(resource)
                    .crossfade(true)
                    .target(headerImage)
                    .build()
            )
            return true
        } else {
            setAppBarBackgroundTree()
            setTreeHeaderBackground()
            // Here the count stays a Double and is truncated only for display and for picking the
            // drawable. A count of 0 hides the text.
            val trees = charity.treePlanting?.user?.trees ?: 0.0
            val resource = this.treeDrawableFor(trees.toInt())
            headerImage.context.imageLoader.enqueue(
                ImageRequest.Builder(headerImage.context)
                    .data(resource)
                    .crossfade(true)
                    .target(headerImage)
                    .build()
            )
            Applanga.setText(
                organisationTextView,
                Utils.fromHtml(
                    translation.tr(
                        R.string.widget_tree_my_trees,
                        Formatter.getFormattedNoDecimal(trees.toInt())
                    )
                )
            )

            if (trees.toInt() == 0) {
                organisationTextView.visibility = View.GONE
            }
            try {
                setTreeBackground(".gradient-tree")
            } catch (t: Throwable) {
                setDefaultTreeBackground()
            }
            return false
        }
    }

    /**
     * Paints the gradient behind the widgets and fills the container with the gradient's end
     * colour, so the area below continues in that colour.
     */
    private fun setTreeBackground(style: String) {

        containerBackground.background = getGradient(style)
        container?.setBackgroundColor(getEndingColorFromGradient(style))
    }

    private fun setDefaultTreeBackground() {
        containerBackground.setImageResource(R.drawable.treewidget_soil_gradient)
        container?.setBackgroundColor(ViewUtils.getColorValue(this, R.color.gradient_tree_end))
    }

    private fun setDefaultDonationBackground() {
        containerBackground.setImageResource(R.drawable.cashwidget_soil_gradient)
        container?.setBackgroundColor(ViewUtils.getColorValue(this, R.color.gradient_donation_end))
    }

    private fun setDonationBackground(style: String) {
        containerBackground.background = getGradient(style)
        container?.setBackgroundColor(getEndingColorFromGradient(style))
    }

    /**
     * Builds a top-to-bottom, two-colour gradient from the stylesheet's start and end colours. A
     * missing or unparseable colour becomes white.
     */
    private fun getGradient(style: String): GradientDrawable {
        val gradientStylesheet = Stylesheets.get(style)
        val start = containerGradientStart(gradientStylesheet)
        val end = containerGradientEnd(gradientStylesheet)
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                start.asInt,
                end.asInt
            )
        )
    }

    private fun getStartingColorFromGradient(style: String): Int {
        return containerGradientStart(Stylesheets.get(style)).asInt
    }

    private fun getEndingColorFromGradient(style: String): Int {
        return containerGradientEnd(Stylesheets.get(style)).asInt
    }

    /**
     * Formats the current and maximum amounts with decimals, adds the currency, fills the
     * localised string and parses it as HTML. A null currency is left out.
     */
    fun donationProgressText(
        companyDonation: Float,
        maxDonation: Float,
        donationCurrency: String?
    ) = Utils.fromHtml(translation.tr(
        R.string.widget_cashdonation_s_out_of_s_s_donated,
        Formatter.getFormattedDecimal(companyDonation),
        Formatter.getFormattedDecimal(maxDonation),
        donationCurrency ?: ""
    ))

    /**
     * Fills the header with the sky colour at both ends, which gives a plain colour as a drawable.
     * If the stylesheet lacks that colour, the bundled gradient is used.
     */
    private fun setTreeHeaderBackground() {
        val drawable = try {
            val treePlantingSky = treePlantingSky()
            containerGradientStart(Stylesheets.get(".gradient-tree"))
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    treePlantingSky,
                    treePlantingSky
                )
            )
        } catch (t: Throwable) {
            ContextCompat.getDrawable(this, R.drawable.trees_blue_gradient)
        }
        headerImage.background = drawable
    }

    /**
     * Returns the stylesheet's end colour. A missing key, or a value that fromHex cannot parse,
     * falls back to white.
     */
    private fun containerGradientEnd(s: Stylesheet): Colour {
        val c: String? = s["end-background-color"]
        return if (c != null) Colour.fromHex(c) ?: Colour.fromHex("#fff")!!
        else Colour.fromHex("#fff")!!
    }

    /**
     * Same rule, applied to the start colour.
     */
    private fun containerGradientStart(s: Stylesheet): Colour {
        val c: String? = s["start-background-color"]
        return if (c != null) Colour.fromHex(c) ?: Colour.fromHex("#fff")!!
        else Colour.fromHex("#fff")!!
    }

    /**
     * A missing sky-donation entry throws at !!; the throw is caught and the cash background
     * colour is used.
     */
    private fun setAppBarBackgroundDonation() {
        val color = try {
            Colour.fromHex(Stylesheets.get("color")["sky-donation"]!!).asInt
        } catch (t: Throwable) {
            ContextCompat.getColor(appBarLayout.context, R.color.homeactivity_background_cash)
        }
        appBarLayout.setBackgroundColor(color)
    }

    private fun setAppBarBackgroundTree() {
        val color = try {
            treePlantingSky()
        } catch (t: Throwable) {
            ContextCompat.getColor(appBarLayout.context, R.color.homeactivity_background_trees)
        }
        appBarLayout.setBackgroundColor(color)
    }

    /**
     * Throws when the colour stylesheet has no sky-tree-planting entry. Both callers in this class
     * catch that.
     */
    private fun treePlantingSky(): Int {
        val treePlantingSkyHex = Stylesheets.get("color")["sky-tree-planting"]!!
        val treePlantingSkyColour = Colour.fromHex(treePlantingSkyHex)
        return treePlantingSkyColour.asInt
    }

    /**
     * Skipped when manual entry is disabled. Otherwise the fragment is also kept in
     * manualEntryView for the picker setters.
     */
    fun addManualEntry(transaction: FragmentTransaction): Boolean {
        if (getShouldManualEntryBeDisabled()) return false
        val manualEntry = ManualEntryFragment()
        manualEntry.expandListener = expandListener
        manualEntry.listener = manualEntryListener()
        transaction.add(R.id.homeActivity_widgetContainer, manualEntry, "ManualEntryView")
        homeFragments.add(manualEntry)
        this.manualEntryView = manualEntry
        return true
    }

    fun addStepGoalWidget(transaction: FragmentTransaction): Boolean {
        if (!BuildConfig.ENABLE_STEPS_GOAL_WIDGET) return false
        val stepGoalWidget = DailyStepGoalFragment()
        stepGoalWidget.expandListener = expandListener
        transaction.add(R.id.homeActivity_widgetContainer, stepGoalWidget, "DailyStepGoal")
        homeFragments.add(stepGoalWidget)
        return true
    }

    /**
     * Shown only when the build enables it, the organisation has no parent but has child
     * organisations, and the last dismissal was at least a day ago. Example: a dismissal five
     * hours ago keeps it hidden. A null profile fails the child-organisation check.
     */
    fun addJoinChallengeWidget(transaction: FragmentTransaction): Boolean {
        if (!BuildConfig.JOIN_CHALLENGE_ENABLED) return false
        if (profile?.organisation?.parentId != null) return false
        if (System.currentTimeMillis() - prefs.joinCompanyView < TimeUnit.DAYS.toMillis(1)) {
            return false
        }
        if (profile?.organisation?.hasChildOrganisations != true) return false
        val joinChallengeFragment = JoinCompanyChallengHomeWidget.newInstance()
        joinChallengeFragment.setListener(joinChallengeListener)
        transaction.add(R.id.homeActivity_widgetContainer, joinChallengeFragment, "joinChallenge")
        homeFragments.add(joinChallengeFragment)
        return true
    }

    /**
     * Depends only on the build flag.
     */
    fun addHabitBuilderWidget(transaction: FragmentTransaction): Boolean {
        if (!BuildConfig.ENABLE_HABIT_BUILDER) return false
        val habitBuilderWidget = HabitBuilderFragment()
        transaction.add(R.id.homeActivity_widgetContainer, habitBuilderWidget, "HabitBuilder")
        homeFragments.add(habitBuilderWidget)
        return true
    }

    /**
     * Always added, and it opens tracking through the same permission check the wheel uses.
     */
    fun addManualTrackingWidget(transaction: FragmentTransaction): Boolean {
        val manualTrackingWidget = ManualTrackingWidgetFragment.newInstance()
            .apply {
                listener = manualTrackingListener
            }
        transaction.add(R.id.homeActivity_widgetContainer, manualTrackingWidget, "manualTracking")
        homeFragments.add(manualTrackingWidget)
        return true
    }

    /**
     * Marks the wheel as present before adding it.
     */
    private fun addWheel(transaction: FragmentTransaction): Boolean {
        isTheWheelAdded = true
        val wheelFragment = WheelFragment()
        wheelFragment.listener = wheelListener()
        transaction.add(R.id.homeActivity_widgetContainer, wheelFragment, "WheelView")
        homeFragments.add(wheelFragment)
        return true
    }

    fun addExternalLinkWidget(transaction: FragmentTransaction): Boolean {
        if (isTheWheelAdded || "".isEmpty())
            return false
        val externalLink = ExternalLinkWidget()
        transaction.add(R.id.homeActivity_widgetContainer, externalLink)
        homeFragments.add(externalLink)
        return true
    }

    /**
     * Only an explicit false for subscriptionActive adds the banner. A missing profile or an
     * unknown status adds nothing.
     */
    fun addInactiveSubscriptionBanner(transaction: FragmentTransaction): Boolean {
        if (profile?.organisation?.subscriptionActive == false)
            InactiveSubscriptionBanner().also {
                transaction.add(R.id.homeActivity_widgetContainer, it)
                homeFragments.add(it)
                return true
            }
        return false
    }
    // endregion

    private fun allDataIsLoaded() = isCharityLoaded && isChallengeLoaded && profile != null
            && isTrackingStatusesLoaded

    /**
     * Polls every 100 ms until charity, challenge, profile and tracking statuses are all loaded.
     * It gives up waiting after 100 tries (about 10 s) and binds with whatever has arrived. It
     * then removes every tracked widget in one transaction, and BindDataIfLoadedRunnable builds the
     * new set only after that removal has committed.
     */
    private fun bindDataIfLoaded() {
        if (isFinishing) return
        // Each wait is a new lifecycleScope coroutine, so waits still pending are cancelled if the
        // activity is destroyed.
        if (!allDataIsLoaded() && bindingRetryCount < 100) {
            lifecycleScope.launch {
                delay(100)
                bindDataIfLoaded()
            }
            bindingRetryCount++
            return
        }
        // The first caller to get here claims the flag. While it stays set, later calls return
        // without rebinding.
        if (alreadyBindingData.getAndSet(true)) return

        val transaction = supportFragmentManager.beginTransaction()
        homeFragments.forEach {
            transaction.remove(it)
        }
        transaction.runOnCommit(BindDataIfLoadedRunnable(this))
        transaction.commitAllowingStateLoss()
        // Asks for notification permission after each rebind.
        requestNotificationPermission()
    }

    /**
     * Shown when the profile allows referrals and the last dismissal was more than a day ago.
     */
    fun addInviteFriendsWidget(transaction: FragmentTransaction): Boolean {
        if (!shouldShowInviteFriends()) return false
        val inviteFriendsFragment = InviteFriendsFragment.newInstance()
        transaction.add(
            R.id.homeActivity_widgetContainer,
            inviteFriendsFragment,
            "InviteFriendsFragment"
        )
        homeFragments.add(inviteFriendsFragment)
        return true
    }

    /**
     * Needs a profile whose organisation has a sponsor banner, and that banner content goes to the
     * widget as it is.
     */
    fun addAboutUsWidget(transaction: FragmentTransaction): Boolean {
        val organisation = profile?.organisation ?: return false
        val aboutUsContent = organisation.settings?.sponsorBanner ?: return false
        val aboutUsFragment = AboutUsWidget.newInstance(aboutUsContent)
        transaction.add(R.id.homeActivity_widgetContainer, aboutUsFragment, "AboutUsWidget")
        homeFragments.add(aboutUsFragment)
        return true
    }

    /**
     * Example: a dismissal 30 hours ago passes the one-day check; one 20 hours ago does not.
     */
    private fun shouldShowInviteFriends(): Boolean {
        val profile = this.profile ?: return false
        return BuildUtils.referralEnabled(profile)
                && System.currentTimeMillis() - prefs.inviteDismissed > TimeUnit.DAYS.toMillis(1)
    }

    /**
     * The service is bound only while manual tracking is active. serviceBound is set as soon as
     * bindService succeeds, so onStop also unbinds a connection that has not completed yet.
     */
    private fun bindTrackingService() {
        try {
            // Reset first, so when manual tracking is off serviceBound stays false and onStop
            // skips unbinding.
            serviceBound = false
            if (prefs.isManualTracking) {
                serviceBound = bindService(TrackingService.intent(this), serviceConnection, Context.BIND_AUTO_CREATE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addBottomSpacer(transaction: FragmentTransaction): Boolean {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            100
        )
        val emptyFragment = Fragment().apply { view?.layoutParams = params }
        transaction.add(R.id.homeActivity_widgetContainer, emptyFragment, "spacer")
        return true
    }

    /**
     * Nothing is added when the custom-activity flag is off. Two flavors show the category grid,
     * and all others show the wheel.
     */
    fun handleCustomCategories(transaction: FragmentTransaction): Boolean {
        if (!BuildConfig.ENABLE_CUSTOM_ACTIVITY_WIDGET) return false
        return if (BuildConfig.FLAVOR in listOf("newchangers", "radkultur"))
            addCustomCategoriesWidget(transaction)
        else addWheel(transaction)
    }

    private fun addCustomCategoriesWidget(transaction: FragmentTransaction): Boolean {
        val customCategoriesWidget = CustomCategoriesWidget()
        transaction.add(R.id.homeActivity_widgetContainer, customCategoriesWidget, "CustomCategories")
        homeFragments.add(customCategoriesWidget)
        return true
    }

    /**
     * Shows at most one cash prompt per call, and prefs make each prompt show only once. The
     * personal prompt appears when the user's own amount reaches 10.0. Otherwise, the half-goal
     * prompt appears while the organisation amount is between half the goal and 1.3 times that
     * half, and the goal prompt appears once the amount reaches the goal.
     */
    private fun checkCashDonationPrompts(charity: Charity) {
        if (isFinishing || isDestroyed) return
        if (BuildConfig.CASH_DONATION_PROMPTS_ENABLED.not()) return

        val donation = charity.donation ?: return
        val listener = View.OnClickListener {
            val website = charity.donation?.project?.description.orEmpty()
            val html = ViewUtils.completeHtmlFrom(website)
            startActivity(TitleAndWebActivity.forRawContent(this, "", html))
        }
        val currentAmount = donation.project?.user?.amount ?: 0.0

        // When this personal prompt shows, the organisation prompts are skipped for this call,
        // because they sit in the else branch.
        if (!prefs.hasShownCharityUserGoal && currentAmount >= 10.0) {
            getDonationPrompt(
                translation,
                ActivityPrompt.Companion.PromptActivityType.DONATION_USER,
                10.0,
                TextUtils.currencySymbolFrom(charity)
            ).apply {
                setupPromptLink(R.string.link_more_info, listener)
                show(supportFragmentManager, ActivityPrompt.TAG)
            }
            prefs.hasShownCharityUserGoal = true
        } else {
            // A missing goal becomes Double.MAX_VALUE, so both goal checks need amounts near that
            // maximum. Example: a goal of 1000 gives a half window of 500 to 650, and an
            // organisation amount of 600 shows the half prompt with 400 left.
            val goal = charity.donation?.project?.goal ?: Double.MAX_VALUE
            val organisationAmount = charity.donation?.project?.organisation?.amount ?: 0.0
            if (!prefs.hasShownCharityHalfGoal) {
                if (organisationAmount >= goal / 2 && organisationAmount <= 1.3 * (goal / 2)) {
                    getDonationPrompt(
                        translation,
                        ActivityPrompt.Companion.PromptActivityType.DONATION_HALF,
                        goal - organisationAmount,
                        TextUtils.currencySymbolFrom(charity)
                    ).apply {
                        setupPromptLink(R.string.link_more_info, listener)
                        show(supportFragmentManager, ActivityPrompt.TAG)
                    }
                    prefs.hasShownCharityHalfGoal = true
                    return // only show one prompt at a time
                }
            }
            if (!prefs.hasShownCharityGoalCompleted) {
                if (organisationAmount >= goal) {
                    getDonationPrompt(
                        translation,
                        ActivityPrompt.Companion.PromptActivityType.DONATION_COMPLETE,
                        goal,
                        TextUtils.currencySymbolFrom(charity)
                    ).apply {
                        setupPromptLink(R.string.link_more_info, listener)
                        show(supportFragmentManager, ActivityPrompt.TAG)
                    }
                    prefs.hasShownCharityGoalCompleted = true
                }
            }
        }
    }

    /**
     * Passes the current project's id to prefs.checkCharity, or -1 when it is missing, and then
     * checks the prompts for the charity type.
     */
    fun checkCharityPrompts() {
        when {
            charity?.isTree == true -> {
                prefs.checkCharity(
                    charity?.treePlanting?.project?.id ?: -1
                )
            }
            charity?.isCash == true -> {
                prefs.checkCharity(
                    charity?.donation?.project?.donationProjectId ?: -1
                )
            }
        }
        // don't show another prompt while one is already in screen
        if (supportFragmentManager.findFragmentByTag(ActivityPrompt.TAG) != null) return
        // A cash charity runs the cash checks and the chain stops there. The tree check runs only
        // for charities that are not cash. Exceptions from either check are printed.
        try {
            charity?.takeIf { it.isCash }?.also { checkCashDonationPrompts(it) }
                ?: charity?.takeIf { it.isTree }?.also { checkTreePlanting() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Compares the project's tree count with the count stored on the previous call.
     */
    fun checkTreePlanting() {
        if (isFinishing || isDestroyed) return
        if (BuildConfig.TREE_PLANTING_PROMPTS_ENABLED.not()) return

        val charity = this.charity ?: return
        if (!charity.isTree) return
        val listener = View.OnClickListener {
            val content =
                ViewUtils.completeHtmlFrom(charity.treePlanting?.project?.description)
            val title = charity.treePlanting?.project?.name ?: ""
            startActivity(
                TitleAndWebActivity.forRawContent(
                    this,
                    title,
                    content
                )
            )
        }

        val savedTrees = prefs.challengeTrees
        val currentTrees = charity.treePlanting?.project?.user?.trees?.toInt() ?: 0

        // Saved before the checks, so the next call compares with this count. Example: a saved 3
        // and a current 5 show the changed prompt. A saved 0 shows nothing, so the first stored
        // count never triggers a prompt.
        prefs.challengeTrees = currentTrees

        // if their tree count increased, show this prompt:
        if (savedTrees > 0 && savedTrees < currentTrees) {
            getTreePlantingPrompt(
                translation,
                ActivityPrompt.Companion.PromptActivityType.TREE_CHANGED,
                1,
                currentTrees
            ).apply {
                setupPromptLink(R.string.link_more_info, listener)
                show(supportFragmentManager, ActivityPrompt.TAG)
            }
            return
        }
        // run out of time
        val days = charity.treePlanting?.project?.user?.timerDays
        // Shows the failed prompt when the timer has zero days left, once per tree count.
        // challengeFailedForTrees blocks a repeat until the count changes.
        if (days != null && days == 0) {
            if (prefs.challengeFailedForTrees == currentTrees) return
            getFailedTreePlantingPrompt(
                translation,
                charity.treePlanting?.project?.timer?.toString() ?: "",
                TreeplantingWidget.toNextUnitText(charity, translation)
            ).apply {
                setupPromptLink(R.string.link_more_info, listener)
                show(supportFragmentManager, ActivityPrompt.TAG)
            }
            prefs.challengeFailedForTrees = currentTrees
            return
        }
    }

    /**
     * Both routines run on the IO dispatcher inside lifecycleScope.
     */
    private fun permissionDeniedOnce() {
        lifecycleScope.launch(Dispatchers.IO) { permissionDeniedOnceRoutine(this@HomeActivity) }
    }

    private fun permissionDeniedWithCheckbox() {
        lifecycleScope.launch(Dispatchers.IO) { permissionDeniedWithCheckboxRoutine(this@HomeActivity) }
    }

    /**
     * Skips entirely if another refresh started within the last 30 ms. A forced refresh needs a
     * connection. The loaded flags are cleared before the reads start, so bindDataIfLoaded waits
     * for new results. profile is not cleared, so the previous profile already counts as loaded.
     */
    private fun refreshData(forceRefresh: Boolean = false) {
        if (refreshing.getAndSet(true)) {
            Logger.logIfDebug(TAG, "Already refreshing")
            return
        }
        val online = if (isConnected(this)) true else false
        // Example: pulling to refresh while offline gives force = false, so third parties are not
        // told to refresh and submissions stay limited.
        val force = forceRefresh && online
        swipeRefresh.isRefreshing = true
        // The flag is released 30 ms later whether or not the reads have finished.
        lifecycleScope.launch {
            delay(30)
            refreshing.set(false)
        }
        if (force) tellBackendToRefreshThirdParties()
        submitJourneys(force)
        isChallengeLoaded = false
        isTrackingStatusesLoaded = false
        isCharityLoaded = false
        isAwrLoaded = false
        fetchUserProfile(force = force)
        fetchTrackingSources(force = force, false)
        fetchUserChallenges()
        fetchCharity()
        if (BuildUtils.isAllianz()) fetchAllianceRun()
        fetchGoogleFitData()
        refreshUndefinedJourneys(force = force)
        // Polling starts right away, while the reads above finish asynchronously.
        bindDataIfLoaded()
    }

    /**
     * Stores the profile on success, or the cached one when a refresh fails. It then updates the
     * stored initial, the toolbar logo, push-notification authentication and subscription, and the
     * stored coin count. If the read fails with no cache, profile keeps its earlier value; when
     * that is still null, bindDataIfLoaded keeps polling up to its limit.
     */
    private fun fetchUserProfile(force: Boolean) {
        ReadProfile(
            object : ReadEntity.Callback<Profile> {
                override fun onSuccess(entity: Profile) {
                    handleProfile(entity)
                }

                override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
                    handleProfile(cachedVersion)
                }

                private fun handleProfile(userProfile: Profile) {
                    profile = userProfile
                    // A missing or empty first name stores a single space.
                    prefs.userInitial = (userProfile.user.firstname?.firstOrNull() ?: ' ').toString()
                    updateLogo(userProfile)
                    PusherBeamsClient.performUserAuthentication(userProfile)
                    val userId = userProfile.user.id
                    PusherChannelsClient.subscribe(userId, PushEvent.values().toList(), PushDataListener(analyticsService, userId))
                    DataStoreUtil.setCoinsNumber(userProfile.user.recoins ?: 0.0)
                }

                override fun onError(throwable: Throwable) {
                }
            },
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            profileRepository,
            LastSynced,
            LastFailure,
            force
        ).perform()
    }

    /**
     * Passing true for hasTrackingSourceChanged makes the status callback add or remove the manual
     * entry widget. refreshData passes false.
     */
    fun fetchTrackingSources(force: Boolean, hasTrackingSourceChanged: Boolean) {
        this.hasTrackingSourceChanged = hasTrackingSourceChanged
        ReadTrackingSources(
            readTrackingStatusCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            trackingStatusRepository,
            LastSynced,
            LastFailure,
            force
        ).perform()
    }

    /**
     * Asks the manual tracking widget, if present, to reload its sources.
     */
    fun refreshManualTrackingWidget() {
        val widget =
            supportFragmentManager.findFragmentByTag("manualTracking") ?: return
        (widget as ManualTrackingWidgetFragment).fetchSources()
    }

    /**
     * The callback keeps only the challenge marked current.
     */
    private fun fetchUserChallenges() {
        ReadChallenges(
            readCurrentChallengeCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            challengeRepository,
            LastSynced,
            LastFailure,
            true,
            !isConnected(this),
            1,
            1
        ).perform()
    }

    private fun fetchCharity() {
        ReadCharity(
            readCharityCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            RepositoryFactory.createCharityRepository(),
            LastSynced, LastFailure, true, !isConnected(this)
        ).perform()
    }

    private fun fetchAllianceRun() {
        ReadAllianzWorldRunInfo(
            readAwrCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            RepositoryFactory.allianzWorldRunInfoRepository(),
            LastSynced, LastFailure
        ).perform()
    }

    /**
     * When offline, no read starts and the badge keeps its last count.
     */
    private fun refreshUndefinedJourneys(force: Boolean = false) {
        if (!isConnected(this)) return
        val callback = ReadEntityCallback<Int> { updateUndefined(it) }
        ReadUndefinedJourneysCount(
            callback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            undefinedCountRepo,
            LastSynced,
            LastFailure,
            force
        ).perform()
    }

    /**
     * Runs in GlobalScope, so the routine is not cancelled when this activity is destroyed.
     * Offline, it does nothing.
     */
    fun setUserInteractions() {
        if (!isConnected(this)) return
        GlobalScope.launch(Dispatchers.IO) { setUserInteractionsRoutine(this@HomeActivity) }
    }

    /**
     * Reverses onStart: removes the receiver registered there and unbinds the tracking service if
     * it was bound.
     */
    override fun onStop() {
        super.onStop()
        localBroadcastManager.unregisterReceiver(unitChangeReciever)
        unbindTrackingService()
    }

    private fun unbindTrackingService() {
        if (serviceBound) {
            try {
                unbindService(serviceConnection)
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }
    }

    /**
     * Shows the logo view. One flavor always uses a fixed image and returns. Others load the
     * organisation logo from its URL, with the default logo for a null or failed load, or use the
     * default directly when there is no URL.
     */
    private fun updateLogo(profile: Profile?) {
        if (isFinishing || isDestroyed) return
        val url = profile?.organisation?.logo.orEmpty()
        Logger.logIfDebug(Logger.tag(this), "LOGO: $url")
        binding.toolbar.toolbarLogo.apply {
            visibility = View.VISIBLE
            if (BuildUtils.isPSD()) {
                binding.toolbar.toolbarLogo.setImageResource(R.drawable.ic_psd_splash_hrt)
                // This return exits updateLogo itself, not only the apply block.
                return
            }
            if (url.isNotBlank()) {
                binding.toolbar.toolbarLogo.load(url) {
                    fallback(R.drawable.ic_ab_logo)
                    error(R.drawable.ic_ab_logo)
                }
            } else {
                binding.toolbar.toolbarLogo.setImageResource(R.drawable.ic_ab_logo)
            }
        }
    }

    /**
     * Both badge views are visible only for a positive count in builds that support undefined
     * journeys.
     */
    private fun updateUndefined(count: Int) {
        if (isFinishing) return
        undefinedJourneys = count
        notifCount?.let { Applanga.setText(it, Formatter.getFormattedNoDecimal(undefinedJourneys)) }
        val visibility =
            if (count > 0 && BuildConfig.SUPPORTS_UNDEFINED_JOURNEYS) View.VISIBLE
            else View.GONE
        notifCount?.visibility = visibility
        notifBoy?.visibility = visibility
    }

    /**
     * Opens the scanner with a different argument than goToQrcodeScanner but under the same tag,
     * so removeQrCodeFragment closes either one.
     */
    override fun onInviteFriendsClicked() {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.coordinatorLayout, QrCodeFragment.newInstance(
                    1
                ), QrCodeFragment::class.simpleName
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
        hideBottomNav()
    }

    /**
     * Records the dismissal for the one-day wait in shouldShowInviteFriends, removes the widget
     * and drops it from homeFragments.
     */
    override fun onInviteFriendsDismissed() {
        prefs.inviteDismissed = System.currentTimeMillis()
        try {
            supportFragmentManager.findFragmentByTag("InviteFriendsFragment")?.let {
                supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commitAllowingStateLoss()
                homeFragments.remove(it as? HomeFragment)
            }
        } catch (t: Throwable) {
            Logger.e(TAG, t)
        }
    }

    /**
     * Closing habit info goes through onBackPressed, which reloads habits unless it removes an
     * activities fragment first.
     */
    override fun onCloseHabitInfo() {
        onBackPressed()
    }

    /**
     * Adds the scanner to the main content instead of the coordinator, and colours the status bar
     * from the scanner stylesheet.
     */
    override fun showScanQrCodeFragment() {
        if (isFinishing) return
        supportFragmentManager.beginTransaction()
            .add(
                R.id.mainContent, QrCodeFragment.newInstance(
                    0
                ), QrCodeFragment::class.simpleName
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
        setStatusBarColor(Colour.fromHex(Stylesheets.get(".qrcode-scanner")["background-color"]!!))
    }

    /**
     * In builds with statistics, an open activities fragment is removed and the navigation bar
     * restored, in place of the normal Back handling. Otherwise the normal Back runs and habits
     * are reloaded.
     */
    override fun onBackPressed() {
        if (BuildConfig.SUPPORTS_STATISTICS) {
            val fr = supportFragmentManager.findFragmentByTag("ActivitiesFragment")
            if (fr != null) {
                supportFragmentManager.beginTransaction().remove(fr).commit()
                showBottomNav()
                return
            }
        }
        super.onBackPressed()
        habitViewModel.loadHabits()
    }

    /**
     * Opens the organisation description as a page titled with the localised balance string.
     */
    override fun onAboutUsClicked() {
        val title = translation.tr(R.string.settings_co2_balance)
        val html =
            ViewUtils.completeHtmlFrom(profile?.organisation?.description)
        startActivity(TitleAndWebActivity.forRawContent(this, title, html))
    }

    fun addAllianzWorldRunWidget(transaction: FragmentTransaction): Boolean {
        return false
    }

    /**
     * Wraps the base context with Applanga, so resources resolved through this activity go through
     * it.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(Applanga.wrap(context))
    }

    override fun contentsFragment(): TopLevelFragment? {
        return null
    }

    override fun contentView(): Int {
        return R.layout.home_activity
    }

    override fun toolbarTitle(): Int? {
        return null
    }
}
