package com.zenrania.changers.presentation.onboarding

import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.app.App
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.login.LoginActivity
import com.zenrania.changers.view.onboarding.ChooseOrganisationBranch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The onboarding engine picks the screen after the splash from the system status.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingControllerTest {

    private fun nextAfterSplash(): String? {
        OnboardingController.refreshOnboarding()
        return OnboardingController.nextFrom(RuntimeEnvironment.getApplication(), SplashActivityAuto.Companion)
            .component?.className
    }

    @Test
    fun statusDecidesTheScreenAfterTheSplash() {
        CoreTestSupport.freshProcess()
        val prefs = App.prefs()
        // Logged out, never onboarded: the start of the onboarding.
        assertEquals(ChooseOrganisationBranch::class.java.name, nextAfterSplash())

        // Logged out after an onboarding: the login.
        prefs.isOnboardingFinished = true
        assertEquals(LoginActivity::class.java.name, nextAfterSplash())

        // Logged in and onboarded: home.
        AuthStorageService.save("token")
        prefs.isAuthenticationTokenInvalid = false
        assertEquals(HomeActivity::class.java.name, nextAfterSplash())
    }
}
