package com.zenrania.changers.view

import android.app.Instrumentation
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.home.TeamJoinedPrompt
import com.zenrania.changers.view.main.WhatsNewGarminCyclingPrompt
import com.zenrania.changers.view.settings.MoreScreenParentFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The main frame and home: tabs, cards, the team invite link and the OAuth redirects.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : UiaJobTest() {

    @Test
    fun homeShowsTabsAndLoadsItsCards() {
        val home = logInToHome()
        waitUntil("the home cards") { home.findViewById<android.view.ViewGroup>(R.id.homeActivity_widgetContainer).childCount > 0 }
        screenshot(home, "home")
        val nav = home.findViewById<BottomNavigationView>(R.id.bottomNavView)
        assertTrue(nav.menu.findItem(R.id.bottomnav_more).isVisible)
        nav.selectedItemId = R.id.bottomnav_more
        idle()
        assertTrue(home.supportFragmentManager.fragments.any { it is MoreScreenParentFragment })
        open<WhatsNewGarminCyclingPrompt>().also { screenshot(it, "whats-new-garmin") }
    }

    @Test
    fun teamInviteLinkJoinsTheTeam() {
        logInToHome(newUser(passphrase = "demo-company"))
        val team = RepositoryFactory.createTeamTypeRepository().fresh()!!.flatMap { it.teams.orEmpty() }.first()
        // The link of the team's invite text, as the splash stores it from a team invite link before it starts the app.
        val link = Regex("https://\\S+").find(team.inviteTexts!!.text)!!.value
        App.prefs().deepLink = link
        val screen = Robolectric.buildActivity(HomeActivity::class.java, fromStart()).setup().also { forgetStartedScreens() }
        val home = screen.get()
        waitUntil("the team joined prompt") { home.supportFragmentManager.fragments.any { it is TeamJoinedPrompt && it.teamName == team.name } }
        screenshot(home, "team-joined")
        assertEquals("", App.prefs().deepLink)
        // The screen turns while the prompt shows: the prompt, re-created without its names and callback, closes.
        screen.recreate()
        idle()
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is TeamJoinedPrompt })

        // A link to a team that does not exist (any more) is answered with the team not found.
        App.prefs().deepLink = link.replace("team_id=${team.id}", "team_id=999")
        val again = open<HomeActivity>(fromStart())
        val notFound = again.translation.tr(R.string.referral_team_not_found)
        waitUntil("the team not found") { again.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.startsWith(notFound) == true }
    }

    @Test
    fun oauthRedirectReachesTheMoreTab() {
        val home = logInToHome()
        waitUntil("the tabs") { home.findViewById<BottomNavigationView>(R.id.bottomNavView).menu.findItem(R.id.bottomnav_more) != null }
        // The home screen is single-task: the browser's redirect comes to the running screen as a new intent.
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("changers://oauth/fitbit?code=uia-code"))
            .setClass(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        Instrumentation().callActivityOnNewIntent(home, redirect)
        waitUntil("the fitbit code") { App.prefs().lastFitbitCode == "uia-code" }
        screenshot(home, "oauth-fitbit")
        assertTrue(home.supportFragmentManager.fragments.any { it is MoreScreenParentFragment })
    }
}
