/*
 * An Android activity that works out which challenge or team settings screen a user should see and
 * shows it as a fragment in one container. On each start it reads the profile and picks a fragment
 * from the organisation and verification state, unless the start came from a view link. A confirm
 * link instead sends the link's token to the organisation API, retrying on failure, and rereads
 * the profile once that ends. The fragments call back through the listener methods, and the
 * activity moves on by finishing, first starting the next onboarding screen unless onboarding is
 * already done.
 */
package com.zenrania.changers.view.challenge

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.challenge.CityCompany
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.ReadTeamTypes
import com.zenrania.changers.domain.usecase.ReadUserTeams
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.sync.SyncTaskFactory
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getLeaveChallengePrompt
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import com.zenrania.commonclient.presentation.onboarding.navigation.UserInput
import com.zenrania.commonclient.shared.Logger
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the listener for every fragment it places in activity_challengeSettings_container, so
 * each fragment's outcome comes back here to pick the next fragment or to leave.
 */
@AndroidEntryPoint
class ChallengeSettingsActivity : Hilt_ChallengeSettingsActivity(),
    ChallengeSettingsNoTeamsFragment.Listener,
    ChallengeSettingsWithTeamsFragment.Listener,
    JoinChallengeFragment.Listener,
    JoinCityOrCompany.Listener,
    PendingConfirmation.Listener,
    OldIScreen
{

    // Set only by bindData; showTeamSettingsFragment reads it, so bindData must run before any
    // team list is shown.
    private var profile: Profile? = null
    // Set by onEmailConfirmed and cleared by onEmailSent, so the not-verified toast appears at
    // most once per confirmation attempt.
    private var showEmailNotVerifiedToast = false
    private val organisationApi = OrganisationApi(AuthStorageService)
    private val syncTaskFactory = SyncTaskFactory(AuthStorageService, null)
    // Both repositories are built on first use, the first time team types or user teams are read.
    private val teamRepository: ReadUserTeams.TeamRepository by lazy { RepositoryFactory.createTeamRepository() }
    private val teamTypeRepository: Repository<List<TeamType>> by lazy { RepositoryFactory.createTeamTypeRepository() }

    override val screenType: ScreenType = ScreenType.TEAM_SETTINGS

    override fun getStatusBarClass(): String = ".prompt"

    // Used for the start-up read and for rereads after a confirmation. A stale cached profile is
    // bound like a fresh one; on a hard error the failure is only reported and no fragment is
    // shown.
    private val readProfileCallback = object : ReadEntity.Callback<Profile> {

        override fun onSuccess(entity: Profile) {
            bindData(entity)
        }
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
            bindData(cachedVersion)
        }
        override fun onError(throwable: Throwable) {
            ErrorReportService.report(throwable)
        }
    }

    override fun onTeamsSet() {
        navigateToNextScreen()
    }

    // Marks the settings as shown in preferences before anything loads.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.challengesettings_activity)

        setSharedPreference()
        ErrorReportService.setupFor(this, null)
    }

    // Returns true for any ACTION_VIEW intent that carries data, whether or not its path matches,
    // so onStart reads no profile for such a link. "/confirm/abc" and "/organisation/confirm/abc"
    // match; "/confirm/" does not, because \S+ needs at least one character.
    private fun openingLink(): Boolean {
        intent.also { deepLink ->
            if (deepLink.action == Intent.ACTION_VIEW) {
                deepLink.data?.also { deepLinkUri ->
                    Logger.logIfDebug(TAG, "SCHEME: ${deepLinkUri.scheme}")
                    val path = deepLinkUri.path
                    Logger.logIfDebug(TAG, "PATH: $path")
                    Logger.logIfDebug(TAG, "AUTHORITY: ${deepLinkUri.authority}")
                    Logger.logIfDebug(TAG, "DATA: ${deepLink.dataString}")

                    Logger.logIfDebug(TAG, "$path: [ ${deepLink.dataString} ]")

                    if (path?.matches(Regex("/(organisation/)?confirm/\\S+")) == true) {
                        confirmOrganisation(deepLinkUri)
                    }

                    // Clearing the data makes a later onStart on the same intent return false and
                    // take the normal profile read.
                    deepLink.data = null
                    return true
                }
            }
        }
        return false
    }

    private fun setSharedPreference() {
        PreferencesService(this).apply {
            challengeSettingsShown = true
        }
    }

    // Runs on every start, so the profile and the shown fragment are refreshed each time the
    // activity comes back to the front.
    override fun onStart() {
        super.onStart()
        ErrorReportService.setupFor(this, null)
        if (!openingLink()) {
            ReadProfile(
                readProfileCallback,
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                profileRepository,
                LastSynced,
                LastFailure
            ).perform()
        }
    }

    private fun confirmOrganisation(data: Uri) {
        // The last path segment becomes the token, so ".../organisation/confirm/abc" gives "abc".
        // A query string or a trailing slash is not part of it: ".../confirm/abc/?x=1" gives "abc".
        // Without a path segment the let block is skipped.
        val token = data.lastPathSegment
        token?.let {
            Logger.logIfDebug(TAG, "TOKEN: $it")
            confirmOrganisation(it)
        }
    }

    /** Reads the profile past the cache into the screen, as each end of the confirmation does. */
    private fun readProfileAfresh() = ReadProfile(
        readProfileCallback,
        CoroutineScope(Dispatchers.IO),
        lifecycleScope,
        profileRepository,
        LastSynced,
        LastFailure,
        true
    ).perform()

    // Gives up once retryCount reaches retries. With the defaults that means one first call plus
    // three retries, four calls in all, with 2000 ms between them. Success and giving up both
    // reread the profile, so the screen reflects whatever the server now holds.
    fun confirmOrganisation(token: String, retries: Int = 3, retryCount: Int = 0) {
        organisationApi.confirmOrganisation(token, object : BaseCallback<Any>() {
            override fun onSuccess(result: Any) {
                readProfileAfresh()
            }

            override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                if (retryCount < retries) {
                    // Try again after a short pause
                    lifecycleScope.launch {
                        delay(2000)
                        confirmOrganisation(token, retries, retryCount + 1)
                    }
                } else {
                    Logger.logIfDebug(TAG, "Cannot confirm organisation. Giving up")
                    // After the last retry the token is reported as invalid, using the translated
                    // title, message and button.
                    ErrorReportService.report(
                        AppError(
                            translation.tr(R.string.org_confirmation_invalid_token_title),
                            translation.tr(R.string.org_confirmation_invalid_token_message),
                            translation.tr(R.string.okay),
                            {}
                        )
                    )
                    readProfileAfresh()
                }
                return true
            }

            override fun onConnectionError(): Boolean {
                Logger.logIfDebug(TAG, "Connection error")
                if (retryCount < retries) {
                    lifecycleScope.launch {
                        delay(2000)
                        confirmOrganisation(token, retries, retryCount + 1)
                    }

                } else {
                    Logger.logIfDebug(TAG, "Cannot confirm organisation. Giving up")
                    // The retry action in this connection error calls with default counters, so a
                    // user retry gets a fresh set of three retries.
                    ErrorReportService.report(
                        ErrorFactory.connectionError { confirmOrganisation(token) }
                    )
                    readProfileAfresh()
                }
                return true
            }
        })
    }

    // The leave result is set first, so the caller sees it however the prompt ends.
    // launchWhenResumed holds the prompt until the activity is resumed, and the isFinishing check
    // skips it if the activity is already closing. Pressing the button and dismissing the prompt
    // both move on.
    override fun onLeaveChallenge() {
        setResult(RESULT_CHALLENGE_LEAVE)
        lifecycleScope.launch(Dispatchers.IO) {
            lifecycleScope.launchWhenResumed {
                if (isFinishing) return@launchWhenResumed
                val leaveChallengePrompt = getLeaveChallengePrompt(translation)
                leaveChallengePrompt.setupPromptActionButton(R.string.leave_challenge_prompt_button){ navigateToNextScreen() }
                leaveChallengePrompt.setOnDismissAction { navigateToNextScreen() }
                leaveChallengePrompt.show(supportFragmentManager, ActivityPrompt.TAG)
            }
        }
    }

    override fun afterLeaveChallenge() {
        onLeaveChallenge()
    }

    // Starts the home sync tasks in the background without waiting for them, then rereads the
    // profile without forcing a refresh. The result goes straight to checkProfileAndFetchTeams,
    // skipping bindData, so the profile field keeps its earlier value.
    override fun onChallengeJoined() {
        lifecycleScope.launch(Dispatchers.IO) {
            syncTaskFactory.forHome().forEach { task ->
                task.execute()
            }
        }

        ReadProfile(
                object : ReadEntity.Callback<Profile> {
                    override fun onSuccess(entity: Profile) {
                        checkProfileAndFetchTeams(entity)
                    }

                    override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
                        checkProfileAndFetchTeams(cachedVersion)
                    }

                    override fun onError(throwable: Throwable) {
                        ErrorReportService.report(throwable)
                    }
                },
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                profileRepository,
                LastSynced,
                LastFailure,
                false
        ).perform()
        // The joined result is set at once, before the profile read's callback runs.
        setResult(RESULT_CHALLENGE_JOINED)
    }


    override fun onChallengeSetupDoneClicked() {
        navigateToNextScreen()
    }

    override fun onJoinChallengeCancelled() {
        navigateToNextScreen()
    }

    // Shows the pending confirmation screen with the given email and optional image.
    override fun onEmailSent(email: String, img: String?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.activity_challengeSettings_container, PendingConfirmation.newInstance(email,img))
            .commitAllowingStateLoss()

        showEmailNotVerifiedToast = false
    }

    // Copies both lists into arrays for the team settings fragment. A stale cache and an error
    // both fall back to the no-teams fragment, and the cached teams are not used.
    private fun readTeamsCallback(teamTypes: List<TeamType>): ReadEntity.Callback<List<UserTeam>> {
        return object: ReadEntity.Callback<List<UserTeam>> {
            override fun onSuccess(entity: List<UserTeam>) {
                val teamsArray = Array<UserTeam>(entity.size) { entity[it] }
                val typesArray = Array<TeamType>(teamTypes.size) { teamTypes[it] }
                showTeamSettingsFragment(typesArray, teamsArray)
            }

            override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<UserTeam>) {
                showAllSetUpFragment()
            }

            override fun onError(throwable: Throwable) {
                ErrorReportService.report(throwable)
                showAllSetUpFragment()
            }

        }
    }

    // An empty list of team types means there is nothing to choose, so the no-teams fragment is
    // shown. Otherwise the user's teams for profile.user.id are read with a forced refresh. A hard
    // error also shows a connection error whose retry calls fetchTeams again.
    private fun readTeamTypesCallback(profile: Profile): ReadEntity.Callback<List<TeamType>> {
        return object: ReadEntity.Callback<List<TeamType>> {
            override fun onSuccess(entity: List<TeamType>) {
                if (entity.isNotEmpty())
                    ReadUserTeams(
                            readTeamsCallback(entity),
                            CoroutineScope(Dispatchers.IO),
                            lifecycleScope,
                            teamRepository,
                            LastSynced,
                            LastFailure,
                        true,
                        profile.user.id
                    ).perform()
                else
                    showAllSetUpFragment()
            }

            override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<TeamType>) {
                Logger.logIfDebug(TAG, "Cannot fetch team types. \nError:$throwable")
                showAllSetUpFragment()
            }

            override fun onError(throwable: Throwable) {
                Logger.logIfDebug(TAG, "Cannot fetch team types. \nError:$throwable")
                ErrorReportService.report(ErrorFactory.connectionError { fetchTeams(profile) })
                showAllSetUpFragment()
            }

        }
    }
    // Always finishes this activity. The next onboarding screen is started only while onboarding
    // is unfinished, with Companion passed as the current screen. An input such as a skip target
    // is passed on when given.
    fun navigateToNextScreen(input: UserInput? = null) {
        if(!prefs.isOnboardingFinished){
            if(input==null)
                startActivity(OnboardingController.nextFrom(this, Companion))
            else
                startActivity(OnboardingController.nextFrom(this, Companion, input))
        }
        finish()
    }

    // START_WITH_TEAMS is read once: it is written back as false in the intent, so later bindData
    // calls from onStart take the other branches. userHasTeamsToChoose is cleared on every bind.
    fun bindData(profile: Profile) {
        this.profile = profile

        if (intent.getBooleanExtra(START_WITH_TEAMS, false)) {
            intent.putExtra(START_WITH_TEAMS, false)
            fetchTeams(profile)
        }
        else if (BuildUtils.isRadkultur()) {
            // When BuildUtils.isRadkultur() is true, the city or company picker is shown instead
            // of the profile checks.
            showSelectCityOrCompanyFragment()
        } else {
            checkProfileAndFetchTeams(profile)
        }
        App.prefs().userHasTeamsToChoose = false
    }

    // A global organisation with a verified user leads to the join screen, and one with an
    // unverified user leads to pending confirmation. A non-global BASIC account gets the no-teams
    // fragment, and any other account has its team types fetched.
    private fun checkProfileAndFetchTeams(profile: Profile) {
        Logger.logIfDebug(TAG, "Body: "+ Gson().toJson(profile))
        if (profile.organisation.isGlobal == true) {
            if (profile.user.verified == true) {
                showJoinChallengeFragment()
            } else {
                // The toast shows only after onEmailConfirmed, when the user said they confirmed
                // but the profile is still unverified.
                if (showEmailNotVerifiedToast) {
                    Toast.makeText(this, translation.tr(R.string.pending_confirmation_email_not_verified), Toast.LENGTH_SHORT).show()
                }
                // Falls back to a translated placeholder when the profile has no company email.
                onEmailSent(profile.user.companyEmail?: translation.tr(R.string.pending_confirmation_company_email), profile.organisation.logo)
            }
        } else {
            if (profile.organisation.accountTypeId == Profile.Organisation.AccountType.BASIC) {
                showAllSetUpFragment()
            } else {
                fetchTeams(profile)
            }
        }
    }

    // Forces a refresh of the team types; the chain then continues through readTeamTypesCallback
    // and readTeamsCallback.
    fun fetchTeams(profile: Profile) {
        ReadTeamTypes(
                readTeamTypesCallback(profile),
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                teamTypeRepository,
                LastSynced,
                LastFailure,
                true
            ).perform()
    }

    fun showAllSetUpFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.activity_challengeSettings_container, ChallengeSettingsNoTeamsFragment())
                .commitAllowingStateLoss()
    }

    // The parent flag treats a null parentId as 0, so null gives false and 5 gives true. The user
    // id needs the profile field to be set, or the !! throws.
    fun showTeamSettingsFragment(availableTeams: Array<TeamType>, currentTeams: Array<UserTeam>) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.activity_challengeSettings_container,
                        ChallengeSettingsWithTeamsFragment.newInstance(availableTeams, currentTeams, (profile?.organisation?.parentId
                                ?: 0) > 0,profile?.user?.id!!))
                .commitAllowingStateLoss()
    }

    private fun showJoinChallengeFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.activity_challengeSettings_container, JoinChallengeFragment())
                .commitAllowingStateLoss()
    }

    private fun showSelectCityOrCompanyFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.activity_challengeSettings_container, JoinCityOrCompany())
                .commitAllowingStateLoss()
    }

    // Rereads the profile without forcing a refresh. A non-public item goes straight to the
    // verification check and skips the organisation checks, with no toast. A public item takes the
    // normal checkProfileAndFetchTeams path.
    override fun onCityOrCompanySelected(item: CityCompany) {
        ReadProfile(
            object : ReadEntity.Callback<Profile> {
                override fun onSuccess(entity: Profile) {
                    navigate(entity)
                }
                override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
                    navigate(cachedVersion)
                }
                override fun onError(throwable: Throwable) {
                    ErrorReportService.report(throwable)
                }

                fun navigate(profile: Profile) {
                    if (!item.public) {
                        if (profile.user.verified == true) {
                            showJoinChallengeFragment()
                        } else {
                            onEmailSent(
                                    profile.user.companyEmail
                                        ?: translation.tr(R.string.pending_confirmation_company_email),
                                    profile.organisation.logo
                            )
                        }
                    } else {
                        checkProfileAndFetchTeams(profile)
                    }
                }
            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            profileRepository,
            LastSynced,
            LastFailure,
            false
        ).perform()
    }

    // Cancelling skips onboarding ahead to the screen tagged ALL_SET_UP.
    override fun onCanceled() {
        navigateToNextScreen(UserInput().skipTo(StockScreens.ALL_SET_UP.tag))
    }

    // The flag is set before the reread, so a profile that is still unverified shows the toast and
    // the pending screen again.
    override fun onEmailConfirmed() {
        showEmailNotVerifiedToast = true
        onChallengeJoined()
    }

    override fun showJoinChallenge() {
        showJoinChallengeFragment()
    }

    // Wraps the base context with Applanga before the activity uses it.
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(Applanga.wrap(context))
    }

    // Lets the companion act as the onboarding screen identity given to OnboardingController,
    // using the CHALLENGE_SETTINGS tag.
    companion object : IOnboardingScreen {
        const val RESULT_CHALLENGE_JOINED = 1
        const val RESULT_CHALLENGE_LEAVE = 2
        override val tag: String = StockScreens.CHALLENGE_SETTINGS.tag

        const val START_WITH_TEAMS = "start_with_teams"

        private val TAG = ChallengeSettingsActivity::class.simpleName

        /**
         * Pass true to open straight to the team settings fragment on the first bind.
         */
        fun newIntent(context: Context, startWithTeamsFragment: Boolean = false) =
                Intent(context, ChallengeSettingsActivity::class.java).apply {
                    putExtra(START_WITH_TEAMS, startWithTeamsFragment)
                }
    }

}
