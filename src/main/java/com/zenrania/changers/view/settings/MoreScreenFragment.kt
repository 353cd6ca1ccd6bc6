/*
 * Builds the More tab from FragmentMoreBinding and drives it through a MoreScreenPresenter, which
 * calls back the View methods here to show statuses, the profile, dialogs and errors.
 * onViewCreated must run first: it creates the presenter, wires every row and, on a fresh start,
 * adds a TrackingSourcesFragment. onStart then reads the profile each time the tab is shown.
 * Tracking rows are kept as pairs of a row holder and a (source, activity type), so one status
 * list from the presenter can tick, for each type, the row whose source is current. Dialogs are
 * built only while a context exists.
 */
package com.zenrania.changers.view.settings

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.FragmentMoreBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.presentation.settings.InfoFragment
import com.zenrania.changers.presentation.settings.MoreScreenPresenter
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.shared.UtilityActivity
import com.zenrania.changers.shared.stockcallbacks.UpToDateProfileCallback
import com.zenrania.changers.view.ContactUsActivity
import com.zenrania.changers.view.challenge.ChallengeSettingsActivity
import com.zenrania.changers.view.challenge.LeaveChallengeCallback
import com.zenrania.changers.view.main.TopLevelActivity
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getLeaveChallengePrompt
import com.zenrania.changers.view.morescreen.NotificationPreferencesActivity
import com.zenrania.changers.view.newtracking.TrackingDetail
import com.zenrania.changers.view.profile.ProfileActivity
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.view.shared.launchChromeTab
import dagger.hilt.android.AndroidEntryPoint

/**
 * The More tab's contents: profile and organisation, challenge settings, the tracking source of
 * each activity, car settings, notifications, analytics consent and the app's info pages.
 */
@AndroidEntryPoint
class MoreScreenFragment : Hilt_MoreScreenFragment(), MoreScreenPresenter.View {

    /**
     * Implemented by the parent, which opens these screens over the tab.
     */
    interface Listener {
        fun openOrganisationDetails(profile: Profile)
        fun openInviteFriends()
    }

    companion object {
        /**
         * Argument key written by newInstance and read in onViewCreated to decide whether to
         * scroll down to the tracking sources.
         */
        private const val SCROLL_TO_TRACKING = "scroll_to_tracking"

        /**
         * The flag goes into arguments, not a field, so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(scrollToTracking: Boolean) = MoreScreenFragment().apply {
            arguments = Bundle().apply { putBoolean(SCROLL_TO_TRACKING, scrollToTracking) }
        }
    }

    /**
     * Reassigned for each new view. Callbacks that can arrive with no view check view == null
     * before touching it.
     */
    lateinit var binding: FragmentMoreBinding
    lateinit var presenter: MoreScreenPresenter
    /**
     * The last profile passed to showProfile. Until one arrives, tapping organisation details does
     * nothing.
     */
    private var profile: Profile? = null

    /**
     * Looked up on each use. If the parent fragment is not a Listener, the clicks that need it do
     * nothing.
     */
    private val listener get() = parentFragment as? Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter for each view, created before the rows are wired. reloadData skips its
        // work until this line has run.
        presenter = MoreScreenPresenter(this, translation)
        bindTrackingRows()
        bindSettingsRows()
        bindInfoRows()
        // After recreation the FragmentManager restores the child by itself, so it is added only
        // on a fresh start. Adding it again would stack a second TrackingSourcesFragment in the
        // container.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fragmentTrackingSources, TrackingSourcesFragment())
                .commit()
        }
        if (arguments?.getBoolean(SCROLL_TO_TRACKING, false) == true) {
            // Posted so the scroll runs after layout, since before layout the container's top is
            // still 0.
            binding.fragmentMoreScroll.post { binding.fragmentMoreScroll.smoothScrollTo(0, binding.fragmentTrackingSources.top) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the profile is read again each time the tab returns.
        presenter.onUiShown()
        presenter.readProfile()
    }

    /**
     * The parent calls this whenever the tab shows again.
     */
    fun reloadData(forceRefresh: Boolean) {
        // The parent may call this before onViewCreated has built the presenter, and the call is
        // then skipped instead of touching the lateinit.
        if (::presenter.isInitialized) presenter.readTrackingSources(forceRefresh)
    }

    fun reloadHome() {
        (activity as? TopLevelActivity)?.reload()
    }

    // region tracking sources

    private fun row(view: View, title: Int, description: Int) = IntegrationViewHolder(view).also {
        // The title names the source and the description the activity, for example
        // R.string.google_fit over R.string.cycling.
        Applanga.setText(it.title, translation.tr(title))
        Applanga.setText(it.description, translation.tr(description))
    }

    /**
     * One entry per checkbox row: its holder and the source and activity type it stands for.
     * showTrackingSources walks this list.
     */
    private val rows = mutableListOf<Pair<IntegrationViewHolder, Pair<TrackingSource, TransactionType>>>()

    private fun bindTrackingRows() {
        // The fragment can outlive its view. Clearing stops a new view from keeping holders that
        // point into the old one, which would then also receive statuses.
        rows.clear()
        with(binding) {
            val walking = R.string.walking
            val cycling = R.string.cycling
            // Manual rows pair TrackingSource.MANUAL with one activity type each and have no info
            // listener.
            row(fragmentMoreManualWalking.root, R.string.manual_tracking, walking).let {
                it.checkBox.setOnClickListener(ManualWalkingToggleListener(it, this@MoreScreenFragment))
                rows += it to (TrackingSource.MANUAL to TransactionType.ACTIVITY_WALKING)
            }
            row(fragmentMoreManualBiking.root, R.string.manual_tracking, cycling).let {
                it.checkBox.setOnClickListener(ManualBikingToggleListener(it, this@MoreScreenFragment))
                rows += it to (TrackingSource.MANUAL to TransactionType.ACTIVITY_CYCLING)
            }
            row(fragmentMoreStepCounter.root, R.string.step_counter, walking).let {
                it.checkBox.setOnClickListener(StepCounterToggleListener(it, this@MoreScreenFragment))
                rows += it to (TrackingSource.STEP_COUNTER to TransactionType.ACTIVITY_WALKING)
            }
            // From here on, each row also gets a details listener on its info view. Google Fit and
            // Garmin have a walking and a cycling row, while Fitbit, Misfit and Runtastic have
            // walking only.
            row(fragmentMoreGoogleFitWalking.root, R.string.google_fit, walking).let {
                it.checkBox.setOnClickListener(GoogleFitWalkingToggleListener(it, this@MoreScreenFragment))
                it.info.setOnClickListener(GoogleFitWalkingDetailListener(it, this@MoreScreenFragment))
                rows += it to (TrackingSource.GOOGLE_FIT to TransactionType.ACTIVITY_WALKING)
            }
            row(fragmentMoreGoogleFitCycling.root, R.string.google_fit, cycling).let {
                it.checkBox.setOnClickListener(GoogleFitCyclingToggleListener(it, this@MoreScreenFragment))
                it.info.setOnClickListener(GoogleFitCyclingDetailListener(it, this@MoreScreenFragment))
                rows += it to (TrackingSource.GOOGLE_FIT to TransactionType.ACTIVITY_CYCLING)
            }
            row(fragmentMoreFitbit.root, R.string.fitbit, walking).let {
                it.checkBox.setOnClickListener(FitbitOptionToggleListener(it, this@MoreScreenFragment))
                it.info.setOnClickListener(FitbitOptionDetailListener(it, this@MoreScreenFragment))
                rows += it to (TrackingSource.FITBIT to TransactionType.ACTIVITY_WALKING)
            }
            row(fragmentMoreMisfit.root, R.string.misfit, walking).let {
                it.checkBox.setOnClickListener(MisfitOptionToggleListener(it, this@MoreScreenFragment))
                it.info.setOnClickListener(MisfitOptionDetailListener(it, this@MoreScreenFragment))
                rows += it to (TrackingSource.MISFIT to TransactionType.ACTIVITY_WALKING)
            }
            row(fragmentMoreRuntastic.root, R.string.runtastic, walking).let {
                it.checkBox.setOnClickListener(RuntasticOptionToggleListener(it, this@MoreScreenFragment))
                it.info.setOnClickListener(RuntasticOptionDetailListener(it, this@MoreScreenFragment))
                rows += it to (TrackingSource.RUNTASTIC to TransactionType.ACTIVITY_WALKING)
            }
            row(fragmentMoreGarminWalking.root, R.string.garmin, walking).let {
                it.checkBox.setOnClickListener(GarminWalkingToggleListener(it, this@MoreScreenFragment))
                it.info.setOnClickListener(GarminWalkingDetailListener(it, this@MoreScreenFragment))
                rows += it to (TrackingSource.GARMIN to TransactionType.ACTIVITY_WALKING)
            }
            row(fragmentMoreGarminCycling.root, R.string.garmin, cycling).let {
                it.checkBox.setOnClickListener(GarminCyclingToggleListener(it, this@MoreScreenFragment))
                it.info.setOnClickListener(GarminCyclingDetailListener(it, this@MoreScreenFragment))
                rows += it to (TrackingSource.GARMIN to TransactionType.ACTIVITY_CYCLING)
            }
        }
    }

    /**
     * A type with no stored status is tracked manually.
     */
    override fun showTrackingSources(statuses: List<TrackingStatus>) {
        // The presenter can answer after the view is gone, when rows would still refer to the old
        // view.
        if (view == null) return
        rows.forEach { (holder, sourceAndType) ->
            val (source, type) = sourceAndType
            // Example: statuses hold only walking with source FITBIT. Among the walking rows only
            // Fitbit is ticked. Cycling has no status, so it counts as MANUAL and only the manual
            // cycling row is ticked. If two statuses share a type, the first wins, and a source
            // with no row here ticks nothing.
            val current = statuses.firstOrNull { it.activityId == type }?.sourceId ?: TrackingSource.MANUAL
            holder.checkBox.isChecked = current == source
            // Per-row spinners are hidden once statuses arrive, whatever their values.
            holder.progress.visibility = View.GONE
        }
    }

    override fun showAllSourcesLoading(loading: Boolean) {
        if (view == null) return
        binding.fragmentMoreProgressView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Only a source that tracks the type has details: how to change back to tracking by GPS.
     */
    fun presentTrackingDetail(source: TrackingSource, type: TransactionType, checkBox: CheckBox) {
        // The checkbox state stands in for the tracking status, so an unchecked row opens nothing.
        if (!checkBox.isChecked) return
        // The lambda re-reads the sources with forceRefresh true whenever TrackingDetail invokes
        // it.
        TrackingDetail(source, type) { presenter.readTrackingSources(true) }
            .show(childFragmentManager, TrackingDetail.TAG)
    }

    override fun launchInBrowser(url: String) {
        // Ignored while detached, as no context exists to open the tab from.
        context?.let { launchChromeTab(it, url) }
    }

    /**
     * Only a TopLevelActivity host can ask; in any other host nothing happens.
     */
    override fun requestDisableBatteryOptimizations() {
        (activity as? TopLevelActivity)?.checkBatteryOptimizations(true)
    }

    override fun showDisableSourceConfirmationDialog(
        type: TransactionType?, currentSource: TrackingSource,
        onAccept: () -> Unit, onCancel: () -> Unit
    ) {
        val sourceName = translation.tr(ResourceResolver.nameOf(currentSource))
        // A type whose resources give a nameOfTrack yields the per-activity message, with the
        // source name and the translated activity. A null type, or one with no resources or no
        // nameOfTrack, falls back to the multiple-activities message, which names only the source.
        val message = type?.let { ResourceResolver.resourcesFor(it)?.nameOfTrack }
            ?.let { translation.tr(R.string.dialog_message_disable_source_for_activity, sourceName, translation.tr(it)) }
            ?: translation.tr(R.string.dialog_message_disable_source_for_multiple_activities, sourceName)
        // Without a context the builder is null and the whole chain is skipped, show included, so
        // neither onAccept nor onCancel is ever wired.
        dialog(translation.tr(R.string.dialog_title_disable_tracking_source), message)
            ?.setPositiveButton(translation.tr(R.string.action_disable), DisableSourceConfirmListener(onAccept))
            ?.setNegativeButton(translation.tr(R.string.dialog_cancel), DisableSourceDismissListener)
            ?.setOnDismissListener(DisableSourceDismissCallback(onCancel))
            ?.show()
    }

    override fun showSwitchSourcesConfirmationDialog(
        type: TransactionType, currentSource: TrackingSource, newSource: TrackingSource,
        onAccept: () -> Unit, onCancel: () -> Unit
    ) {
        // No fallback message here: a missing track name becomes an empty string inside the same
        // per-activity message.
        val activityName = ResourceResolver.resourcesFor(type)?.nameOfTrack?.let { translation.tr(it) } ?: ""
        dialog(
            translation.tr(R.string.dialog_title_disable_tracking_source),
            translation.tr(
                R.string.dialog_message_disable_source_for_activity,
                translation.tr(ResourceResolver.nameOf(currentSource)), activityName
            )
        )
            ?.setPositiveButton(translation.tr(R.string.action_ok), SwitchSourcesAcceptListener(onAccept))
            ?.setNegativeButton(translation.tr(R.string.dialog_cancel), SwitchSourcesDismissListener)
            ?.setOnDismissListener(SwitchSourcesCancelListener(onCancel))
            ?.show()
    }

    /**
     * Returns null when detached, and every caller chains through ?. so the dialog is dropped. The
     * theme wrapper applies AppTheme_AlertDialogStyle.
     */
    private fun dialog(title: String, message: String): AlertDialog.Builder? {
        val context = context ?: return null
        return Applanga.setMessage(
            Applanga.setTitle(AlertDialog.Builder(ContextThemeWrapper(context, R.style.AppTheme_AlertDialogStyle)), title),
            message
        )
    }

    override fun presentError(throwable: Throwable) {
        // Reported only; nothing is shown on screen here.
        ErrorReportService.report(throwable)
    }

    override fun presentErrorSavingSources(throwable: Throwable) {
        // Unlike presentError, this failure is shown as a dialog with an OK button and is not
        // reported.
        dialog(translation.tr(R.string.cannot_save_sources), translation.tr(R.string.may_be_a_connection_problem))
            ?.setPositiveButton(translation.tr(R.string.action_ok), PresentErrorSavingProfileDismissListener)
            ?.show()
    }

    /**
     * Builds an AppError from the error_cant_enable_s text with the translated source name filled
     * in and the connection hint, then reports it instead of showing a dialog.
     */
    private fun presentErrorEnabling(source: TrackingSource) {
        ErrorReportService.report(
            AppError(
                translation.tr(R.string.error_cant_enable_s, translation.tr(ResourceResolver.nameOf(source))),
                translation.tr(R.string.may_be_a_connection_problem)
            )
        )
    }

    override fun presentErrorAuthenticatingFitbit() = presentErrorEnabling(TrackingSource.FITBIT)

    override fun presentErrorAuthenticatingMisfit() = presentErrorEnabling(TrackingSource.MISFIT)

    override fun presentErrorAuthenticatingRuntastic() = presentErrorEnabling(TrackingSource.RUNTASTIC)

    override fun presentErrorAuthenticatingGarmin() = presentErrorEnabling(TrackingSource.GARMIN)

    /**
     * A failed Garmin URL request is reported with the same message as a failed Garmin
     * authentication.
     */
    override fun presentErrorRequestingGarminUrl() = presentErrorEnabling(TrackingSource.GARMIN)

    /**
     * Reported as a failure to enable TrackingSource.MOTION_TAG, with the same connection hint.
     */
    override fun presentErrorAuthenticatingSolvaRen(throwable: Throwable) = presentErrorEnabling(TrackingSource.MOTION_TAG)

    /**
     * These forward auth codes to the presenter, which is lateinit, so they must not run before
     * onViewCreated.
     */
    fun onFitbitCodeReceived(code: String) = presenter.onFitbitCodeReceived(code)

    fun onMisfitCodeReceived(code: String) = presenter.onMisfitCodeReceived(code)

    fun onRuntasticCodeReceived(code: String) = presenter.onRuntasticCodeReceived(code)

    /**
     * Garmin hands back a token and a verifier instead of one code.
     */
    fun onGarminCodeReceived(oauthToken: String, oauthVerifier: String) =
        presenter.onGarminTokenReceived(oauthToken, oauthVerifier)

    // endregion

    // region settings

    override fun showProfile(profile: Profile) {
        // Stored before the view check, so a profile that arrives with no view is still kept for
        // later clicks.
        this.profile = profile
        if (view == null) return
        binding.fragmentMoreChallengeSettingsProfile.fragmentMoreUserPicture.apply {
            // The first name is set as fallback before the image URL starts loading.
            setFallbackText(profile.user.firstname)
            loadUrl(profile.user.image)
        }
    }

    private fun bindSettingsRows() {
        // requireContext holds here because this runs from onViewCreated, while attached. The
        // click lambdas below capture this context.
        val context = requireContext()
        with(binding.fragmentMoreChallengeSettingsProfile) {
            fragmentMoreProfileOption.setOnClickListener { startActivity(ProfileActivity.newIntent(context)) }
            fragmentMoreOrganisationDetails.setOnClickListener { profile?.let { listener?.openOrganisationDetails(it) } }
        }
        with(binding.fragmentMoreChallengeSettingsSection) {
            fragmentMoreMyTeamsOption.setOnClickListener { startActivity(ChallengeSettingsActivity.newIntent(context)) }
            fragmentMoreInviteFriends.setOnClickListener { listener?.openInviteFriends() }
            fragmentMoreLeaveOrga.setOnClickListener { askToLeaveOrganisation() }
        }
        with(binding.fragmentMoreCarSettings) {
            fragmentMoreCarPooling.setOnClickListener { startActivity(CarpoolingActivity.newIntent(context, false)) }
            fragmentMoreCartype.setOnClickListener { startActivity(FuelTypeActivity.newIntent(context, false)) }
        }
        binding.fragmentMoreNotificationsTextView.setOnClickListener {
            startActivity(NotificationPreferencesActivity.newIntent(context))
        }
        // The box starts from the stored preference. By the time the click listener runs, the box
        // has already toggled, so its new state is stored and analytics follow it: ticking it
        // stores true and calls analytics.enable().
        binding.fragmentMoreAnalyticsCheckBox.isChecked = prefs.isAnalyticsEnabled
        binding.fragmentMoreAnalyticsCheckBox.setOnClickListener {
            prefs.isAnalyticsEnabled = binding.fragmentMoreAnalyticsCheckBox.isChecked
            if (prefs.isAnalyticsEnabled) analytics.enable() else analytics.disable()
        }
        binding.fragmentMoreAnalyticsInfo.setOnClickListener {
            // The listener is set on the new instance before it is shown.
            InfoFragment.newInstance(R.string.infofragment_title, R.string.infofragment_copy).also {
                it.listener = MoreScreenInfoFragmentListener(it)
            }.show(childFragmentManager, InfoFragment::class.simpleName)
        }
    }

    /**
     * After leaving, the prompt's button and its dismissal both reload home and the profile.
     */
    private fun askToLeaveOrganisation() {
        // Yes calls the leave API, and No only dismisses through its listener.
        dialog(translation.tr(R.string.leave_challenge_alert_title), translation.tr(R.string.leave_challenge_alert_copy))
            ?.setPositiveButton(translation.tr(R.string.action_yes)) { _, _ ->
                OrganisationApi(AuthStorageService).leaveChallenge(LeaveChallengeCallback(UpToDateProfileCallback {
                    // The API answer can arrive after the fragment is removed, and isAdded guards
                    // the use of childFragmentManager.
                    if (isAdded) {
                        val prompt = getLeaveChallengePrompt(translation)
                        // The button and the dismissal each get their own listener instance for
                        // the same prompt.
                        prompt.setupPromptActionButton(R.string.leave_challenge_prompt_button, LeaveChallengePromptListener(prompt, this))
                        prompt.setOnDismissAction(LeaveChallengePromptListener(prompt, this))
                        prompt.show(childFragmentManager, ActivityPrompt.TAG)
                    }
                }))
            }
            ?.setNegativeButton(translation.tr(R.string.action_no), LeaveOrgAlertDismissListener)
            ?.show()
    }

    // endregion

    // region info

    private fun bindInfoRows() {
        val context = requireContext()
        with(binding.fragmentMoreInfosection) {
            // The translated label and the build's VERSION_NAME, joined by one space.
            Applanga.setText(fragmentMoreVersion, translation.tr(R.string.fragmentMore_version) + " " + BuildConfig.VERSION_NAME)
            // Only the FAQ page offers contact-us; the other pages pass false.
            fragmentMoreFaq.setOnClickListener { showTitleAndWeb(R.string.fragmentMore_faq, prefs.faq, true) }
            fragmentMorePrivacyPolicy.setOnClickListener { showTitleAndWeb(R.string.fragmentMore_privacyPolicy, prefs.privacyPolicy, false) }
            fragmentMoreTermsAndConditions.setOnClickListener { showTitleAndWeb(R.string.fragmentMore_termsAndConditions, prefs.termsOfService, false) }
            fragmentMoreImpressum.setOnClickListener { showTitleAndWeb(R.string.fragmentMore_impressum, prefs.description, false) }
            fragmentMoreEmailSupport.setOnClickListener { startActivity(Intent(context, ContactUsActivity::class.java)) }
            fragmentMoreAboutusDescription.setOnClickListener { openUtility(UtilityActivity.AutoUtilityType.HOME_INFO) }
            fragmentMoreVersion.setOnClickListener { openUtility(UtilityActivity.AutoUtilityType.OPENSOURCE_LICENSES_HTML) }
            // Visibility is set once, from the prefs as they are when the view is built.
            fragmentMoreFaq.visibility = visibleUnless(prefs.faqEnabled)
            fragmentMorePrivacyPolicy.visibility = visibleUnless(prefs.privacyPolicyEnabled)
            fragmentMoreTermsAndConditions.visibility = visibleUnless(prefs.termsOfServiceEnabled)
            fragmentMoreImpressum.visibility = visibleUnless(prefs.descriptionEnabled)
        }
    }

    /**
     * Only an explicit false hides an organisation's page.
     */
    private fun visibleUnless(enabled: Boolean?) = if (enabled == false) View.GONE else View.VISIBLE

    private fun openUtility(type: UtilityActivity.AutoUtilityType) {
        // The type travels as its ordinal, so reordering AutoUtilityType changes which page
        // UtilityActivity receives.
        startActivity(Intent(requireContext(), UtilityActivity::class.java).putExtra(UtilityActivity.UTILITY_TYPE, type.ordinal))
    }

    private fun showTitleAndWeb(title: Int, content: String?, showContactUs: Boolean) {
        // content comes from prefs and may be null, and it is handed to ViewUtils.completeHtmlFrom
        // as is.
        ViewUtils.presentSafelyWithContext(
            this,
            ShowTitleAndWebAction(this, null, translation.tr(title), ViewUtils.completeHtmlFrom(content), showContactUs)
        )
    }

    // endregion
}
