/*
 * Keeps the app's settings, flags, counters and cached texts in one private SharedPreferences file
 * and exposes each one as a Kotlin property of IPreferencesService. Most properties are delegated
 * to small nested delegate classes, one per stored type, each holding a key, a default and a
 * blocking flag. Every read and write goes straight to the SharedPreferences object, so no value
 * is cached in this class. A few members skip the delegates and use keys directly, checkCharity
 * and authenticationToken add logic on top of plain storage, and clear wipes the whole file.
 */
package com.zenrania.changers.service

import android.content.Context
import android.content.SharedPreferences
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.tracking.TransactionType
import kotlin.reflect.KProperty

class PreferencesService(context: Context) : IPreferencesService {

    /**
     * The string values here are the keys actually written to disk, so changing one makes the data
     * stored under the old key unreachable, and its property falls back to its default. AUTH_TOKEN
     * and SHARED_PREFS_NAME are the only two constants visible outside the class.
     */
    companion object {

        private const val LAST_UPDATE_CHECK = "last_update_check"
        private const val PREFERRED_WALLET_ID = "preferred_wallet_id"
        private const val INVITE_DISMISSED = "invite_dismissed"
        private const val JOIN_COMPANY_CHALLENGE = "join_company_challenge"
        private const val REFEREE_ID = "referee_id"
        private const val DOB = "dob"
        private const val GENDER = "gender"
        private const val USER_EMAIL = "user_email"
        private const val HEIGHT = "height"
        private const val WEIGHT = "weight"
        private const val WEIGHT_UNIT = "weight_unit"
        private const val USER_INITIAL = "user_initial"
        private const val LOT_RESULTS_DISPLAYED = "lot_results_displayed"
        private const val GOOGLE_FIT_LAST_SUBMISSION = "google_fit_last_submission"
        private const val MOTION_TAG_ERROR_COUNT = "motion_tag_error_count"
        private const val MOTION_TAG_LAST_ERROR = "motion_tag_last_error"
        /**
         * The short key value is used exactly as written; celebratedLastPref reads and writes
         * under it.
         */
        private const val CELEBRATED_LAST = "c_last"
        private const val MOTION_TAG_FIRST_TRANSMISSION = "motion_tag_first_transmission"
        private const val MOTION_TAG_LAST_TRANSMISSION = "motion_tag_last_transmission"
        private const val MOTION_TAG_TRANSMISSION_COUNTER = "motion_tag_transmission_count"
        private const val AUTO_DEFINE = "motion_tag_auto_define"
        private const val IGNORE_BATTERY_OPTIMIZATIONS_REQUESTED =
                "ignore_battery_optimizations_requested"
        private const val HOME_OFFICE_SHOWN = "hasShownHomeOffice"
        private const val FUEL_TYPE_SET = "fuel_type_set"
        private const val CARPOOLING_SET = "carpooling_set"
        private const val DECLINED_NOTIFICATION = "decline_notification"
        private const val DESCRIPTION_ENABLED = "DESCRIPTION_ENABLED"
        private const val PRIVACY_POLICY_ENABLED = "PRIVACY_POLICY_ENABLED"
        private const val TERMS_OF_SERVICE_ENABLED = "TERMS_OF_SERVICE_ENABLED"
        private const val FAQ_ENABLED = "FAQ_ENABLED"
        private const val REFERRAL_ERROR_MSG = "REFERRAL_ERROR_MSG"
        private const val DESCRIPTION = "DESCRIPTION"
        private const val PRIVACY_POLICY = "PRIVACY_POLICY"
        private const val TERMS_OF_SERVICE = "TERMS_OF_SERVICE"
        private const val FAQ = "FAQ"
        private const val UNDEFINED_JOURNEY_COUNT = "undefined_journey_count"
        private const val NEW_NOTIFICATIONS = "new_notifications"
        private const val POST_DRAFT_TEXT = "post_draft_text"
        private const val POST_DRAFT_IMAGE = "post_draft_image"
        private const val UNDEFINED_TUTORIAL_SHOWN = "undefined_tutorial_shown"
        private const val RATE_EACH = "rate_each"
        private const val RATED = "rated"
        private const val NEVER_RATE = "never_rate"
        private const val RATE_ACTIONS_COUNTER = "rate_actions_counter"
        /**
         * The MOTION_TAG_* keys back the solvaRen* properties below, so the property names and the
         * stored key names differ.
         */
        private const val MOTION_TAG_USER_ID = "motion_tag_user_id"
        private const val MOTION_TAG_TOKEN = "motion_tag_token"
        private const val USER_HAS_TEAMS_TO_CHOOSE = "user_has_teams_to_choose"
        private const val USER_HAS_TO_CHOOSE_ORGA = "user_has_to_choose_orga"
        private const val USER_NEEDS_VERIFY_EMAIL = "user_needs_to_verify_email"
        private const val USER_NEEDS_VERIFY_PERSONAL_EMAIL = "user_needs_to_verify_p_email"
        private const val FIRST_SYNC_FINISHED = "first_sync_finished"
        private const val APP_DEPRECATED = "app_deprecated"
        private const val APP_DEPRECATED_EMAIL = "app_deprecated_email"
        private const val VERSION_NEEDING_UPGRADE = "version_needing_upgrade"
        private const val GARMIN_SELECTION = "garmin_selection"
        private const val GARMIN_CYCLING_SHOWN = "garmin_cycling_shown"
        private const val DAILY_DISTANCE_NOTIFICATION_LAST_TRIGGERED =
                "daily_distance_notification_last_triggered"
        private const val WEEKLY_DISTANCE_NOTIFICATION_LAST_TRIGGERED =
                "weekly_distance_notification_last_triggered"
        private const val UNLOCKED_VOUCHERS = "unlocked_vouchers"
        private const val UNLOCKED_LOTS = "unlocked_lots"
        private const val FIRST_CASHDONATION_MILESTONE_REACHED =
                "first_cashdonation_milestone_reached"
        private const val MAX_DONATION_REACHED = "max_donation_reached"
        private const val MAX_DONATION_NOTIFIED = "max_donation_notified"
        private const val HALF_DONATION_REACHED = "half_donation_reached"
        private const val HALF_DONATION_NOTIFIED = "half_donation_notified"
        private const val NEW_RECOINS_EARNED = "new_recoins_earned"
        private const val FIRST_TREE_PLANTED = "first_tree_planted"
        private const val NEW_TREES_PLANTED = "new_trees_planted"
        private const val NEW_VOUCHERS = "new_vouchers"
        private const val NEW_LOTS = "new_lots"
        private const val DAILY_NOTIFICATION_LAST_TRIGGERED = "daily_notification_last_triggered"

        private const val PERMISSION_LOCATION_DENIED = "permission_location_denied"
        private const val CHALLENGE_SETTINGS_SHOWN = "challenge_settings_shown"
        private const val GA_ENABLED = "google_analytics_enabled"
        private const val AUTHENTICATION_TOKEN_INVALID = "authentication_token_invalid"
        private const val IS_MANUAL_TRACKING_RUNNING = "manual_tracking_running"
        private const val GARMIN_REQUEST_TOKEN = "garmin_request_token"
        private const val GARMIN_REQUEST_SECRET = "garmin_request_secret"
        private const val LAST_GARMIN_CODE = "last_garmin_code"
        private const val LAST_FITBIT_CODE = "last_fitbit_code"
        private const val LAST_MISFIT_CODE = "last_misfit_code"
        private const val LAST_RUNTASTIC_CODE = "last_runtastic_code"
        private const val NOTIFICATION_ENABLED = "notification_enabled"
        private const val HAS_FINISHED_ONBOARDING = "first_entrance"
        private const val HAS_MIGRATED_STEPS_DATABASE = "has_migrated_steps_database"
        private const val LAST_CLEANUP_TIME = "LAST_CLEANUP_TIME"
        private const val PERSONAL_DAILY_NOTIFICATION_CHEKCED = "personal_daily_notification_checked"
        private const val PERSONAL_WEEKLY_NOTIFICATION_CHEKCED = "personal_weekly_notification_checked"
        private const val PERSONAL_MONTHLY_NOTIFICATION_CHEKCED = "personal_monthly_notification_checked"
        private const val DAILY_NOTIFICATION_CHEKCED = "daily_notification_checked"
        private const val WEEKLY_NOTIFICATION_CHEKCED = "weekly_notification_checked"
        private const val MONTHLY_NOTIFICATION_CHEKCED = "mothly_notification_checked"
        private const val TREE_NOTIFICATION_CHEKCED = "tree_notification_checked"
        private const val DONATION_NOTIFICATION_CHEKCED = "donation_notification_checked"
        private const val CHALLENGE_NOTIFICATION_CHEKCED = "challenge_notification_checked"
        private const val COMMUNITY_NOTIFICATION_CHEKCED = "community_notification_checked"
        private const val MARKETPLACE_NOTIFICATION_CHEKCED = "marketplace_notification_checked"
        private const val RECOGNITION_NOTIFICATION_CHEKCED = "recognition_notification_checked"
        private const val USER_REFERRAL_NOTIFICATION_CHEKCED = "user_referral_notification_checked"
        private const val ADMIN_NOTIFICATION_CHEKCED = "admin_notification_checked"
        private const val TREE_NOTIFICATION_ENABLED = "tree_notification_enabled"
        private const val COMMUNITY_NOTIFICATION_ENABLED = "community_notification_enabled"
        private const val CHALLENGE_NOTIFICATION_ENABLED = "challenge_notification_enabled"
        private const val DONATION_NOTIFICATION_ENABLED = "donation_notification_enabled"
        private const val MARKETPLACE_NOTIFICATION_ENABLED = "marketplace_notification_enabled"
        private const val RECOGNITION_NOTIFICATION_ENABLED = "recognition_notification_enabled"
        private const val USER_REFERRAL_NOTIFICATION_ENABLED = "user_referral_notification_enabled"
        private const val USER_CHOSEN_ORGA = "user_chosen_orga"
        private const val REDOWNLOADING_SUMMARIES = "redownloading_summaries"
        private const val VISIBILITY_ENABLED = "visibility_enabled"
        private const val WEARABLES_FIRST_LAUNCH = "wearables_first_launch"
        private const val LOGOUT_MESSAGE_DISPLAYED = "logout_message_displayed"
        /**
         * Public, so other code can read this key from the file directly. Such a direct read gets
         * the raw stored token, without the line-break stripping done by the authenticationToken
         * getter.
         */
        const val AUTH_TOKEN = "auth_token"
        private const val LAST_VERSION_CODE = "last_version_code"
        private const val LAST_VERSION_NAME = "last_version_name"
        /**
         * Used only by the three language methods, which read and write it without a delegate.
         */
        private const val LANGUAGE_CHANGED = "language_changed"
        private const val UUID = "unique_user_id"
        private const val STEPS_GOAL = "steps_goal"
        private const val TIME_GOAL = "time_goal"
        private const val SAVE_BATTERY = "save_battery"
        private const val IS_PICKING_LOCATION = "is_picking_location"
        private const val TREES_LIFE_TIME = "n_trees_life_time"
        private const val FAILED_TREES_LIFE_TIME = "failed_trees_life_time"
        /**
         * Written only by setStepsLoaded and read only by stepsLoaded; no delegate wraps it.
         */
        private const val STEPS_LOADED = "steps_loaded"
        private const val SWITCH_TRACKING_SOURCE_SHOWN = "switch_tracking_source_shown"
        private const val USER_WANTS_MILES = "user_wants_miles"
        private const val USER_WANTS_POUNDS = "user_wants_pounds"
        private const val WEAK_GPS_PROMPT_SHOWN = "weak_gps_prompt_shown"
        private const val LATEST_KNOWN_CO2_BALANCE = "latest_known_co2_balance"
        private const val DONATION_SHOW_GOAL_COMPLETED = "donation_show_goal_completed"
        private const val DONATION_SHOW_HALF_GOAL = "donation_show_half_goal"
        private const val DONATION_SHOW_USER_GOAL = "donation_show_user_goal"
        private const val FUEL_TYPE_CO2 = "fuel_type_co2"
        private const val FUEL_CONSUMPTION = "fuel_consumption"
        private const val CHALLENGE_RESULTS_DISPLAYED = "challenge_results_displayed"
        private const val MANUAL_TRACKING_ACTIVITY = "manual_tracking_activity"
        private const val DEEP_LINK = "deep_link"
        private const val LAST_DONATION_ID = "last_donation_id"
        private const val TREE_PLANTING_SHOW_GOAL_COMPLETED = "tree_planting_goal_completed"
        private const val TREE_PLANTING_SHOW_HALF_GOAL = "tree_planting_half_goal"
        private const val TREE_PLANTING_SHOW_FIRST = "tree_planting_show_first"
        private const val LAST_TREE_PLANTING_VALUE = "last_tree_planting_value"

        /**
         * All instances pass this name to getSharedPreferences. Android returns the same
         * SharedPreferences object for one name within a process, so they share one file and one
         * in-memory map.
         */
        const val SHARED_PREFS_NAME = "sharedPrefs"
    }

    /**
     * The delegate objects are built here, before sharedPreferences is assigned further down. That
     * order works because a delegate only touches sharedPreferences when a property is read or
     * written. Any such access placed in the constructor before sharedPreferences is assigned
     * would find it still uninitialized.
     */
    private val lastUpdateCheckPref = LongPref(LAST_UPDATE_CHECK, 0)
    /**
     * A default of -1 is returned as long as nothing has been stored under this key. The same
     * holds for the other -1 defaults below.
     */
    private val preferredWalletIdPref = LongPref(PREFERRED_WALLET_ID, -1)
    private val inviteDismissedPref = LongPref(INVITE_DISMISSED, 0)
    private val joinCompanyViewPref = LongPref(JOIN_COMPANY_CHALLENGE, 0)
    private val refereeIdPref = StringPref(REFEREE_ID, "")
    private val dobPref = StringPref(DOB, "")
    private val genderPref = StringPref(GENDER, "")
    private val userEmailPref = StringPref(USER_EMAIL, "")
    private val heightPref = StringPref(HEIGHT, "")
    private val weightPref = StringPref(WEIGHT, "")
    private val weightUnitPref = StringPref(WEIGHT_UNIT, "")
    private val userInitialPref = StringPref(USER_INITIAL, "")
    /**
     * The solvaRen* delegates store under the MOTION_TAG_* keys; the counters start at 0 and the
     * strings start empty.
     */
    private val solvaRenErrorCountPref = IntPref(MOTION_TAG_ERROR_COUNT, 0)
    private val solvaRenLastErrorPref = StringPref(MOTION_TAG_LAST_ERROR, "")
    private val googleFitLastSubmissionPref = LongPref(GOOGLE_FIT_LAST_SUBMISSION, 0)
    private val celebratedLastPref = LongPref(CELEBRATED_LAST, 0)
    private val solvaRenFirstTransmissionPref = StringPref(MOTION_TAG_FIRST_TRANSMISSION, "")
    private val solvaRenLastTransmissionPref = StringPref(MOTION_TAG_LAST_TRANSMISSION, "")
    private val solvaRenTransmissionCountPref = IntPref(MOTION_TAG_TRANSMISSION_COUNTER, 0)
    /**
     * Without a third argument the blocking flag is false, so writes go through apply().
     */
    private val ignoreBatteryOptimizationsRequestedPref = BooleanPref(IGNORE_BATTERY_OPTIMIZATIONS_REQUESTED, false)
    /**
     * The third argument true makes writes to this flag use commit(), which blocks until the value
     * is on disk.
     */
    private val hasShownHomeOfficeFeaturePref = BooleanPref(HOME_OFFICE_SHOWN, false, true)
    /**
     * No default is given, so reading returns null until a value is written, and again after null
     * is written.
     */
    private val autoDefineJourneysPref = NullableBooleanPref(AUTO_DEFINE)
    private val isFuelTypeSetPref = BooleanPref(FUEL_TYPE_SET, false)
    private val isCarpoolingSetPref = BooleanPref(CARPOOLING_SET, false)
    private val declinedNotificationPref = BooleanPref(DECLINED_NOTIFICATION, false)
    /**
     * Together with the following three, these are tri-state flags: null while the key is absent,
     * otherwise the stored true or false.
     */
    private val descriptionEnabledPref = NullableBooleanPref(DESCRIPTION_ENABLED)
    private val privacyPolicyEnabledPref = NullableBooleanPref(PRIVACY_POLICY_ENABLED)
    private val termsOfServiceEnabledPref = NullableBooleanPref(TERMS_OF_SERVICE_ENABLED)
    private val faqEnabledPref = NullableBooleanPref(FAQ_ENABLED)
    private val referralErrorMsgPref = StringPref(REFERRAL_ERROR_MSG, "")
    private val descriptionPref = StringPref(DESCRIPTION, "")
    private val privacyPolicyPref = StringPref(PRIVACY_POLICY, "")
    private val termsOfServicePref = StringPref(TERMS_OF_SERVICE, "")
    private val faqPref = StringPref(FAQ, "")
    private val undefinedCountPref = IntPref(UNDEFINED_JOURNEY_COUNT, 0)
    private val newNotificationsPref = IntPref(NEW_NOTIFICATIONS, 0)
    private val postDraftTextPref = StringPref(POST_DRAFT_TEXT, "")
    private val postDraftImagePref= StringPref(POST_DRAFT_IMAGE, "")
    private val undefinedTutorialShownPref = BooleanPref(UNDEFINED_TUTORIAL_SHOWN, false)
    /**
     * The rated version is stored under the RATE_EACH key, not under a key named after the
     * property.
     */
    private val ratedVersionPref = IntPref(RATE_EACH, 0)
    private val ratedPref = BooleanPref(RATED, false)
    private val neverRatePref = BooleanPref(NEVER_RATE, false)
    private val rateActionsCounterPref = IntPref(RATE_ACTIONS_COUNTER, 0)
    private val solvaRenUserIdPref = StringPref(MOTION_TAG_USER_ID, "")
    private val solvaRenTokenPref = StringPref(MOTION_TAG_TOKEN, "")
    private val userHasTeamsToChoosePref = BooleanPref(USER_HAS_TEAMS_TO_CHOOSE, false)
    private val userHasToChooseOrganisationPref = BooleanPref(USER_HAS_TO_CHOOSE_ORGA, false)
    private val userNeedsToVerifyEmailPref = BooleanPref(USER_NEEDS_VERIFY_EMAIL, false)
    private val userNeedsToVerifyPersonalEmailPref = BooleanPref(USER_NEEDS_VERIFY_PERSONAL_EMAIL, false)
    /**
     * Reads true until something is written, unlike most flags here, which default to false.
     */
    private val firstSyncFinishedPref = BooleanPref(FIRST_SYNC_FINISHED, true)
    /**
     * Also defaults to true, so a fresh or cleared file reports this flag as set.
     */
    private val appDeprecatedPref = BooleanPref(APP_DEPRECATED, true)
    private val versionNeedingUpgradePref = IntPref(VERSION_NEEDING_UPGRADE, 0)
    /**
     * While nothing is stored, the default is the integer code of
     * TransactionType.ACTIVITY_CYCLING.
     */
    private val garminSelectionPref = IntPref(GARMIN_SELECTION, TransactionType.ACTIVITY_CYCLING.code)
    /**
     * Defaults to true, so this prompt counts as already shown until false is stored.
     */
    private val garminCyclingPromptShownPref = BooleanPref(GARMIN_CYCLING_SHOWN, true)
    private val dailyDistanceNotificationLastTriggeredPref = LongPref(DAILY_DISTANCE_NOTIFICATION_LAST_TRIGGERED, 0)
    private val weeklyDistanceNotificationLastTriggeredPref = LongPref(WEEKLY_DISTANCE_NOTIFICATION_LAST_TRIGGERED, 0)
    /**
     * An empty set is returned until a set is first written. The other LongSetPref fields work the
     * same way.
     */
    private val unlockedVouchersPref = LongSetPref(UNLOCKED_VOUCHERS, emptySet())
    private val unlockedLotsPref = LongSetPref(UNLOCKED_LOTS, emptySet())
    private val firstCashMilestoneReachedPref = BooleanPref(FIRST_CASHDONATION_MILESTONE_REACHED, false)
    private val maxDonationReachedPref = BooleanPref(MAX_DONATION_REACHED, false)
    private val maxDonationNotifiedPref = BooleanPref(MAX_DONATION_NOTIFIED, false)
    private val halfDonationReachedPref = BooleanPref(HALF_DONATION_REACHED, false)
    private val halfDonationNotifiedPref = BooleanPref(HALF_DONATION_NOTIFIED, false)
    private val newRecoinsEarnedPref = IntPref(NEW_RECOINS_EARNED, 0)
    private val firstTreePlantedPref = BooleanPref(FIRST_TREE_PLANTED, false)
    private val newTreesPlantedPref = IntPref(NEW_TREES_PLANTED, 0)
    private val newVouchersPref = LongSetPref(NEW_VOUCHERS, emptySet())
    private val newLotsPref = LongSetPref(NEW_LOTS, emptySet())
    private val dailyNotificationLastTriggeredPref = LongPref(DAILY_NOTIFICATION_LAST_TRIGGERED, 0)
    private val locationPermissionDeniedPref = BooleanPref(PERMISSION_LOCATION_DENIED, false)
    private val challengeSettingsShownPref = BooleanPref(CHALLENGE_SETTINGS_SHOWN, false)
    /**
     * Together with the notification and visibility flags further down, this defaults to true.
     */
    private val isAnalyticsEnabledPref = BooleanPref(GA_ENABLED, true)
    /**
     * A blocking pref: each write is committed synchronously, so it is on disk before the setter
     * returns.
     */
    private val isAuthenticationTokenInvalidPref = BooleanPref(AUTHENTICATION_TOKEN_INVALID, false, true)
    private val isManualTrackingPref = BooleanPref(IS_MANUAL_TRACKING_RUNNING, false)
    private val isNotificationEnabledPref = BooleanPref(NOTIFICATION_ENABLED, true)
    private val isOnboardingFinishedPref = BooleanPref(HAS_FINISHED_ONBOARDING, false)
    private val lastCleanupTimePref = LongPref(LAST_CLEANUP_TIME, 0)
    private val isPersonalDailyNotificationCheckedPref = BooleanPref(PERSONAL_DAILY_NOTIFICATION_CHEKCED, false)
    private val isPersonalWeeklyNotificationCheckedPref = BooleanPref(PERSONAL_WEEKLY_NOTIFICATION_CHEKCED, false)
    private val isPersonalMonthlyNotificationCheckedPref = BooleanPref(PERSONAL_MONTHLY_NOTIFICATION_CHEKCED, false)
    private val isDailyNotificationCheckedPref = BooleanPref(DAILY_NOTIFICATION_CHEKCED, false)
    private val isWeeklyNotificationCheckedPref = BooleanPref(WEEKLY_NOTIFICATION_CHEKCED, false)
    private val isMonthlyNotificationCheckedPref = BooleanPref(MONTHLY_NOTIFICATION_CHEKCED, false)
    private val isTreeNotificationCheckedPref = BooleanPref(TREE_NOTIFICATION_CHEKCED, false)
    private val isDonationNotificationCheckedPref = BooleanPref(DONATION_NOTIFICATION_CHEKCED, false)
    private val isChallengeNotificationCheckedPref = BooleanPref(CHALLENGE_NOTIFICATION_CHEKCED, false)
    private val isCommunityNotificationCheckedPref = BooleanPref(COMMUNITY_NOTIFICATION_CHEKCED, false)
    private val isMarketplaceNotificationCheckedPref = BooleanPref(MARKETPLACE_NOTIFICATION_CHEKCED, false)
    private val isRecognitionNotificationCheckedPref = BooleanPref(RECOGNITION_NOTIFICATION_CHEKCED, false)
    private val isUserReferralNotificationCheckedPref = BooleanPref(USER_REFERRAL_NOTIFICATION_CHEKCED, false)
    private val isAdminNotificationCheckedPref = BooleanPref(ADMIN_NOTIFICATION_CHEKCED, false)
    private val isTreeNotificationEnabledPref = BooleanPref(TREE_NOTIFICATION_ENABLED, false)
    private val isDonationNotificationEnabledPref = BooleanPref(DONATION_NOTIFICATION_ENABLED, false)
    private val isChallengeNotificationEnabledPref = BooleanPref(CHALLENGE_NOTIFICATION_ENABLED, false)
    private val isCommunityNotificationEnabledPref = BooleanPref(COMMUNITY_NOTIFICATION_ENABLED, false)
    private val isMarketplaceNotificationEnabledPref = BooleanPref(MARKETPLACE_NOTIFICATION_ENABLED, false)
    private val isRecognitionNotificationEnabledPref = BooleanPref(RECOGNITION_NOTIFICATION_ENABLED, false)
    private val isReferralNotificationEnabledPref = BooleanPref(USER_REFERRAL_NOTIFICATION_ENABLED, false)
    private val userChosenOrganisationPref = LongPref(USER_CHOSEN_ORGA, -1)
    private val isRedownloadingSummariesPref = BooleanPref(REDOWNLOADING_SUMMARIES, false)
    private val isVisibilityEnabledPref = BooleanPref(VISIBILITY_ENABLED, true)
    private val isWearablesFirstLaunchPref = BooleanPref(WEARABLES_FIRST_LAUNCH, false)
    private val logoutMessageDisplayedPref = BooleanPref(LOGOUT_MESSAGE_DISPLAYED, false)
    private val saveBatteryPref = BooleanPref(SAVE_BATTERY, false)
    private val isPickingLocationPref = BooleanPref(IS_PICKING_LOCATION, false)
    private val switchTrackingSourceShownPref = BooleanPref(SWITCH_TRACKING_SOURCE_SHOWN, false)
    private val userWantsMilesPref = BooleanPref(USER_WANTS_MILES, false)
    private val userWantsPoundsPref = BooleanPref(USER_WANTS_POUNDS, false)
    private val weakGpsPromptShownPref = BooleanPref(WEAK_GPS_PROMPT_SHOWN, false)
    /**
     * This literal is returned unchanged whenever no version name has been stored.
     */
    private val lastVersionNamePref = StringPref(LAST_VERSION_NAME, "4.?.?")
    private val manualTrackingActivityPref = IntPref(MANUAL_TRACKING_ACTIVITY, -1)
    private val garminRequestTokenPref = StringPref(GARMIN_REQUEST_TOKEN, "")
    private val garminRequestSecretPref = StringPref(GARMIN_REQUEST_SECRET, "")
    private val lastGarminCodePref = StringPref(LAST_GARMIN_CODE, "")
    private val lastFitbitCodePref = StringPref(LAST_FITBIT_CODE, "")
    private val lastMisfitCodePref = StringPref(LAST_MISFIT_CODE, "")
    private val lastRuntasticCodePref = StringPref(LAST_RUNTASTIC_CODE, "")
    private val uuidPref = StringPref(UUID, "")
    /**
     * This is the raw backing store for the token. It is blocking, so a new token is on disk when
     * the setter returns.
     */
    private val authenticationTokenPref = StringPref(AUTH_TOKEN, "", true)
    /**
     * A fixed default of 224 is returned until a version code is stored.
     */
    private val lastVersionCodePref = IntPref(LAST_VERSION_CODE, 224)
    /**
     * The default is the first element of the resource array, read once when the service is
     * constructed. An empty array would make the constructor throw. The same applies to the time
     * goal on the next line.
     */
    private val stepsGoalPref = IntPref(STEPS_GOAL, context.resources.getIntArray(R.array.pre_defined_steps_goals)[0])
    private val timeGoalPref = IntPref(TIME_GOAL, context.resources.getIntArray(R.array.pre_defined_time_goals)[0])
    private val challengeTreesPref = IntPref(TREES_LIFE_TIME, -1)
    private val challengeFailedForTreesPref = IntPref(FAILED_TREES_LIFE_TIME, -1)
    /**
     * Float prefs default to 0F. A stored 0F and an absent key therefore read the same.
     */
    private val latestKnownCo2BalancePref = FloatPref(LATEST_KNOWN_CO2_BALANCE, 0F)
    /**
     * checkCharity compares incoming ids against this value. Since the default is -1 and only ids
     * above 0 are accepted, the first valid id always counts as new.
     */
    private val lastCharityIdPref = LongPref(LAST_DONATION_ID, -1L)
    private val hasShownCharityUserGoalPref = BooleanPref(DONATION_SHOW_USER_GOAL, false)
    private val hasShownCharityHalfGoalPref = BooleanPref(DONATION_SHOW_HALF_GOAL, false)
    private val hasShownCharityGoalCompletedPref = BooleanPref(DONATION_SHOW_GOAL_COMPLETED, false)
    private val hasShowTreePlantingFirstPref = BooleanPref(TREE_PLANTING_SHOW_FIRST, false)
    private val hasShowTreePlantingHalfGoalPref = BooleanPref(TREE_PLANTING_SHOW_HALF_GOAL, false)
    private val hasShowTreePlantingGoalCompletedPref = BooleanPref(TREE_PLANTING_SHOW_GOAL_COMPLETED, false)
    private val lastTreePlantingValuePref = IntPref(LAST_TREE_PLANTING_VALUE, 0)
    private val lotteryResultsDisplayedPref = LongSetPref(LOT_RESULTS_DISPLAYED, emptySet())
    private val challengeResultsDisplayedPref = LongSetPref(CHALLENGE_RESULTS_DISPLAYED, emptySet())
    /**
     * A blocking string pref, so a stored deep link reaches disk before the setter returns.
     */
    private val deepLinkPref = StringPref(DEEP_LINK, "", true)
    private val hasMigratedStepsDatabasePref = BooleanPref(HAS_MIGRATED_STEPS_DATABASE, false)
    private val fuelTypeCo2EmissionsPref = FloatPref(FUEL_TYPE_CO2, 0F)
    private val fuelConsumptionPref = FloatPref(FUEL_CONSUMPTION, 0F)

    /**
     * MODE_PRIVATE limits the file to this app. The object is public, so code outside the
     * delegates can also read and write any key in it.
     */
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Stores a Boolean that can also be absent. null maps to a removed key instead of to a stored
     * value, which lets callers tell "never set" apart from false.
     */
    class NullableBooleanPref(val key: String, val default: Boolean? = null, private val blocking: Boolean = false) {
        operator fun getValue(
            preferencesService: PreferencesService,
            property: KProperty<*>
        ): Boolean? {
            // contains() has to be checked first because getBoolean alone cannot report absence.
            // It would return its fallback, which is indistinguishable from a stored false.
            return if (!preferencesService.sharedPreferences.contains(key)) {
                default
            } else {
                // The key is known to exist here, so the false fallback is not what gets returned.
                // If the key held a non-Boolean value, SharedPreferences would throw
                // ClassCastException.
                preferencesService.sharedPreferences.getBoolean(key, false)
            }
        }

        operator fun setValue(
            preferencesService: PreferencesService,
            property: KProperty<*>,
            value: Boolean?
        ) {
            val editor = preferencesService.sharedPreferences.edit()
            // A non-null value is stored as is. Writing null removes the key, so the next read
            // returns default, which is null for every instance in this class.
            value?.let {
                editor.putBoolean(key, it)
            } ?: run {
                editor.remove(key)
            }
            // Unlike the other delegates, this one makes both the put and the remove go through a
            // single editor, then uses one commit or apply.
            if (blocking) editor.commit() else editor.apply()
        }
    }

    /**
     * A read returns default only while the key is absent. A setter always puts a value and never
     * removes the key, so once anything is written the default is not seen again until clear().
     */
    class BooleanPref(val key: String, val default: Boolean = false, val blocking: Boolean = false) {
        operator fun getValue(
            preferencesService: PreferencesService,
            property: KProperty<*>
        ): Boolean {
            return preferencesService.sharedPreferences.getBoolean(key, default)
        }

        operator fun setValue(
            preferencesService: PreferencesService,
            property: KProperty<*>,
            value: Boolean
        ) {
            // commit() blocks the calling thread until the write reaches disk; its boolean result
            // is ignored here. apply() updates the in-memory map at once, so later reads in the
            // process see the new value, and it writes to disk in the background.
            if (blocking) {
                preferencesService.sharedPreferences.edit().putBoolean(key, value).commit()
            } else {
                preferencesService.sharedPreferences.edit().putBoolean(key, value).apply()
            }
        }
    }

    /**
     * Stores an Int and returns default while the key is absent. Each write opens its own editor,
     * so two property assignments in a row are two separate transactions.
     */
    class IntPref(val key: String, val default: Int, val blocking: Boolean = false) {
        operator fun getValue(
            preferencesService: PreferencesService,
            property: KProperty<*>
        ): Int {
            return preferencesService.sharedPreferences.getInt(key, default)
        }

        operator fun setValue(
            preferencesService: PreferencesService,
            property: KProperty<*>,
            value: Int
        ) {
            if (blocking) {
                preferencesService.sharedPreferences.edit().putInt(key, value).commit()
            } else {
                preferencesService.sharedPreferences.edit().putInt(key, value).apply()
            }

        }
    }

    /**
     * Same pattern as IntPref, for Float values.
     */
    class FloatPref(val key: String, val default: Float, val blocking: Boolean = false) {
        operator fun getValue(
            preferencesService: PreferencesService,
            property: KProperty<*>
        ): Float {
            return preferencesService.sharedPreferences.getFloat(key, default)
        }

        operator fun setValue(
            preferencesService: PreferencesService,
            property: KProperty<*>,
            value: Float
        ) {
            if (blocking) {
                preferencesService.sharedPreferences.edit().putFloat(key, value).commit()
            } else {
                preferencesService.sharedPreferences.edit().putFloat(key, value).apply()
            }
        }
    }

    /**
     * Same pattern for Long values. It is used for the -1 and 0 defaulted ids and times above.
     */
    class LongPref(val key: String, val default: Long, val blocking: Boolean = false) {
        operator fun getValue(
            preferencesService: PreferencesService,
            property: KProperty<*>
        ): Long {
            return preferencesService.sharedPreferences.getLong(key, default)
        }

        operator fun setValue(
            preferencesService: PreferencesService,
            property: KProperty<*>,
            value: Long
        ) {
            if (blocking) {
                preferencesService.sharedPreferences.edit().putLong(key, value).commit()
            } else {
                preferencesService.sharedPreferences.edit().putLong(key, value).apply()
            }
        }
    }

    // Long sets are stored as string sets, since SharedPreferences has no long set type
    class LongSetPref(val key: String, val default: Set<Long>, val blocking: Boolean = false) {
        /**
         * The default is converted to strings so that it can be passed to getStringSet, and the
         * result is converted back. For example, a stored {"3","17"} reads as {3L, 17L}.
         */
        operator fun getValue(
            preferencesService: PreferencesService,
            property: KProperty<*>
        ): Set<Long> {
            // Any stored element that is not a valid long makes toLong throw
            // NumberFormatException. The result is a new set, so callers never hold the set
            // instance returned by getStringSet. The empty-set fallback applies only if the lookup
            // yields null.
            return preferencesService.sharedPreferences.getStringSet(key, default.map { it.toString() }.toSet())?.map { it.toLong() }?.toSet() ?: emptySet()
        }

        /**
         * The whole stored set is replaced on each write. To add one id, a caller reads the set,
         * adds to it and assigns the result, for example set = set + id. A read and a write are
         * not combined into one atomic step.
         */
        operator fun setValue(
            preferencesService: PreferencesService,
            property: KProperty<*>,
            value: Set<Long>
        ) {
            if (blocking) {
                preferencesService.sharedPreferences.edit().putStringSet(key, value.map { it.toString() }.toSet()).commit()
            } else {
                preferencesService.sharedPreferences.edit().putStringSet(key, value.map { it.toString() }.toSet()).apply()
            }
        }
    }

    /**
     * Stores a String. getString is declared nullable, so the elvis on the read keeps the property
     * type non-null by falling back to default.
     */
    class StringPref(val key: String, val default: String, val blocking: Boolean = false) {
        operator fun getValue(
            preferencesService: PreferencesService,
            property: KProperty<*>
        ): String {
            return preferencesService.sharedPreferences.getString(key, default) ?: default
        }

        operator fun setValue(
            preferencesService: PreferencesService,
            property: KProperty<*>,
            value: String
        ) {
            if (blocking) {
                preferencesService.sharedPreferences.edit().putString(key, value).commit()
            } else {
                preferencesService.sharedPreferences.edit().putString(key, value).apply()
            }
        }
    }


    /**
     * This writes true under LANGUAGE_CHANGED through its own editor with apply(), bypassing the
     * delegates.
     */
    override fun setLanguageChanged() {
        sharedPreferences.edit().putBoolean(LANGUAGE_CHANGED, true).apply()
    }

    /**
     * Defaults to true, so this reports a change until setLanguageNotChanged stores false.
     */
    override fun hasLanguageChanged(): Boolean {
        return sharedPreferences.getBoolean(LANGUAGE_CHANGED, true)
    }

    /**
     * Stores false, which is the only way for hasLanguageChanged to return false.
     */
    override fun setLanguageNotChanged() {
        sharedPreferences.edit().putBoolean(LANGUAGE_CHANGED, false).apply()
    }

    /**
     * From here on, each delegated property forwards its get and set to the matching Pref field
     * above. Every access hits SharedPreferences, and nothing is cached in this class.
     */
    override var lastUpdateCheck: Long by lastUpdateCheckPref

    override var deepLink: String by deepLinkPref

    override var preferredWalletId: Long by preferredWalletIdPref

    override var inviteDismissed: Long by inviteDismissedPref

    override var joinCompanyView: Long by joinCompanyViewPref

    override var refereeId: String by refereeIdPref

    override var dob: String by dobPref

    override var gender: String by genderPref

    override var userEmail: String by userEmailPref

    override var height: String by heightPref

    override var weight: String by weightPref

    override var weightUnit: String by weightUnitPref

    override var userInitial: String by userInitialPref

    /**
     * These solvaRen* properties are plain storage over the MOTION_TAG_* keys. Incrementing the
     * counters is up to callers, as a read followed by a write.
     */
    override var solvaRenErrorCount: Int by solvaRenErrorCountPref

    override var solvaRenLastError: String by solvaRenLastErrorPref

    override var googleFitLastSubmission: Long by googleFitLastSubmissionPref

    override var celebratedLast: Long by celebratedLastPref

    override var solvaRenFirstTransmission: String by solvaRenFirstTransmissionPref

    override var solvaRenLastTransmission: String by solvaRenLastTransmissionPref

    override var solvaRenTransmissionCount: Int by solvaRenTransmissionCountPref

    /**
     * A tri-state property. null means no value has been stored, or null was assigned, which
     * removes the key.
     */
    override var autoDefineJourneys: Boolean? by autoDefineJourneysPref

    override var ignoreBatteryOptimizationsRequested: Boolean by ignoreBatteryOptimizationsRequestedPref

    override var hasShownHomeOfficeFeature: Boolean by hasShownHomeOfficeFeaturePref

    override var isFuelTypeSet: Boolean by isFuelTypeSetPref

    override var isCarpoolingSet: Boolean by isCarpoolingSetPref

    override var declinedNotification: Boolean by declinedNotificationPref

    /**
     * The four *Enabled properties starting here are nullable, so callers can tell "not yet
     * received" from an explicit false.
     */
    override var descriptionEnabled: Boolean? by descriptionEnabledPref

    override var privacyPolicyEnabled: Boolean? by privacyPolicyEnabledPref

    override var termsOfServiceEnabled: Boolean? by termsOfServiceEnabledPref

    override var faqEnabled: Boolean? by faqEnabledPref

    override var referralErrorMsg: String by referralErrorMsgPref

    override var description: String by descriptionPref

    override var privacyPolicy: String by privacyPolicyPref

    override var termsOfService: String by termsOfServicePref

    override var faq: String by faqPref

    override var undefinedCount: Int by undefinedCountPref

    override var newNotifications: Int by newNotificationsPref

    override var postDraftText: String by postDraftTextPref

    override var postDraftImage: String by postDraftImagePref

    override var undefinedTutorialShown: Boolean by undefinedTutorialShownPref

    /**
     * Backed by ratedVersionPref, which is stored under the RATE_EACH key.
     */
    override var ratedVersion: Int by ratedVersionPref

    override var rated: Boolean by ratedPref

    override var neverRate: Boolean by neverRatePref

    override var rateActionsCounter: Int by rateActionsCounterPref

    override var solvaRenUserId: String by solvaRenUserIdPref

    override var solvaRenToken: String by solvaRenTokenPref

    override var userHasTeamsToChoose: Boolean by userHasTeamsToChoosePref

    override var userHasToChooseOrganisation: Boolean by userHasToChooseOrganisationPref

    override var userNeedsToVerifyEmail: Boolean by userNeedsToVerifyEmailPref

    override var userNeedsToVerifyPersonalEmail: Boolean by userNeedsToVerifyPersonalEmailPref

    /**
     * Reads true on a fresh or cleared file, because its delegate defaults to true.
     */
    override var firstSyncFinished: Boolean by firstSyncFinishedPref

    override var appDeprecated: Boolean by appDeprecatedPref

    override var versionNeedingUpgrade: Int by versionNeedingUpgradePref

    override var garminSelection: Int by garminSelectionPref

    override var garminCyclingPromptShown: Boolean by garminCyclingPromptShownPref

    override var dailyDistanceNotificationLastTriggered: Long by dailyDistanceNotificationLastTriggeredPref

    override var weeklyDistanceNotificationLastTriggered: Long by weeklyDistanceNotificationLastTriggeredPref

    /**
     * Reading returns a new Set<Long>, and assigning replaces the stored set as a whole. The same
     * is true of every Set<Long> property here.
     */
    override var unlockedVouchers: Set<Long> by unlockedVouchersPref

    override var unlockedLots: Set<Long> by unlockedLotsPref

    override var firstCashMilestoneReached: Boolean by firstCashMilestoneReachedPref

    override var maxDonationReached: Boolean by maxDonationReachedPref

    override var maxDonationNotified: Boolean by maxDonationNotifiedPref

    override var halfDonationReached: Boolean by halfDonationReachedPref

    override var halfDonationNotified: Boolean by halfDonationNotifiedPref

    override var newRecoinsEarned: Int by newRecoinsEarnedPref

    override var firstTreePlanted: Boolean by firstTreePlantedPref

    override var newTreesPlanted: Int by newTreesPlantedPref

    override var newVouchers: Set<Long> by newVouchersPref

    override var newLots: Set<Long> by newLotsPref

    override var dailyNotificationLastTriggered: Long by dailyNotificationLastTriggeredPref

    override var locationPermissionDenied: Boolean by locationPermissionDeniedPref

    override var challengeSettingsShown: Boolean by challengeSettingsShownPref

    override var isAnalyticsEnabled: Boolean by isAnalyticsEnabledPref

    /**
     * Backed by a blocking delegate, so the flag is on disk before the setter returns.
     */
    override var isAuthenticationTokenInvalid: Boolean by isAuthenticationTokenInvalidPref

    override var isManualTracking: Boolean by isManualTrackingPref

    override var isNotificationEnabled: Boolean by isNotificationEnabledPref

    override var isOnboardingFinished: Boolean by isOnboardingFinishedPref

    override var lastCleanupTime: Long by lastCleanupTimePref

    override var isPersonalDailyNotificationChecked: Boolean by isPersonalDailyNotificationCheckedPref

    override var isPersonalWeeklyNotificationChecked: Boolean by isPersonalWeeklyNotificationCheckedPref

    override var isPersonalMonthlyNotificationChecked: Boolean by isPersonalMonthlyNotificationCheckedPref

    override var isDailyNotificationChecked: Boolean by isDailyNotificationCheckedPref

    override var isWeeklyNotificationChecked: Boolean by isWeeklyNotificationCheckedPref

    override var isMonthlyNotificationChecked: Boolean by isMonthlyNotificationCheckedPref

    override var isTreeNotificationChecked: Boolean by isTreeNotificationCheckedPref

    override var isDonationNotificationChecked: Boolean by isDonationNotificationCheckedPref

    override var isChallengeNotificationChecked: Boolean by isChallengeNotificationCheckedPref

    override var isCommunityNotificationChecked: Boolean by isCommunityNotificationCheckedPref

    override var isMarketplaceNotificationChecked: Boolean by isMarketplaceNotificationCheckedPref

    override var isRecognitionNotificationChecked: Boolean by isRecognitionNotificationCheckedPref

    override var isUserReferralNotificationChecked: Boolean by isUserReferralNotificationCheckedPref

    override var isAdminNotificationChecked: Boolean by isAdminNotificationCheckedPref

    override var isTreeNotificationEnabled: Boolean by isTreeNotificationEnabledPref

    override var isDonationNotificationEnabled: Boolean by isDonationNotificationEnabledPref

    override var isChallengeNotificationEnabled: Boolean by isChallengeNotificationEnabledPref

    override var isCommunityNotificationEnabled: Boolean by isCommunityNotificationEnabledPref

    override var isMarketplaceNotificationEnabled: Boolean by isMarketplaceNotificationEnabledPref

    override var isRecognitionNotificationEnabled: Boolean by isRecognitionNotificationEnabledPref

    override var isReferralNotificationEnabled: Boolean by isReferralNotificationEnabledPref

    override var userChosenOrganisation: Long by userChosenOrganisationPref

    override var isRedownloadingSummaries: Boolean by isRedownloadingSummariesPref

    override var hasMigratedStepsDatabase: Boolean by hasMigratedStepsDatabasePref

    override var isVisibilityEnabled: Boolean by isVisibilityEnabledPref

    override var isWearablesFirstLaunch: Boolean by isWearablesFirstLaunchPref

    override var logoutMessageDisplayed: Boolean by logoutMessageDisplayedPref

    override var userWantsMiles: Boolean by userWantsMilesPref

    override var userWantsPounds: Boolean by userWantsPoundsPref

    /**
     * Until a goal is stored, this returns the first entry of the predefined steps-goal resource
     * array, captured at construction.
     */
    override var stepsGoal: Int by stepsGoalPref

    override var timeGoal: Int by timeGoalPref

    override var saveBattery: Boolean by saveBatteryPref

    override var isPickingLocation: Boolean by isPickingLocationPref

    override var challengeTrees: Int by challengeTreesPref

    override var challengeFailedForTrees: Int by challengeFailedForTreesPref

    /**
     * A one-way switch: nothing in this class sets the key back to false. Only clear() removes it,
     * after which stepsLoaded reads false again.
     */
    override fun setStepsLoaded() {
        sharedPreferences.edit().putBoolean(STEPS_LOADED, true).apply()
    }

    override var switchTrackingSourceShown: Boolean by switchTrackingSourceShownPref

    /**
     * A read-only view with default false. It stays false until setStepsLoaded has run.
     */
    override val stepsLoaded: Boolean
        get() = sharedPreferences.getBoolean(STEPS_LOADED, false)

    override var weakGpsPromptShown: Boolean by weakGpsPromptShownPref

    override var latestKnownCo2Balance: Float by latestKnownCo2BalancePref

    /**
     * Resets the three "shown" charity flags whenever a different valid charity id arrives, so
     * that the goal messages can be shown again for the new charity.
     */
    override fun checkCharity(id: Long) {
        // Ids of 0 or below are ignored, and so is a repeat of the stored id. For example, with
        // lastCharityId 5, checkCharity(7) stores 7 and resets the flags, a second checkCharity(7)
        // does nothing, and checkCharity(0) does nothing.
        if (id > 0 && id != lastCharityId) {
            // Each of these four assignments is a separate non-blocking apply() write, not one
            // transaction. The tree-planting flags are not touched here.
            lastCharityId = id
            hasShownCharityGoalCompleted = false
            hasShownCharityHalfGoal = false
            hasShownCharityUserGoal = false
        }
    }

    /**
     * Defaults to -1 through lastCharityIdPref, which keeps checkCharity's first valid id from
     * matching it.
     */
    override var lastCharityId: Long by lastCharityIdPref

    override var hasShownCharityUserGoal: Boolean by hasShownCharityUserGoalPref

    override var hasShownCharityHalfGoal: Boolean by hasShownCharityHalfGoalPref

    override var hasShownCharityGoalCompleted: Boolean by hasShownCharityGoalCompletedPref

    /**
     * Plain storage with default 0. No method in this class resets the tree-planting flags below
     * when this value changes.
     */
    override var lastTreePlantingValue: Int by lastTreePlantingValuePref

    override var hasShowTreePlantingFirst: Boolean by hasShowTreePlantingFirstPref

    override var hasShowTreePlantingHalfGoal: Boolean by hasShowTreePlantingHalfGoalPref

    override var hasShowTreePlantingGoalCompleted: Boolean by hasShowTreePlantingGoalCompletedPref

    override var fuelTypeCo2Emissions: Float by fuelTypeCo2EmissionsPref

    override var fuelConsumption: Float by fuelConsumptionPref

    /**
     * Sets of ids, each stored as a string set. Adding an id means assigning a new set that
     * includes it.
     */
    override var lotteryResultsDisplayed: Set<Long> by lotteryResultsDisplayedPref

    override var challengeResultsDisplayed: Set<Long> by challengeResultsDisplayedPref

    /**
     * Returns -1 until an activity value has been stored.
     */
    override var manualTrackingActivity: Int by manualTrackingActivityPref

    override var garminRequestToken: String by garminRequestTokenPref

    override var garminRequestSecret: String by garminRequestSecretPref

    override var lastGarminCode: String by lastGarminCodePref

    override var lastFitbitCode: String by lastFitbitCodePref

    override var lastMisfitCode: String by lastMisfitCodePref

    override var lastRuntasticCode: String by lastRuntasticCodePref

    /**
     * Starts as an empty string. Nothing in this class generates a value for it.
     */
    override var uuid: String by uuidPref

    /**
     * The getter below removes line breaks with a regex whose alternation tries \r\n before \r and
     * \n alone, so a CRLF pair is removed as one unit. For example, a stored "ab\r\ncd\n" reads as
     * "abcd". The regex is compiled on every read.
     */
    private var _authenticationToken: String by authenticationTokenPref

    // Line breaks are stripped from the stored token
    override var authenticationToken: String
        get() = _authenticationToken.replace("\\r\\n|\\r|\\n".toRegex(), "")
        set(value) {
            // The value is stored unchanged, line breaks included. Only what the getter returns is
            // stripped, so a direct read of AUTH_TOKEN can differ from authenticationToken.
            this._authenticationToken = value
        }

    /**
     * Returns 224 until a version code is written.
     */
    override var lastVersionCode: Int by lastVersionCodePref

    override var lastVersionName: String by lastVersionNamePref

    /**
     * Removes every key in the file, including the token and the keys used without delegates.
     * Afterwards each property reads its default again: for example, hasLanguageChanged,
     * firstSyncFinished and appDeprecated read true, and lastCharityId reads -1.
     */
    override fun clear() {
        // This uses apply() even though some delegates are blocking, so the cleared state may
        // reach disk only after clear returns. Reads in the same process see the empty map at
        // once.
        sharedPreferences.edit().clear().apply()
    }
}
