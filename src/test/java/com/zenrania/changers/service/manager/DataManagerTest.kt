/*
 * Builds a signed-in state by hand and calls DataManager.logout twice to check what it wipes, what
 * it keeps and which prompt it starts. The signed-in state is an account, a token, a referee id
 * and a Room challenge. The second call passes true and expects the account-deleted prompt.
 * signedIn is run again first, so that call also has a user to remove.
 */
package com.zenrania.changers.service.manager

import android.accounts.Account
import android.accounts.AccountManager
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.presentation.login.Authenticator
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.view.login.AccountDeletedPromptActivity
import com.zenrania.changers.view.login.LoggedOutPromptActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Logout wipes what a signed-in user leaves on the device (account, token, prefs, Room) and
 * restarts on the logged-out prompt, or on the account-deleted one.
 */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    /**
     * Places each item that logout should clear: an account of the app's type, a token marked
     * valid, a referee id and one challenge row.
     */
    private fun signedIn() {
        val app = RuntimeEnvironment.getApplication()
        AccountManager.get(app).addAccountExplicitly(Account("ada@mail.example", Authenticator.ACCOUNT_TYPE), "secret", null)
        AuthStorageService.save("user-token")
        App.prefs().isAuthenticationTokenInvalid = false
        App.prefs().refereeId = "77"
        runBlocking(Dispatchers.IO) { App.room.challengeDao().saveChallenge(Challenge(id = 3, name = "Spring")) }
    }

    @Test
    fun logoutWipesTheUserAndShowsThePrompt() {
        CoreTestSupport.freshProcess()
        val app = RuntimeEnvironment.getApplication()
        signedIn()
        App.prefs().hasShownHomeOfficeFeature = true

        // Passing false leads to the logged-out prompt. The call below passes true for the
        // account-deleted prompt.
        DataManager.logout(app, false)

        assertFalse(Authenticator.hasAccounts())
        assertEquals("", AuthStorageService.load())
        assertTrue(App.prefs().isAuthenticationTokenInvalid)
        // The referee id is reset to an empty string rather than removed.
        assertEquals("", App.prefs().refereeId)
        // an onboarded user is not led through the onboarding again
        assertTrue(App.prefs().isOnboardingFinished)
        // the home office feature, once shown, is not shown again after logout
        assertTrue(App.prefs().hasShownHomeOfficeFeature)
        // Room is wiped asynchronously, so the test polls instead of asserting at once.
        CoreTestSupport.waitFor("Room wiped") { runBlocking(Dispatchers.IO) { App.room.challengeDao().getAllChallenges().isEmpty() } }
        assertEquals(LoggedOutPromptActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        signedIn()
        DataManager.logout(app, true)
        assertEquals(AccountDeletedPromptActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
