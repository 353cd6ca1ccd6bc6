/*
 * Shows a screen of push-notification toggles, keeps their checked states and row visibility in a
 * local prefs store, and sends each change to a notification-preference repository. On view
 * creation it restores checkboxes and row visibility from prefs, gives every toggle row the same
 * click handler, sets translated labels and starts the reads. A click flips one checkbox, stores a
 * one-entry payload in updatedPrefs and sends it. The update callback re-reads the preferences
 * whether the send succeeds or fails. The profile read starts the charity read, and onStop copies
 * the on-screen state back into prefs for the next visit.
 */
package com.zenrania.changers.view.morescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.databinding.FragmentNotificationsPreferencesBinding
import com.zenrania.changers.domain.model.badges.BadgeCategory
import com.zenrania.changers.domain.model.notification.NotificationPreferences
import com.zenrania.changers.domain.model.notification.NotificationPrefsResponse
import com.zenrania.changers.domain.model.notification.PushNotification
import com.zenrania.changers.domain.model.notification.PushType
import com.zenrania.changers.domain.model.notification.PushType.Companion.getPushType
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.badges.ReadBadgeCategories
import com.zenrania.changers.domain.usecase.notification.ReadPNotificationPreference
import com.zenrania.changers.domain.usecase.notification.UpdatePNotificationPreference
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.statistics.ReadCharity
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class NotificationPreferencesFragment : Hilt_NotificationPreferencesFragment(), View.OnClickListener {



    /**
     * Holds the payload built by the latest click. updatePreferences force-unwraps it, so onClick
     * must assign it before calling updatePreferences, or the call throws a NullPointerException.
     */
    private var updatedPrefs: NotificationPrefsResponse? = null
    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException, so nothing may touch the views before the view is
     * created.
     */
    lateinit var binding: FragmentNotificationsPreferencesBinding
    /**
     * Created on first access, which is the loadNotificationPrefs call at the end of
     * onViewCreated. The same instance is then shared by every preference read and every update.
     */
    private val notificationPreferenceRepository: Repository<NotificationPrefsResponse> by lazy {
        RepositoryFactory.createNotificationPreferenceRepository()
    }
    /**
     * Created lazily when the first charity read starts, and that happens inside the profile-read
     * callback.
     */
    private val charityRepo: Repository<Charity> by lazy {
        RepositoryFactory.createCharityRepository()
    }

    var pushes = emptyList<PushNotification>()
    /**
     * This field, charity and areThereAnyBadges are written by the read callbacks started in
     * loadNotificationPrefs. They stay null or false until those reads report back.
     */
    var profile: Profile? = null
    var charity: Charity? = null
    /**
     * Recomputed on every reload: a badge-category list of three entries sets it to true, and an
     * empty list sets it back to false.
     */
    var areThereAnyBadges = false
    /**
     * Created once with this fragment passed in. The same instance is reused by every
     * ReadPNotificationPreference started in loadNotificationPrefs.
     */
    private val readNotificationPrefsCallback = NotificationPreferencesCallback(this)

    private val readProfileCallback = object : ReadEntity.Callback<Profile> {
        override fun onSuccess(entity: Profile) {
            profile = entity
        }

        override fun onError(throwable: Throwable) {
        }

        override fun onCachedResultReady(cachedVersion: Profile) {
            super.onCachedResultReady(cachedVersion)
        }

        override fun onCannotRefresh(
            throwable: Throwable,
            cachedVersion: Profile
        ) {
            onSuccess(cachedVersion)
        }
    }

    /**
     * Receives the charity read that is chained after the profile read. A fresh or cached result,
     * which may be null, replaces the charity field.
     */
    private val readCharityCallback = object : ReadEntity.Callback<Charity?> {
        override fun onSuccess(entity: Charity?) {
            charity = entity
        }

        // A failure with no cached copy leaves charity at its previous value.
        override fun onError(throwable: Throwable) {
        }

        override fun onCachedResultReady(cachedVersion: Charity?) {
            super.onCachedResultReady(cachedVersion)
        }

        // When a refresh fails but a cached copy exists, the cached copy is routed through
        // onSuccess, so charity still gets a value while offline.
        override fun onCannotRefresh(
            throwable: Throwable,
            cachedVersion: Charity?
        ) {
            onSuccess(cachedVersion)
        }
    }

    /**
     * Both outcomes start a full reload, so after every sent toggle the preferences are read from
     * the repository again, even when the send failed.
     */
    private val callback = object : UpdatePNotificationPreference.Callback {
        override fun onSuccess() {
          loadNotificationPrefs()
        }

        override fun onError(throwable: Throwable) {
          loadNotificationPrefs()
        }
    }


    companion object {
        const val TAG = "NotificationsPreferencesFragment"
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this flag the fragment would not receive onOptionsItemSelected, and the home
        // handling below would never run.
        setHasOptionsMenu(true)
        // attachToParent is false because the fragment manager attaches the returned root itself.
        // Attaching here as well would add the view twice.
        binding = FragmentNotificationsPreferencesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores from prefs first, so the last saved checkbox and row state shows at once,
        // before the repository read replies.
        loadAppPrefs()
        // The whole row gets the listener, not only its checkbox, and onClick tells the rows apart
        // by view id. The admin labels set in loadStrings get no listener here.
        binding.personalDailyReportLayout.setOnClickListener(this)
        binding.personalWeeklyReportLayout.setOnClickListener(this)
        binding.personalMonthlyReportLayout.setOnClickListener(this)
        binding.dailyReportLayout.setOnClickListener(this)
        binding.weeklyReportLayout.setOnClickListener(this)
        binding.monthlyReportLayout.setOnClickListener(this)
        binding.treeReportLayout.setOnClickListener(this)
        binding.donationReportLayout.setOnClickListener(this)
        binding.challengeReportLayout.setOnClickListener(this)
        binding.communityReportLayout.setOnClickListener(this)
        binding.recognitionReportLayout.setOnClickListener(this)
        binding.marketplaceReportLayout.setOnClickListener(this)
        binding.referralReportLayout.setOnClickListener(this)
        binding.achievedBadgesLayout.setOnClickListener(this)
        loadStrings()
        // Starts the badge, profile-then-charity and preference reads. The update callback calls
        // this method again after each sent change.
        loadNotificationPrefs()
    }

    /**
     * Reverse of loadAppPrefs. It saves thirteen checkbox states and seven row-visibility flags.
     * The achieved-badges checkbox is not saved.
     */
    private fun setupAppPrefs(){
        prefs.isPersonalDailyNotificationChecked = binding.checkboxPersonalDaily.isChecked
        prefs.isPersonalWeeklyNotificationChecked = binding.checkboxPersonalWeekly.isChecked
        prefs.isPersonalMonthlyNotificationChecked = binding.checkboxPersonalMonthly.isChecked

        prefs.isDailyNotificationChecked = binding.checkboxDaily.isChecked
        prefs.isWeeklyNotificationChecked = binding.checkboxWeekly.isChecked
        prefs.isMonthlyNotificationChecked = binding.checkboxMonthly.isChecked

        prefs.isTreeNotificationChecked = binding.checkboxTree.isChecked
        prefs.isDonationNotificationChecked = binding.checkboxDonation.isChecked
        prefs.isChallengeNotificationChecked = binding.checkboxChallenge.isChecked
        prefs.isCommunityNotificationChecked = binding.checkboxCommunity.isChecked
        prefs.isMarketplaceNotificationChecked = binding.checkboxMarketplace.isChecked
        prefs.isUserReferralNotificationChecked = binding.checkboxReferral.isChecked
        prefs.isRecognitionNotificationChecked = binding.checkboxRecognition.isChecked

        // A row counts as enabled only when it is VISIBLE. INVISIBLE and GONE both store false,
        // and loadAppPrefs then restores false as GONE.
        prefs.isTreeNotificationEnabled = binding.treeReportLayout.visibility == View.VISIBLE
        prefs.isDonationNotificationEnabled = binding.donationReportLayout.visibility == View.VISIBLE
        prefs.isChallengeNotificationEnabled = binding.challengeReportLayout.visibility == View.VISIBLE
        prefs.isCommunityNotificationEnabled = binding.communityReportLayout.visibility == View.VISIBLE
        prefs.isMarketplaceNotificationEnabled = binding.marketplaceReportLayout.visibility == View.VISIBLE
        prefs.isReferralNotificationEnabled = binding.referralReportLayout.visibility == View.VISIBLE
        prefs.isRecognitionNotificationEnabled = binding.recognitionReportLayout.visibility == View.VISIBLE
    }

    /**
     * Applies the saved prefs to the views. A disabled category becomes GONE, so the row takes no
     * space. The personal, daily, weekly, monthly and achieved-badges rows keep their layout
     * visibility.
     */
    private fun loadAppPrefs(){

        binding.checkboxPersonalDaily.isChecked = prefs.isPersonalDailyNotificationChecked
        binding.checkboxPersonalWeekly.isChecked = prefs.isPersonalWeeklyNotificationChecked
        binding.checkboxPersonalMonthly.isChecked = prefs.isPersonalMonthlyNotificationChecked

        binding.checkboxDaily.isChecked = prefs.isDailyNotificationChecked
        binding.checkboxWeekly.isChecked = prefs.isWeeklyNotificationChecked
        binding.checkboxMonthly.isChecked = prefs.isMonthlyNotificationChecked

        binding.checkboxTree.isChecked = prefs.isTreeNotificationChecked
        binding.checkboxDonation.isChecked = prefs.isDonationNotificationChecked
        binding.checkboxChallenge.isChecked = prefs.isChallengeNotificationChecked
        binding.checkboxCommunity.isChecked = prefs.isCommunityNotificationChecked
        binding.checkboxMarketplace.isChecked = prefs.isMarketplaceNotificationChecked
        binding.checkboxReferral.isChecked = prefs.isUserReferralNotificationChecked
        binding.checkboxRecognition.isChecked = prefs.isRecognitionNotificationChecked

        // Each of the seven blocks below maps one enabled flag to VISIBLE or GONE. Both branches
        // are written, so a reused view never keeps an older visibility.
        if (prefs.isTreeNotificationEnabled){
            binding.treeReportLayout.visibility = View.VISIBLE
        }else{
            binding.treeReportLayout.visibility = View.GONE
        }

        if (prefs.isDonationNotificationEnabled){
            binding.donationReportLayout.visibility = View.VISIBLE
        }else{
            binding.donationReportLayout.visibility = View.GONE
        }

        if (prefs.isChallengeNotificationEnabled){
            binding.challengeReportLayout.visibility = View.VISIBLE
        }else{
            binding.challengeReportLayout.visibility = View.GONE
        }

        if (prefs.isCommunityNotificationEnabled){
            binding.communityReportLayout.visibility = View.VISIBLE
        }else{
            binding.communityReportLayout.visibility = View.GONE
        }

        if (prefs.isMarketplaceNotificationEnabled){
            binding.marketplaceReportLayout.visibility = View.VISIBLE
        }else{
            binding.marketplaceReportLayout.visibility = View.GONE
        }

        if (prefs.isReferralNotificationEnabled){
            binding.referralReportLayout.visibility = View.VISIBLE
        }else{
            binding.referralReportLayout.visibility = View.GONE
        }

        if (prefs.isRecognitionNotificationEnabled){
            binding.recognitionReportLayout.visibility = View.VISIBLE
        }else{
            binding.recognitionReportLayout.visibility = View.GONE
        }
    }

    /**
     * Sends the payload from the latest click. It depends on onClick having just set updatedPrefs;
     * calling it before any matched click throws.
     */
    private fun updatePreferences() {

        // Receives a new IO-dispatcher scope and the fragment's lifecycleScope, along with the
        // shared repository. Its result goes to callback, which starts a reload.
        UpdatePNotificationPreference(
            callback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            notificationPreferenceRepository,
            updatedPrefs!!
        )
            .perform()
    }
    /**
     * Calls perform() on each read in turn without waiting on results here. The charity read is
     * not started directly: it runs only once the profile callback delivers a profile.
     */
    private fun loadNotificationPrefs() {

        ReadBadgeCategories(ReadEntityCallback<List<BadgeCategory>> {
            // Only whether the list is empty is kept; the categories themselves are discarded.
            areThereAnyBadges = it.isNotEmpty()
        }, CoroutineScope(Dispatchers.IO), lifecycleScope, RepositoryFactory.badgesRepository, LastSynced, LastFailure, false, true
        ).perform()

        ReadProfile(ReadEntityCallback<Profile> {
            // Stores the profile, then starts the charity read, so charity is never requested
            // before a profile has arrived in this callback.
            profile = it

                    // Results go to readCharityCallback, which also accepts a cached copy when a
                    // refresh fails.
                    ReadCharity(readCharityCallback,
                        CoroutineScope(Dispatchers.IO),
                        lifecycleScope,
                        charityRepo,
                        LastSynced,
                        LastFailure, false, true)
                        .perform()
        }, CoroutineScope(Dispatchers.IO), lifecycleScope, profileRepository, LastSynced, LastFailure, false, true).perform()



        // The preference read uses the same lazily created repository that updatePreferences
        // writes to, so the reload after an update reads from that same store.
        ReadPNotificationPreference(readNotificationPrefsCallback, CoroutineScope(Dispatchers.IO), lifecycleScope, notificationPreferenceRepository, LastSynced, LastFailure).perform()

    }

    /**
     * Every label is set through Applanga.setText using the text from translation.tr. Labels
     * therefore follow the translation source rather than only the bundled string resources.
     */
    private fun loadStrings(){
        // The message above the rows. The title and detail pairs below follow the order of the
        // layout sections.
        Applanga.setText(binding.notificationSettingsInfo, translation.tr(R.string.notification_preferences_message))
        Applanga.setText(binding.personalDailyReportNotificationTitle, translation.tr(R.string.personalDailyReport_notification_title))
        Applanga.setText(binding.personalDailyReportNotificationDetail, translation.tr(R.string.personalDailyReport_notification_detail))
        Applanga.setText(binding.personalWeeklyReportNotificationTitle, translation.tr(R.string.personalWeeklyReport_notification_title))
        Applanga.setText(binding.personalWeeklyReportNotificationDetail, translation.tr(R.string.personalWeeklyReport_notification_detail))
        Applanga.setText(binding.personalMonthlyReportNotificationTitle, translation.tr(R.string.personalMonthlyReport_notification_title))
        Applanga.setText(binding.personalMonthlyReportNotificationDetail, translation.tr(R.string.personalMonthlyReport_notification_detail))
        Applanga.setText(binding.dailyReportNotificationTitle, translation.tr(R.string.dailyReport_notification_title))
        Applanga.setText(binding.dailyReportNotificationDetail, translation.tr(R.string.dailyReport_notification_detail))
        Applanga.setText(binding.weeklyReportNotificationTitle, translation.tr(R.string.weeklyReport_notification_title))
        Applanga.setText(binding.weeklyReportNotificationDetail, translation.tr(R.string.weeklyReport_notification_detail))
        Applanga.setText(binding.monthlyReportNotificationTitle, translation.tr(R.string.monthlyReport_notification_title))
        Applanga.setText(binding.monthlyReportNotificationDetail, translation.tr(R.string.monthlyReport_notification_detail))
        Applanga.setText(binding.treeReportNotificationTitle, translation.tr(R.string.treeReport_notification_title))
        Applanga.setText(binding.treeReportNotificationDetail, translation.tr(R.string.treeReport_notification_detail))
        Applanga.setText(binding.donationReportNotificationTitle, translation.tr(R.string.donationReport_notification_title))
        Applanga.setText(binding.donationReportNotificationDetail, translation.tr(R.string.donationReport_notification_detail))
        Applanga.setText(binding.communityReportNotificationTitle, translation.tr(R.string.communityReport_notification_title))
        Applanga.setText(binding.communityReportNotificationDetail, translation.tr(R.string.communityReport_notification_detail))
        Applanga.setText(binding.marketplaceReportNotificationTitle, translation.tr(R.string.marketplaceReport_notification_title))
        Applanga.setText(binding.marketplaceReportNotificationDetail, translation.tr(R.string.marketplaceReport_notification_detail))
        Applanga.setText(binding.challengeReportNotificationTitle, translation.tr(R.string.challengeReport_notification_title))
        Applanga.setText(binding.challengeReportNotificationDetail, translation.tr(R.string.challengeReport_notification_detail))
        // The admin labels are translated like the rest, but onViewCreated registers no click
        // listener for an admin row.
        Applanga.setText(binding.adminReportNotificationTitle, translation.tr(R.string.adminReport_notification_title))
        Applanga.setText(binding.adminReportNotificationDetail, translation.tr(R.string.adminReport_notification_detail))
        Applanga.setText(binding.recognitionReportNotificationTitle, translation.tr(R.string.recognitionReport_notification_title))
        Applanga.setText(binding.recognitionReportNotificationDetail, translation.tr(R.string.recognitionReport_notification_detail))
        Applanga.setText(binding.referralReportNotificationTitle, translation.tr(R.string.referralReport_notification_title))
        Applanga.setText(binding.referralReportNotificationDetail, translation.tr(R.string.referralReport_notification_detail))
        // The badge row's strings use keys named achieved_badge_preference rather than the
        // Report_notification pattern of the other rows.
        Applanga.setText(binding.achievedBadgesNotificationTitle, translation.tr(R.string.achieved_badge_preference_title))
        Applanga.setText(binding.achievedBadgesNotificationDetail, translation.tr(R.string.achieved_badge_preference_subtitle))
    }

    /**
     * Handles a tap on any registered row. It reads the current checkbox state, sends its opposite
     * as the new value, flips the checkbox locally, then sends the update.
     */
    override fun onClick(v: View) {
        // A new list on every click, so each payload holds exactly one entry for the tapped row
        // and never carries earlier toggles.
        val pushList = arrayListOf<PushNotification>()
        when (v.id) {

            R.id.personalDaily_report_layout -> {
                // The first argument is the negated current state, which is the state after the
                // toggle. Example: checked is true, so false is sent, then toggle() unchecks the
                // box. Swapping this line with the toggle would send the old state.
                pushList.add(PushNotification((!binding.checkboxPersonalDaily.isChecked), getPushType(PushType.PERSONAL_DAILY), "push"))
                binding.checkboxPersonalDaily.toggle()
                // Each branch wraps the one-entry list the same way, with null as the first
                // NotificationPreferences argument and null beside it in the response.
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.personalWeekly_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxPersonalWeekly.isChecked), getPushType(PushType.PERSONAL_WEEKLY), "push"))
                binding.checkboxPersonalWeekly.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.personalMonthly_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxPersonalMonthly.isChecked), getPushType(PushType.PERSONAL_MONTHLY), "push"))
                binding.checkboxPersonalMonthly.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.daily_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxDaily.isChecked), getPushType(PushType.DAILY), "push"))
                binding.checkboxDaily.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.weekly_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxWeekly.isChecked), getPushType(PushType.WEEKLY), "push"))
                binding.checkboxWeekly.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.monthly_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxMonthly.isChecked), getPushType(PushType.MONTHLY), "push"))
                binding.checkboxMonthly.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.tree_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxTree.isChecked), getPushType(PushType.TREE), "push"))
                binding.checkboxTree.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.donation_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxDonation.isChecked), getPushType(PushType.DONATION), "push"))
                binding.checkboxDonation.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.community_report_layout -> {

                pushList.add(PushNotification((!binding.checkboxCommunity.isChecked), getPushType(PushType.COMMUNITY), "push"))
                binding.checkboxCommunity.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.marketplace_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxMarketplace.isChecked), getPushType(PushType.MARKETPLACE), "push"))
                binding.checkboxMarketplace.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.challenge_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxChallenge.isChecked), getPushType(PushType.CHALLENGE), "push"))
                binding.checkboxChallenge.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.recognition_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxRecognition.isChecked), getPushType(PushType.RECOGNITION), "push"))
                binding.checkboxRecognition.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.referral_report_layout -> {
                pushList.add(PushNotification((!binding.checkboxReferral.isChecked), getPushType(PushType.USER_REFERRAL), "push"))
                binding.checkboxReferral.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)
            }

            R.id.achieved_badges_layout -> {
                // The badge row uses achievedBadgesCheckBox. This checkbox is not written by
                // setupAppPrefs or read by loadAppPrefs, so its state is not kept in prefs.
                pushList.add(PushNotification((!binding.achievedBadgesCheckBox.isChecked), getPushType(PushType.BADGE), "push"))
                binding.achievedBadgesCheckBox.toggle()
                updatedPrefs = NotificationPrefsResponse(NotificationPreferences(null, pushList), null)

            }
        }
        // Runs after the when block for every click, sending whatever updatedPrefs holds at this
        // point.
        updatePreferences()
    }

    /**
     * Persists the on-screen state each time the fragment stops. The next loadAppPrefs then shows
     * it, including toggles whose update is still in flight.
     */
    override fun onStop() {
        super.onStop()
        // Must run while binding is still valid, which holds in onStop because the view is
        // destroyed only later.
        setupAppPrefs()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home or up item finishes the whole hosting activity instead of popping this
        // fragment. Returning true marks the event as handled.
        if (item.itemId == android.R.id.home) {
            activity?.let {
                it.finish()
                return true
            }
        }
        // Other items, and home when the fragment has no activity, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item)
    }

}
