/*
 * Declares the app's stored settings as properties, covering account data, goals and units,
 * prompts already shown, notification switches, wearable codes and sync counters, alongside a
 * handful of functions. Callers read and assign the properties directly; only the steps-loaded
 * flag and the language-change state are changed through dedicated functions instead of
 * assignment.
 */
package com.zenrania.changers.data.storage.sharedprefs

/**
 * Silences the static-analysis rule of that name for this interface.
 */
@Suppress("TooManyFunctions")
interface IPreferencesService {
    var uuid: String
    var lastVersionCode: Int
    var lastVersionName: String
    var authenticationToken: String
    var rated: Boolean
    var neverRate: Boolean
    var rateActionsCounter: Int
    var ratedVersion: Int
    var userEmail: String
    var userInitial: String
    var gender: String
    var dob: String
    var height: String
    var weight: String
    var weightUnit: String
    var stepsGoal: Int
    var timeGoal: Int
    /**
     * Unit choices are kept as Booleans, so each measure has exactly two options.
     */
    var userWantsPounds: Boolean
    var userWantsMiles: Boolean
    var manualTrackingActivity: Int
    var userNeedsToVerifyEmail: Boolean
    var userNeedsToVerifyPersonalEmail: Boolean
    var lastUpdateCheck: Long
    var postDraftText: String
    var postDraftImage: String
    var privacyPolicy: String
    /**
     * The four Enabled flags for privacy policy, terms, FAQ and description are nullable, so null
     * can be stored apart from true and false.
     */
    var privacyPolicyEnabled: Boolean?
    var termsOfService: String
    var termsOfServiceEnabled: Boolean?
    var faq: String
    var faqEnabled: Boolean?
    var description: String
    var descriptionEnabled: Boolean?
    var deepLink: String
    var userHasTeamsToChoose: Boolean
    var userHasToChooseOrganisation: Boolean
    var userChosenOrganisation: Long
    var fuelConsumption: Float
    var fuelTypeCo2Emissions: Float
    var isCarpoolingSet: Boolean
    var isFuelTypeSet: Boolean
    var isPickingLocation: Boolean
    var locationPermissionDenied: Boolean
    var refereeId: String
    var isOnboardingFinished: Boolean
    var switchTrackingSourceShown: Boolean
    var weakGpsPromptShown: Boolean
    var referralErrorMsg: String
    var hasShowTreePlantingFirst: Boolean
    var hasShowTreePlantingHalfGoal: Boolean
    var hasShowTreePlantingGoalCompleted: Boolean
    var challengeFailedForTrees: Int
    var hasShownCharityUserGoal: Boolean
    var hasShownCharityHalfGoal: Boolean
    var hasShownCharityGoalCompleted: Boolean
    var hasShownHomeOfficeFeature: Boolean
    var dailyNotificationLastTriggered: Long
    var weeklyDistanceNotificationLastTriggered: Long
    var dailyDistanceNotificationLastTriggered: Long
    var undefinedCount: Int
    var undefinedTutorialShown: Boolean
    var isWearablesFirstLaunch: Boolean
    var lastFitbitCode: String
    var lastGarminCode: String
    var lastRuntasticCode: String
    var lastMisfitCode: String
    /**
     * Each notification kind has a Checked flag here and, for several kinds, a separate Enabled
     * flag further down; the two are independent properties.
     */
    var isMonthlyNotificationChecked: Boolean
    var isWeeklyNotificationChecked: Boolean
    var isPersonalDailyNotificationChecked: Boolean
    var isPersonalWeeklyNotificationChecked: Boolean
    var isPersonalMonthlyNotificationChecked: Boolean
    var isTreeNotificationChecked: Boolean
    var isDailyNotificationChecked: Boolean
    var isChallengeNotificationChecked: Boolean
    var isUserReferralNotificationChecked: Boolean
    var isDonationNotificationChecked: Boolean
    var isRecognitionNotificationChecked: Boolean
    var isAdminNotificationChecked: Boolean
    var isNotificationEnabled: Boolean
    var isTreeNotificationEnabled: Boolean
    var isChallengeNotificationEnabled: Boolean
    var isRecognitionNotificationEnabled: Boolean
    var isDonationNotificationEnabled: Boolean
    var isReferralNotificationEnabled: Boolean
    var lastCharityId: Long
    var saveBattery: Boolean
    var lastCleanupTime: Long
    /**
     * Read-only to callers; setStepsLoaded() is the only declared way to change it.
     */
    val stepsLoaded: Boolean
    var isManualTracking: Boolean
    /**
     * These id sets are replaced as a whole on assignment, so adding one id means reading the set,
     * building a new set with it and assigning that back.
     */
    var unlockedLots: Set<Long>
    var newLots: Set<Long>
    var unlockedVouchers: Set<Long>
    var newVouchers: Set<Long>
    var lotteryResultsDisplayed: Set<Long>
    var challengeResultsDisplayed: Set<Long>
    var isRedownloadingSummaries: Boolean
    var googleFitLastSubmission: Long
    var solvaRenToken: String
    var solvaRenUserId: String
    /**
     * Error and transmission counts are Int, while the first, last and last-error entries are
     * stored as strings.
     */
    var solvaRenErrorCount: Int
    var solvaRenTransmissionCount: Int
    var solvaRenLastTransmission: String
    var solvaRenFirstTransmission: String
    var solvaRenLastError: String
    var celebratedLast: Long
    var challengeTrees: Int
    var hasMigratedStepsDatabase: Boolean
    var newNotifications: Int
    var newTreesPlanted: Int
    var newRecoinsEarned: Int
    var firstCashMilestoneReached: Boolean
    var firstTreePlanted: Boolean
    var firstSyncFinished: Boolean
    var challengeSettingsShown: Boolean
    var declinedNotification: Boolean
    var ignoreBatteryOptimizationsRequested: Boolean
    var isAnalyticsEnabled: Boolean
    var isVisibilityEnabled: Boolean
    var lastTreePlantingValue: Int
    var inviteDismissed: Long
    var isCommunityNotificationEnabled: Boolean
    var isCommunityNotificationChecked: Boolean
    /**
     * Kept beside authenticationToken as a separate flag, so a token can be stored yet marked
     * invalid.
     */
    var isAuthenticationTokenInvalid: Boolean
    var isMarketplaceNotificationEnabled: Boolean
    var isMarketplaceNotificationChecked: Boolean
    var joinCompanyView: Long
    var garminCyclingPromptShown: Boolean
    /**
     * Nullable like the Enabled flags above.
     */
    var autoDefineJourneys: Boolean?
    var garminSelection: Int
    var garminRequestToken: String
    var garminRequestSecret: String
    /**
     * appDeprecated and versionNeedingUpgrade are separate values, so the flag and the version
     * code can be set independently.
     */
    var appDeprecated: Boolean
    var versionNeedingUpgrade: Int
    var latestKnownCo2Balance: Float
    var preferredWalletId: Long
    var logoutMessageDisplayed: Boolean
    var halfDonationReached: Boolean
    var halfDonationNotified: Boolean
    var maxDonationReached: Boolean
    var maxDonationNotified: Boolean
    fun clear()

    /**
     * Language-change state has no property; it is read here and set by the setLanguageChanged and
     * setLanguageNotChanged pair below.
     */
    fun hasLanguageChanged(): Boolean

    fun checkCharity(id: Long)

    fun setLanguageChanged()

    fun setLanguageNotChanged()

    fun setStepsLoaded()
}
