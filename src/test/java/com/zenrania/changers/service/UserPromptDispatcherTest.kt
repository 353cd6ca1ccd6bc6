/*
 * Calls UserPromptDispatcher.showPrompts twice on one screen to check that prompts come one per
 * call. The first call opens the results of a challenge that ended yesterday, and the second opens
 * the rate-us dialog. The prefs and the Room challenge are set up before the screen is built, so
 * the first call already sees them.
 */
package com.zenrania.changers.service

import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.view.challenge.ChallengeEndedActivity
import com.zenrania.changers.view.login.LoggedOutPromptActivity
import com.zenrania.changers.view.rateus.RateUsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In-app prompts, one per call: a challenge that ended in the last three days shows its results
 * once; after enough counted actions the rate-us dialog comes.
 */
@RunWith(RobolectricTestRunner::class)
class UserPromptDispatcherTest {

    @Test
    fun endedChallengeOnceThenRateUs() {
        CoreTestSupport.freshProcess()
        val prefs = App.prefs()
        prefs.lastUpdateCheck = System.currentTimeMillis()  // today's Play update check is done
        // Set to 5 so that the rate-us dialog appears once no challenge result is pending.
        prefs.rateActionsCounter = 5
        runBlocking(Dispatchers.IO) {
            // Ended one day ago, within the three-day window, and not marked current.
            App.room.challengeDao().saveChallenge(
                Challenge(id = 7, name = "Spring", current = false, endDate = DateTime.now().minusDays(1).toString())
            )
        }
        val activity = Robolectric.buildActivity(LoggedOutPromptActivity::class.java).setup().get()

        UserPromptDispatcher.showPrompts(activity)
        assertEquals(ChallengeEndedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The challenge id is recorded as shown, which keeps the second call from opening its
        // results again.
        assertEquals(setOf(7L), prefs.challengeResultsDisplayed)
        // Only one prompt appears per call: the rate-us dialog is not added next to the challenge
        // screen.
        assertNull(activity.supportFragmentManager.findFragmentByTag(RateUsDialog::class.simpleName))

        UserPromptDispatcher.showPrompts(activity)
        // The dialog is added through posted work, so the looper is idled before the fragment is
        // looked up.
        shadowOf(activity.mainLooper).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(RateUsDialog::class.simpleName))
    }
}
