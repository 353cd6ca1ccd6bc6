/*
 * Builds the onboarding flow: it chooses which screens to show and in what order, using build
 * flags and the ISystemStatusReader it is given, and adds rules that redirect the user away from
 * the usual sequence. Each OnboardingScreen pairs a StockScreens tag with a lambda that builds the
 * Intent for its activity from a Context. The init block adds screens in order, from splash and
 * login through optional email, tracking, permission and settings prompts, and ends with home.
 * Some adds first check the screens list, so a screen that several branches can add appears only
 * once. The screen list reflects the reader's status when the object is built, while the rules
 * receive the reader itself.
 */
package com.zenrania.changers.presentation.onboarding.navigation

import android.content.Context
import android.content.Intent

import com.zenrania.changers.BuildConfig
import com.zenrania.changers.presentation.onboarding.EnableSolvaRenActivity
import com.zenrania.changers.presentation.onboarding.SplashActivityAuto
import com.zenrania.changers.presentation.onboarding.homeOffice.HomeOfficeSettingsActivity
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.challenge.ChallengeSettingsActivity
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.kudos.OrganisationDetailsActivity
import com.zenrania.changers.view.login.LoginActivity
import com.zenrania.changers.view.onboarding.AllMobility
import com.zenrania.changers.view.onboarding.AllSetUpActivity
import com.zenrania.changers.view.onboarding.AnalyticsConsent
import com.zenrania.changers.view.onboarding.CarpoolingPromptActivity
import com.zenrania.changers.view.onboarding.DifferentMobility
import com.zenrania.changers.view.onboarding.NotificationPermission
import com.zenrania.changers.view.onboarding.VerifyEmailActivity
import com.zenrania.changers.view.settings.CarpoolingActivity
import com.zenrania.changers.view.settings.FuelTypeActivity
import com.zenrania.changers.view.stepcounter.GoogleFitPromptActivity
import com.zenrania.changers.view.stepcounter.StepCounterPromptActivity
import com.zenrania.commonclient.presentation.navigation.ISystemStatusReader
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.ISkippingRule
import com.zenrania.commonclient.presentation.onboarding.navigation.Onboarding
import com.zenrania.commonclient.presentation.onboarding.navigation.OnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import com.zenrania.commonclient.presentation.onboarding.navigation.SystemStatusAwareRule
import com.zenrania.commonclient.presentation.onboarding.navigation.UserInput

class StockOnboarding(val statusReader: ISystemStatusReader) : Onboarding.Builder() {

    /**
     * Screens kept as fields so init and the rules can refer to the same instances. That lets
     * screens.contains find them by identity and lets the rules build their intents.
     */
    val homeScreen = OnboardingScreen(
        StockScreens.HOME.tag,
        { context -> HomeActivity.newIntent(context, false) }
    )

    val loginScreen = OnboardingScreen(
        StockScreens.LOGIN.tag,
        { context -> LoginActivity.newIntent(context, false) }
    )

    val carPoolingScreen = OnboardingScreen(
        StockScreens.CAR_POOLING.tag,
        { context -> CarpoolingActivity.newIntent(context, true) }
    )

    val googleFitScreen = OnboardingScreen(
        StockScreens.GOOGLE_FIT.tag,
        { context -> GoogleFitPromptActivity.newIntent(context) }
    )

    /**
     * This screen is registered under the MOTION_TAG tag, not a tag named after its activity, so
     * lookups by MOTION_TAG lead to it.
     */
    val solvaRenScreen = OnboardingScreen(
        StockScreens.MOTION_TAG.tag,
        { context -> EnableSolvaRenActivity.newIntent(context) }
    )

    val homeOfficeSettingsScreen = OnboardingScreen(
        StockScreens.HOME_OFFICE_SETTINGS.tag,
        { context -> HomeOfficeSettingsActivity.newIntent(context) }
    )

    val fuelTypeScreen = OnboardingScreen(
        StockScreens.FUEL_TYPE.tag,
        { context -> FuelTypeActivity.newIntent(context, true) }
    )

    val carpoolingPrompt = OnboardingScreen(
        StockScreens.CAR_POOLING_PROMPT.tag,
        { context -> CarpoolingPromptActivity.newIntent(context) }
    )

    val allSetUp = OnboardingScreen(
        StockScreens.ALL_SET_UP.tag,
        { context -> AllSetUpActivity.newIntent(context) }
    )

    val consent = OnboardingScreen(
        StockScreens.ANALYTIC_CONSENT.tag,
        { context -> AnalyticsConsent.newIntent(context) }
    )

    val stepCounterScreen = OnboardingScreen(
        StockScreens.STEP_COUNTER.tag,
        { context -> StepCounterPromptActivity.newIntent(context) }
    )

    val verifyEmailScreen = OnboardingScreen(
        StockScreens.VERIFY_EMAIL.tag,
        { context -> VerifyEmailActivity.newIntent(context) }
    )

    /**
     * Handles the carpooling prompt. The condition groups as (prompt tag and "positive") or
     * (prompt tag and "negative"), so it matches only the prompt screen and only those two button
     * values.
     */
    val nextFromCarpoolingPrompt: ISkippingRule = object : ISkippingRule {
        override fun isSatisfiedBy(screen: IOnboardingScreen, userInput: UserInput): Boolean {
            return screen.tag == StockScreens.CAR_POOLING_PROMPT.tag &&
                    userInput.button == "positive" ||
                    screen.tag == StockScreens.CAR_POOLING_PROMPT.tag &&
                    userInput.button == "negative"
        }

        override fun nextScreen(context: Context, userInput: UserInput): Intent {
            // "positive" opens the carpooling settings screen. Any other button moves to whatever
            // screen follows carPoolingScreen in the flow, which skips carpooling.
            return if (userInput.button == "positive") {
                carPoolingScreen.makeIntent(context)
            } else {
                OnboardingController.nextFrom(context, carPoolingScreen)
            }
        }
    }

    /**
     * After login or register, a user whose onboarding is already finished goes straight to the
     * HOME screen rather than continuing through the sequence.
     */
    val isOnboardedFromAuth = SystemStatusAwareRule(
        statusReader,
        { screen, status ->
            (screen.tag == (StockScreens.LOGIN.tag) || screen.tag == (StockScreens.REGISTER.tag)) &&
                    status.isOnboardingFinished
        },
        { context, _ -> OnboardingController.intentFor(context, StockScreens.HOME.tag) }
    )

    /**
     * The three splash rules split on authentication and onboarding state. A signed-in user who
     * has finished onboarding goes to home, a signed-in user who has not finished it resumes after
     * login, and a signed-out user who has finished it goes to login. No rule here matches a
     * signed-out user who has not finished onboarding.
     */
    val authenticatedOnboardedFromSplash = SystemStatusAwareRule(
        statusReader,
        { screen, status ->
            screen.tag == (StockScreens.SPLASH.tag) && status.isOnboardingFinished &&
                    status.isUserAuthenticated
        },
        { context, _ -> OnboardingController.getScreen(StockScreens.HOME.tag).makeIntent(context) }
    )

    val authenticatedNotOnboardedFromSplash = SystemStatusAwareRule(
        statusReader,
        { screen, status ->
            screen.tag == (StockScreens.SPLASH.tag) && !status.isOnboardingFinished &&
                    status.isUserAuthenticated
        },
        { context, _ ->
            val loginOnboardingScreen = OnboardingController.getScreen(StockScreens.LOGIN.tag)
            // Starting from the login screen means an authenticated user sees the first screen
            // registered after login, such as verify email or Google Fit, instead of the login
            // screen again.
            OnboardingController.nextFrom(context, loginOnboardingScreen)
        }
    )

    val notAuthenticatedOnboardedFromSplash = SystemStatusAwareRule(
        statusReader,
        { screen, status ->
            screen.tag == (StockScreens.SPLASH.tag) && status.isOnboardingFinished &&
                    !status.isUserAuthenticated
        },
        { context, _ -> OnboardingController.getScreen(StockScreens.LOGIN.tag).makeIntent(context) }
    )

    init {
        addScreen(
            OnboardingScreen(
                StockScreens.SPLASH.tag,
                { context -> SplashActivityAuto.newIntent(context) }
            )
        )

        addScreen(
            OnboardingScreen(
                StockScreens.REGISTER.tag,
                { context -> LoginActivity.newIntent(context, true) }
            )
        )

        // Splash, register and login are always the first three screens, added before any
        // conditional ones.
        addScreen(loginScreen)

        if (BuildUtils.isRadkultur() && statusReader.userNeedsToVerifyPersonalEmail) {
            addScreen(verifyEmailScreen)
        }

        if (BuildUtils.isPSD() && statusReader.hasGoogleFit) {
            addScreen(googleFitScreen)
        }

        // Both this block and the next add a screen under the CHALLENGE_SETTINGS tag. The second
        // one passes true to newIntent, and that block applies when the user has teams to choose.
        if (BuildConfig.SUPPORTS_ORGANISATIONS && statusReader.userNeedsToVerifyEmail) {
            addScreen(
                OnboardingScreen(
                    StockScreens.CHALLENGE_SETTINGS.tag,
                    { context -> ChallengeSettingsActivity.newIntent(context) }
                )
            )
        }

        // if there are teams or organisations available display challengeSettings
        if (BuildConfig.SUPPORTS_ORGANISATIONS && statusReader.userHasTeamsToChoose) {
            addScreen(
                OnboardingScreen(
                    StockScreens.CHALLENGE_SETTINGS.tag,
                    { context -> ChallengeSettingsActivity.newIntent(context, true) }
                )
            )
        }

        if (!BuildUtils.isBielefeld()) {
            addScreen(allSetUp)
        }

        // Inserted relative to the ALL_SET_UP tag rather than appended at the end, so its position
        // depends on the allSetUp screen added above.
        if (statusReader.kudosEnabled) {
            addScreenAfter(
                StockScreens.ALL_SET_UP.tag,
                OnboardingScreen(
                    "ORGANISATION_DETAILS",
                    { context -> OrganisationDetailsActivity.newIntent(context) }
                )
            )
        }

        // When walking is already auto-tracked, no tracking prompt is added here. Otherwise Google
        // Fit takes priority over the step counter. If the PSD branch above already added
        // googleFitScreen, the contains check stops it being added twice.
        if (!statusReader.isAutoTrackingWalking && statusReader.hasGoogleFit) {
            if (!screens.contains(googleFitScreen)) {
                addScreen(googleFitScreen)
            }
        } else if (!statusReader.isAutoTrackingWalking && statusReader.hasStepCounter) {
            addScreen(stepCounterScreen)
        }

        // Example: on an Allianz build with SolvaRen inactive, the screen is added here. A
        // Radkultur or PSD build never gets it from this block.
        if ((BuildUtils.isAllianz() || BuildUtils.isHagen() || BuildUtils.isBielefeld() || BuildUtils.isChangers()) &&
            !statusReader.isSolvaRenActive && !BuildUtils.isRadkultur() &&
            !BuildUtils.isPSD()
        ) {
            addScreen(solvaRenScreen)
        }

        // add location relevant onboarding pages
        if (!statusReader.isLocationPermissionGranted()) {
            if (!screens.contains(googleFitScreen) && statusReader.hasGoogleFit) {
                addScreen(googleFitScreen)
            }
            if (!statusReader.hasGoogleFit && !screens.contains(stepCounterScreen) &&
                statusReader.hasStepCounter
            ) {
                addScreen(stepCounterScreen)
            }
            if (!screens.contains(solvaRenScreen) && !statusReader.isSolvaRenActive &&
                !BuildUtils.isRadkultur() && !BuildUtils.isPSD()
            ) {
                addScreen(solvaRenScreen)
            }
        }

        // PSD builds skip both mobility screens.
        if (!BuildUtils.isPSD()) {
            addScreen(
                OnboardingScreen(
                    StockScreens.ALL_MOBILITY.tag,
                    { context -> AllMobility.newIntent(context) }
                )
            )
            addScreen(
                OnboardingScreen(
                    StockScreens.DIFFERENT_MOBILITY.tag,
                    { context -> DifferentMobility.newIntent(context) }
                )
            )
        }

        addScreen(
            OnboardingScreen(
                StockScreens.NOTIFICATION_PERMISSION.tag,
                { context -> NotificationPermission.newIntent(context) }
            )
        )

        // radkultur only
        if (BuildUtils.isRadkultur()) {
            addScreen(consent)
        }

        if (statusReader.isHomeOfficeEnabled) {
            addScreen(homeOfficeSettingsScreen)
        }

        // Home is added last, so it is the final screen in the sequence regardless of which
        // optional screens came before it.
        addScreen(homeScreen)

        // The rules are registered after every screen has been added, so the screens they look up
        // by tag, such as HOME and LOGIN, are already present.
        addRule(authenticatedOnboardedFromSplash)
        addRule(authenticatedNotOnboardedFromSplash)
        addRule(notAuthenticatedOnboardedFromSplash)
        addRule(isOnboardedFromAuth)
    }
}
