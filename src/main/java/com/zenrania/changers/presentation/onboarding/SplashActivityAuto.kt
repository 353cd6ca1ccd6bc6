/*
 * Runs the splash screen that decides where the app goes at launch. Starting the security provider
 * install leads, on success, to deep-link handling, and every outcome of the URI handler starts
 * the app after a short delay. Starting the app refreshes translations and fetches the stored
 * account's token when one exists, then either moves on or first reads the profile to set the
 * email-verification flag. Separately, each onStart loads organisation texts into preferences, and
 * the profileVerificationStored field stops that load from overwriting a flag the profile has
 * already set.
 */
package com.zenrania.changers.presentation.onboarding

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.applanga.android.ApplangaCallback
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.AppDeprecatedException
import com.zenrania.changers.data.repository.AppVersionException
import com.zenrania.changers.data.repository.user.OrganisationEditorialsRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.presentation.login.Authenticator
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.manager.DataManager
import com.zenrania.changers.service.sync.SyncWorker
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.UriHandler
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import com.zenrania.commonclient.shared.Logger
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Request code handed to the Play services error dialog shown when provider install fails with a
 * user-resolvable error.
 */
private const val ERROR_DIALOG_REQUEST_CODE = 1

@AndroidEntryPoint
class SplashActivityAuto : Hilt_SplashActivityAuto(), ProviderInstaller.ProviderInstallListener {

    /**
     * Returned by getStatusBarClass below.
     */
    private val statusBarClass: String = ".prompt"

    @Inject
    lateinit var flavorInitializer: FlavorSpecificInitializer

    override fun getStatusBarClass(): String = statusBarClass

    private var retryProviderInstall: Boolean = false

    /**
     * Set to true by handleProfile so that a later editorials load does not reset
     * userNeedsToVerifyPersonalEmail to true; both the set and the check in
     * getOrganisationEditorials run on the main thread.
     */
    private var profileVerificationStored: Boolean = false

    private val orgaEditorials: OrganisationEditorialsRepository =
            RepositoryFactory.createOrganisationEditorialsRepository()

    /**
     * Every outcome of deep-link handling leads to the same delayed startApp, so the splash
     * continues whether or not a URI was found.
     */
    private val uriHandlerListener = object : UriHandler.Listener {
        override fun onRewardPromptDismissed() { startAppWithDelay() }
        override fun onInviteFinished() { startAppWithDelay() }
        override fun onUriNotFound() { startAppWithDelay() }
        override fun onInviteNotAllowed() { startAppWithDelay() }
    }

    /**
     * The companion doubles as this screen's onboarding identity, and moveOn passes it to
     * OnboardingController.nextFrom as the current screen.
     */
    companion object : IOnboardingScreen {
        override val tag: String = StockScreens.SPLASH.getTag()
        private const val SPLASH_DURATION = 400 // ms

        fun newIntent(context: Context): Intent {
            return Intent(context, SplashActivityAuto::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splashscreen_activity)
        DataManager.instance(this)

        // The result comes back through this activity's onProviderInstalled or
        // onProviderInstallFailed; deep-link handling, and with it startApp, is only reached
        // through onProviderInstalled.
        ProviderInstaller.installIfNeededAsync(this, this)

        performFlavorSpecificInitialization()
    }

    private fun performFlavorSpecificInitialization() {
        flavorInitializer.initialize(this)
    }

    private fun handleDeepLinks() {
        val uriHandler = UriHandler(this, getTranslation())

        uriHandler.handle(uriHandlerListener, intent)
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // GlobalScope is not tied to the activity, so the editorials load keeps running after the
        // splash finishes and is started again on every onStart.
        GlobalScope.launch(Dispatchers.IO) {
            if (!BuildUtils.isPSD()) {
                getOrganisationEditorials()
            }
        }
        Logger.logIfDebug(Logger.tag(this), "HIT SPLASH SCREEN.")
    }

    /**
     * With the defaults it waits SPLASH_DURATION, 400 ms, and then calls startApp; because it uses
     * lifecycleScope, the action is dropped if the activity is destroyed first.
     */
    private fun startAppWithDelay(time: Long = SPLASH_DURATION.toLong(), action: () -> Unit = { startApp() }) {
        lifecycleScope.launch {
            delay(time)
            action()
        }
    }


    fun startApp() {
        // A token counts only when preferences do not mark it invalid, and an account must also
        // exist; otherwise the token fetch is skipped and nextScreen runs straight away.
        val hasAccessToken = !PreferencesService(this).isAuthenticationTokenInvalid
        if (hasAccessToken && Authenticator.hasAccounts()) {
            Logger.logIfDebug(Logger.tag(this), "has accounts.")
            // Only reports whether the translation refresh succeeded as an analytics event; it
            // does not hold up navigation.
            val applangaCallback = object : ApplangaCallback {
                override fun onLocalizeFinished(success: Boolean) {
                    if (!success) {
                        analyticsService.sendBasicEvent("translations", "translations.failure")
                    } else {
                        analyticsService.sendBasicEvent("translations", "translations.success")
                    }
                }
            }
            try {
                Applanga.update(applangaCallback)
                Authenticator.getAuthToken(this) { future ->
                    Logger.logIfDebug(Logger.tag(this), "got future.")
                    try {
                        // Reading the future's result can throw; the catch logs that error, and
                        // the finally still calls nextScreen, so the splash moves on even when the
                        // token fetch fails.
                        val token = future.result.getString(AccountManager.KEY_AUTHTOKEN)
                        // A null token leaves stored auth untouched, but sync is still scheduled.
                        token?.let { AuthStorageService.save(it) }
                        setupServices()
                        Logger.logIfDebug(Logger.tag(this), "no exception.")
                    } catch (e: Exception) {
                        Logger.e(Logger.tag(this), e)
                    } finally {
                        Logger.logIfDebug(Logger.tag(this), "go to next screen.")
                        nextScreen()
                    }
                }
            } catch (e: IllegalArgumentException) {
                Logger.logIfDebug(Logger.tag(this), "Account is null.")
                nextScreen()
            }
        } else {
            nextScreen()
        }
    }

    private fun setupServices() {
        SyncWorker.schedule()
    }

    private fun nextScreen() {
        Log.e(Logger.tag(this), "nextScreen")
        // Once onboarding is finished the profile is not read, and the verification flag keeps
        // whatever value it already had.
        if (App.prefs().isOnboardingFinished) {
            moveOn()
        } else {
            // forceRefresh asks for a fresh profile; whether it comes from the server or from the
            // cache after a failed refresh, the same handler applies it, and only a plain error
            // moves on without touching the flag.
            ReadProfile(
                callback = object : ReadEntity.Callback<Profile> {
                    override fun onCachedResultReady(cachedVersion: Profile) {
                        super.onCachedResultReady(cachedVersion)
                    }

                    override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
                        handleProfile(cachedVersion)
                    }

                    override fun onSuccess(entity: Profile) {
                        handleProfile(entity)
                    }

                    override fun onError(throwable: Throwable) {
                        moveOn()
                    }

                    private fun handleProfile(p: Profile) {
                        Log.e("Gotcha","Got here ${p.user.accountVerified}")
                        // Verification is needed unless accountVerified is exactly true: false
                        // gives true and null gives true, and only true gives false.
                        App.prefs().userNeedsToVerifyPersonalEmail = p.user.accountVerified != true
                        profileVerificationStored = true
                        // The onboarding steps are recomputed after the flag changes, so nextFrom
                        // in moveOn sees the new value.
                        OnboardingController.refreshOnboarding()
                        moveOn()
                    }
                },
                backgroundScope = CoroutineScope(Dispatchers.IO),
                mainScope = CoroutineScope(Dispatchers.Main),
                repository = profileRepository,
                lastUpdateTable = LastSynced,
                lastFailureTable = LastFailure,
                forceRefresh = true
            ).perform()
        }
    }




    private fun moveOn() {
        // finish removes the splash from the back stack, and the pending transition applies the
        // slide animation to this activity switch.
        startActivity(OnboardingController.nextFrom(this, SplashActivityAuto.Companion))
        finish()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private suspend fun getOrganisationEditorials() {
        try {
            val editorials = orgaEditorials.load()
            // When load returns null, all four texts are stored as empty strings rather than left
            // at earlier values.
            App.prefs().description = editorials?.description ?: ""
            App.prefs().privacyPolicy = editorials?.privacy_policy ?: ""
            App.prefs().termsOfService = editorials?.terms_of_service ?: ""
            App.prefs().faq = editorials?.faq ?: ""
            // Reset to true on each successful load unless handleProfile has already set it from
            // the profile.
            withContext(Dispatchers.Main) {
                // Runs on Main, so it is ordered with handleProfile's write; if the profile
                // already set the flag, that value wins.
                if (!profileVerificationStored) {
                    App.prefs().userNeedsToVerifyPersonalEmail = true
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // Deprecated-app and app-version exceptions end here silently with no dialog; any
                // other failure shows the connection error dialog.
                when (e) {
                    is AppDeprecatedException -> return@withContext
                    is AppVersionException -> return@withContext
                }
                ErrorReportService.reportInDialog(AppError(
                        translation.tr(R.string.home_dialog_error_conecting),
                        translation.tr(R.string.error_connecting_internet)))
            }
        }
    }

    override fun onProviderInstallFailed(errorCode: Int, intent: Intent?) {
        val availability = GoogleApiAvailability.getInstance()
        // Only a user-resolvable error gets the Play services dialog; either path ends in
        // onProviderInstallerNotAvailable, which does nothing, so deep-link handling is not
        // started.
        if (availability.isUserResolvableError(errorCode)) {
            // Recoverable error. Show a dialog prompting the user to install/update/enable Google Play Services.
            availability.showErrorDialogFragment(this, errorCode,
                    ERROR_DIALOG_REQUEST_CODE) {
                onProviderInstallerNotAvailable()
            }
        } else {
            // Google Play services is not available.
            onProviderInstallerNotAvailable()
        }
    }

    override fun onProviderInstalled() {
        handleDeepLinks()
    }

    private fun onProviderInstallerNotAvailable() {}

    override fun attachBaseContext(context: Context) {
        // Wrapping the base context before anything else uses it lets Applanga supply the strings
        // that this activity's resources return.
        super.attachBaseContext(Applanga.wrap(context))
    }
}
