/*
 * Drives a login screen: it sends the stored email and password to the authentication API and
 * reacts to each login outcome by updating the view and sending a "login" analytics event. A
 * successful login can first join a chosen challenge, and then loads the initial data. That load
 * starts five reads at once. Four of them increment a shared atomic counter, and only the call
 * that brings it to four replaces the device account, refreshes onboarding and navigates on. The
 * first failure among the reads shows a single network error. Subclasses supply the view and read
 * the stored challenge credentials.
 */
package com.zenrania.changers.presentation.login

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle
import android.util.Log

import com.zenrania.changers.BuildConfig
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.activity.ActivityInfoRepo
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.organization.JoinChallengeRequestData
import com.zenrania.changers.domain.model.activity.ActivityInfo
import com.zenrania.changers.domain.model.challenge.ChallengeCredentials
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettings
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.IDatabase
import com.zenrania.changers.domain.usecase.ReadActivityInfo
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.homeOffice.settings.ReadHomeOfficeSettings
import com.zenrania.changers.domain.usecase.settings.ReadMobilitySettings
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.settings.ReadTrackingSources
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.analytics.FirebaseAnalyticsService
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.sync.SyncWorker
import com.zenrania.changers.service.tracking.TrackingSourceService
import com.zenrania.changers.service.webapi.AuthenticationApi
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.setupCrashlyticsFor
import com.zenrania.commonclient.presentation.Presenter
import com.zenrania.commonclient.presentation.login.IAuthView
import com.zenrania.commonclient.presentation.login.IAuthenticationApi
import com.zenrania.commonclient.service.analytics.AnalyticsService
import com.zenrania.commonclient.shared.Logger
import com.pusher.pushnotifications.PushNotifications

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Abstract presenter whose subclasses provide view(). mEmail and mPassword must be filled through
 * onEmailChanged and onPasswordChanged before performLogin, because both the login call and the
 * later account creation read them.
 */
abstract class AuthenticationScreenPresenter(val challengeCredentialsDatabase: IDatabase<ChallengeCredentials>,
                                             val prefs: IPreferencesService) : Presenter<IAuthView> {
    /**
     * Holds the current email. It stays empty until onEmailChanged is called and is reused as the
     * device account name in createAccount.
     */
    internal var mEmail: String = ""
    internal var mPassword: String = ""
    override fun onScreenHidden() {
        super.onScreenHidden()
    }

    /**
     * Each access asks the factory for a repository, so a new repository is returned every time
     * this property is read.
     */
    private val profileRepository: ProfileRepository
        get() = RepositoryFactory.createProfileRepository()

    /**
     * Every callback calls view() again instead of keeping a reference, so the subclass decides
     * which view instance receives the results.
     */
    protected abstract fun view(): IAuthView
    /**
     * A new callback object is built for each login. Three outcomes (onSuccess,
     * onVerifyCompanyEmail, onVerifyEmail) clear push state and continue into joinOrganisation.
     * The failure outcomes hide the progress bar and log success 0 with a cause.
     */
    private fun loginCallback(): IAuthenticationApi.LoginCallback {
        return object : IAuthenticationApi.LoginCallback {
            override fun onSuccess(token: String) {
                PushNotifications.clearAllState()
                joinOrganisation(token)
                logLoginEvent(Bundle().apply {
                    putLong("success", 1L)
                })
            }

            override fun onInvalidCredentials() {
                view().showInvalidCredentialsError()
                view().hideProgressBar()
                logLoginEvent(Bundle().apply {
                    putLong("success", 0L)
                    putString("cause", "invalid credentials")
                })
            }

            /**
             * Both values are passed to the view unchanged, and the view decides how to show the
             * blocking period.
             */
            override fun onAccountBlocked(seconds: Long, retryTimestamp: Long) {
                view().showAccountBlockedError(seconds, retryTimestamp)
                view().hideProgressBar()
                logLoginEvent(Bundle().apply {
                    putLong("success", 0L)
                    putString("cause", "account blocked")
                })
            }

            /**
             * Unlike the other failures, this outcome sends no analytics event.
             */
            override fun onDeprecatedApp(email: String) {
                view().hideProgressBar()
                view().showAppDeprecated(email)
            }

            override fun onOutdatedApp() {
                view().showUpgradePrompt()
                view().hideProgressBar()
                logLoginEvent(Bundle().apply {
                    putLong("success", 0L)
                    putString("cause", "outdated_app_version")
                    putString("app_version", "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})")
                })
            }

            /**
             * The raw error message becomes the logged cause, so the values of this cause are
             * open-ended.
             */
            override fun onError(errorMessage: String) {
                view().showError(errorMessage)
                view().hideProgressBar()
                logLoginEvent(Bundle().apply {
                    putLong("success", 0L)
                    putString("cause", errorMessage)
                })
            }

            override fun onNetworkError() {
                view().showNetworkError()
                view().hideProgressBar()
                logLoginEvent(Bundle().apply {
                    putLong("success", 0L)
                    putString("cause", "network")
                })
            }

            /**
             * No token is passed, so joinOrganisation and the later data load fall back to the
             * token already stored in prefs. organisationEmail is not read.
             */
            override fun onVerifyCompanyEmail(organisationEmail: String?) {
                PushNotifications.clearAllState()
                joinOrganisation()
                logLoginEvent(Bundle().apply {
                    putLong("success", 1L)
                })
            }

            override fun onVerifyEmail(token: String, email: String) {
                PushNotifications.clearAllState()
                // Both prefs are written before joinOrganisation starts, so they are already set
                // when the data load begins.
                App.prefs().userNeedsToVerifyPersonalEmail = true
                App.prefs().userEmail = email
                joinOrganisation(token)
                logLoginEvent(Bundle().apply {
                    putLong("success", 1L)
                })
            }
        }
    }

    /**
     * Created lazily on the first login event, then reused for the whole presenter's life.
     */
    val analytics: AnalyticsService by lazy { FirebaseAnalyticsService(App.context()) }
    private fun logLoginEvent(arguments: Bundle) {
        analytics.sendCustomEvent("login", arguments)
    }

    /**
     * Removes existing accounts first and then adds the new one, pausing for one millisecond
     * between the two steps.
     */
    fun createAccount(email: String, password: String, authToken: String) {
        removeExistingAccounts()
        Thread.sleep(1)
        addNewAccount(email, password, authToken)
    }


    /**
     * Each pass adds the account, stores the token and marks the account authenticated. The loop
     * ends after the first pass in which the account manager lists any visible account, or after
     * ten passes.
     */
    private fun addNewAccount(email: String, password: String, authToken: String) {
        var i = 0
        val am = AccountManager.get(App.context())
        // Retry until the account manager actually reports an account
        do {
            val account = Account(email, Authenticator.ACCOUNT_TYPE)
            am.addAccountExplicitly(account, password, null)
            am.setAuthToken(account, Authenticator.AUTH_TOKEN_TYPE, authToken)
            am.notifyAccountAuthenticated(account)
            i += 1
        } while (i < 10 && am.accounts.isEmpty())
    }


    /**
     * Loops while Authenticator.hasAccounts() is true, for at most 100 passes. When userAccount
     * returns null, that pass removes nothing but still counts toward the limit, so the loop
     * cannot run forever.
     */
    private fun removeExistingAccounts(): AccountManager {
        val am = AccountManager.get(App.context())
        var acc: Account?
        var i = 0
        while (Authenticator.hasAccounts() && i < 100) {
            acc = Authenticator.userAccount(App.context())
            if (acc != null) {
                am.removeAccountExplicitly(acc)
            }
            Logger.logIfDebug(AuthenticationScreenPresenter::class.simpleName, "Account removed: ${acc?.name}")
            i += 1
        }
        return am
    }

    /**
     * A null token means the token already stored in prefs is used, both for saving and for
     * account creation. Errors never increment the counter. The one exception is the profile's
     * cached fallback, which goes through onSuccess.
     */
    private fun fetchInitialDataAndProceed(token: String? = null) {
        // Number of reads that have to succeed before the account is created
        val expected = 4
        val successes = AtomicInteger(0)
        val previousError = AtomicBoolean(false)
        // Saves the token before any read is started.
        Utils().saveToken(token ?: App.prefs().authenticationToken)
        // The counter is incremented atomically, so exactly one caller receives the value 4.
        // Example: mobility gives 1, tracking 2, activity info 3, and profile/teams 4, and only
        // that last call creates the account and navigates. A later increment would give 5 and
        // would not proceed again.
        val compareAndProceed = { successesInt: Int ->
            Logger.logIfDebug(tag(), "SUCCESSES: $successesInt. EXPECTED: $expected")
            if (successesInt == expected) {
                createAccount(mEmail, mPassword, token
                        ?: App.prefs().authenticationToken)
                OnboardingController.refreshOnboarding()
                view().navigateToNextWindow()
            }
        }
        // getAndSet makes sure only the first error hides the progress bar and shows the network
        // error. Later errors are silent.
        val setNetworkError = {
            if (!previousError.getAndSet(true)) {
                view().hideProgressBar()
                view().showNetworkError()
            }
        }
        // These flags are only ever set to true here and are never reset. Whether car settings
        // exist or not, the read still counts as one success.
        val mobilitySettingsTask = ReadMobilitySettings(ReadEntityCallback { mobilitySettings ->
            val carSettings = mobilitySettings.firstOrNull { it.activityTypeId == TransactionType.ACTIVITY_CAR.code }
            if (carSettings != null) {
                if (carSettings.poolingEnabled == true) {
                    App.prefs().isCarpoolingSet = true
                }
                if (carSettings.fuelType != null) {
                    App.prefs().isFuelTypeSet = true
                }
            }
            compareAndProceed(successes.incrementAndGet())
        },
                CoroutineScope(Dispatchers.IO),
                CoroutineScope(Dispatchers.Main),
                RepositoryFactory.mobilitySettingsRepository(), LastSynced, LastFailure, true)
        mobilitySettingsTask.perform()
        // When the profile cannot be refreshed, the cached profile is handled as a success, so the
        // counter can still reach four. The network error is shown anyway.
        ReadProfile(object : ReadEntity.Callback<Profile> {
            override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
                onSuccess(cachedVersion)
                setNetworkError()
            }

            override fun onSuccess(entity: Profile) {
                Log.e(tag(), "GOT PROFILE parent ${entity.organisation.parentId}")
                setupCrashlyticsFor(entity)
                Logger.logIfDebug(tag(), "GOT PROFILE ${entity.user.verified} != true && !${entity.user.companyEmail}")
                // A verified value of null or false means the user must verify. A null parentId
                // means the user still has to choose an organisation.
                App.prefs().userNeedsToVerifyEmail = (entity.user.verified != true)
                App.prefs().userHasToChooseOrganisation = (entity.organisation.parentId == null)
                val orgaApi = OrganisationApi(AuthStorageService)
                // Only onSuccess is overridden for the team-type list. When team types exist, the
                // profile's success is counted only after the user teams arrive. When there are
                // none, it is counted at once.
                orgaApi.listTeams(object : BaseCallback<Array<TeamType>>() {
                    override fun onSuccess(teamTypes: Array<TeamType>) {
                        Logger.logIfDebug(tag(), "GOT TEAM TYPES: ${teamTypes.size}")
                        if (teamTypes.isNotEmpty()) {
                            App.prefs().userHasTeamsToChoose = true
                            Logger.logIfDebug(tag(), "TEAM TYPES FOUND. WILL FETCH USER TEAMS")
                            // The fetched user teams are only logged. What matters is that this
                            // success increments the counter.
                            orgaApi.userTeams(entity.id, object : BaseCallback<Array<UserTeam>>() {
                                override fun onSuccess(userTeams: Array<UserTeam>) {
                                    Logger.logIfDebug(tag(), "GOT USER TEAMS: ${userTeams.size}")
                                    compareAndProceed(successes.incrementAndGet())
                                }

                                override fun onConnectionError(): Boolean {
                                    setNetworkError()
                                    return true
                                }

                                override fun onError(appError: AppError?, httpStatusCode: Int): Boolean {
                                    setNetworkError()
                                    return true
                                }
                            })
                        } else {
                            Logger.logIfDebug(tag(), "NO TEAM TYPES. NO NEED TO FETCH USER TEAMS")
                            compareAndProceed(successes.incrementAndGet())
                        }
                    }
                })
            }

            override fun onError(throwable: Throwable) {
                setNetworkError()
            }
        }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main), profileRepository, LastSynced, LastFailure, true).perform()
        // Third-party statuses are updated before unsupported sources are checked, and only then
        // does this read count as a success.
        val trackingSourcesTask = ReadTrackingSources(ReadEntityCallback { trackingSources ->
            Logger.logIfDebug(tag(), "GOT TRACKING SOURCES: $trackingSources")
            TrackingSourceService.updateThirdPartyStatuses(trackingSources)
            TrackingSourceService.checkUnsupportedTrackingSources()
            compareAndProceed(successes.incrementAndGet())
        }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main), RepositoryFactory.createTrackingStatusesRepository(),
                LastSynced, LastFailure, true)
        trackingSourcesTask.perform()
        // The save is launched on IO and not awaited, so the counter can reach four and navigation
        // can happen before the activity info is stored. Unlike the profile read, a cached
        // fallback here only reports an error and does not count.
        val activityInfoTask = ReadActivityInfo(object : ReadActivityInfo.Callback {
            override fun onSuccess(entity: Collection<ActivityInfo>) {
                Logger.logIfDebug(tag(), "GOT ACTIVITY INFO: $entity")
                CoroutineScope(Dispatchers.IO).launch {
                    App.room.activityInfoDao().saveAll(entity.toList())
                }
                compareAndProceed(successes.incrementAndGet())
            }

            override fun onCannotRefresh(throwable: Throwable, cachedVersion: Collection<ActivityInfo>) {
                Logger.e(tag(), "CANNOT GET ACTIVITY INFO: ${throwable.message}", throwable)
                setNetworkError()
            }

            override fun onError(throwable: Throwable) {
                Logger.e(tag(), "CANNOT GET ACTIVITY INFO: ${throwable.message}", throwable)
                setNetworkError()
            }
        }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
                ActivityInfoRepo(AuthStorageService, App.room, WebClient.forSst),
                LastSynced, LastFailure, true)
        activityInfoTask.perform()

        // All callbacks are empty and none touches the counter, so this read neither blocks nor
        // triggers navigation. It is also the only task built without the trailing true argument.
        val homeOfficeTask = ReadHomeOfficeSettings(object : ReadHomeOfficeSettings.Callback {
            override fun onSuccess(entity: HomeOfficeSettings) { }

            override fun onCannotRefresh(throwable: Throwable, cachedVersion: HomeOfficeSettings) {
            }

            override fun onError(throwable: Throwable) {
            }
        }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main), RepositoryFactory.homeOfficeSettingsRepository,
                LastSynced, LastFailure)
        homeOfficeTask.perform()
        // Scheduled right after the reads are started, without waiting for any of them to finish.
        SyncWorker.schedule()
    }

    /**
     * -1L marks that no organisation was chosen. In that case the data load starts directly.
     * Otherwise the chosen id is narrowed to Int and the challenge is joined first.
     */
    private fun joinOrganisation(token: String? = null) {
        Utils().saveToken(token ?: App.prefs().authenticationToken)
        if (prefs.userChosenOrganisation != -1L) {
            OrganisationApi(AuthStorageService).joinChallenge(JoinChallengeRequestData(
                    challengeId = prefs.userChosenOrganisation.toInt()), object : BaseCallback<Any>() {
                override fun onSuccess(result: Any) {
                    // Blocks until both tables are cleared, so the data load that follows starts
                    // without the old challenge and profile rows.
                    runBlocking(Dispatchers.IO) {
                        App.room.challengeDao().clear()
                        App.room.profileDao().clear()
                    }
                    // The last-synced records are cleared, if that database exists, and the choice
                    // is reset to -1L so a later login does not join the same challenge again.
                    LastSynced.database?.clear()
                    prefs.userChosenOrganisation = -1L
                    fetchInitialDataAndProceed(token)
                }

                // On error only the progress bar is hidden and the data load is not started, so
                // the user stays on this screen. true is returned only when an appError was
                // present and has been reported.
                override fun onError(appError: AppError?, httpStatusCode: Int): Boolean {
                    view().hideProgressBar()
                    return if (appError != null) {
                        ErrorReportService.report(appError)
                        true
                    } else {
                        false
                    }
                }

                override fun onConnectionError(): Boolean {
                    view().hideProgressBar()
                    return false
                }
            })
        } else {
            fetchInitialDataAndProceed(token)
        }
    }

    /**
     * The simple class name is used as the log tag for all of this presenter's debug and error
     * messages.
     */
    private fun tag(): String {
        return AuthenticationScreenPresenter::class.java.simpleName
    }

    /**
     * Uses the stored email and password, passes passphrase and orgaEmail through unchanged, and
     * builds a fresh callback for this attempt.
     */
    internal fun performLogin(passphrase: String, orgaEmail: String?) {
        AuthenticationApi.performLogin(mEmail, mPassword, passphrase, orgaEmail, loginCallback())
    }

    fun onEmailChanged(email: String) {
        mEmail = email
    }

    fun onPasswordChanged(password: String) {
        mPassword = password
    }

    /**
     * Only the first stored credential is considered. A passphrase credential fills the first
     * element of the pair and any other kind fills the second. Example: if the first credential is
     * a passphrase with value "x", the result is ("x", null). An empty list gives (null, null).
     */
    protected fun challengeCredentials(): Pair<String?, String?> {
        var challengeUserName: String? = null
        var challengeCredentials: String? = null
        val credentials = challengeCredentialsDatabase.loadAll()

        if (credentials.isNotEmpty() && credentials[0].isPassphrase()) {
            challengeUserName = credentials[0].credentials()
        } else {
            if (credentials.isNotEmpty()) {
                challengeCredentials = credentials[0].credentials()
            }
        }
        return Pair(challengeUserName, challengeCredentials)
    }
}
