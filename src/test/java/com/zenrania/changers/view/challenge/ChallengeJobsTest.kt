/*
 * Drives the challenge screens against the replacement server. These are
 * ChallengeSettingsActivity, launched directly or reached from the More tab, the home screen's
 * challenge card with its rankings leading to leaderboards, and the results of ended challenges.
 * Tests sign in with or without the organisation's passphrase, act through views and sheets, and
 * wait on shown texts while the server answers in the background. Some tests set up teams through
 * OrganisationApi or the backend helper, bind each challenge strategy by hand, read stored
 * challenges from Room, or use PreviousChallengesFragment's list and PreviousChallengesAdapter's
 * footer without any screen. The server's account type is set per test and reset after each one.
 */
package com.zenrania.changers.view.challenge

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.organization.CreateTeamRequest
import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.ChallengePhase
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.view.UibJobs
import com.zenrania.changers.view.challenge.barwidget.Co2BalanceChallengeStrategy
import com.zenrania.changers.view.challenge.barwidget.Co2SavingsChallengeStrategy
import com.zenrania.changers.view.challenge.barwidget.CoinChallengeStrategy
import com.zenrania.changers.view.challenge.barwidget.CurrentChallengeFragment
import com.zenrania.changers.view.challenge.barwidget.DistanceChallengeStrategy
import com.zenrania.changers.view.challenge.barwidget.StepChallengeStrategy
import com.zenrania.changers.view.challenge.leaderboard.LeaderboardActivity
import com.zenrania.changers.view.challenge.widget.RankingsOverview
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.settings.MoreScreenFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.service.translation.TranslationService
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Challenges: joining a company challenge, its team settings (none on the basic plan), leaving it,
 * the challenge card on the home screen with its info and leaderboards, and the prompt of a challenge that
 * has just ended, each as the user reaches it.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeJobsTest : UibJobs() {

    /**
     * A getter, so each use returns the application of the test that is running now.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * withTeams goes into newIntent. Tests that expect team settings pass true, and the join tests
     * use the default false.
     */
    private fun settings(withTeams: Boolean = false) =
        launch(ChallengeSettingsActivity::class.java, ChallengeSettingsActivity.newIntent(context, withTeams))

    @Test
    fun userOfTheGlobalCommunityJoinsTheCompanyChallengeWithItsPassphrase() {
        signIn()
        val settings = settings()
        waitFor("the join screen") { settings.findViewById<EditText>(R.id.et_field)?.isShown == true }
        // The passphrase that the tests use for the demo organisation, typed into the join form
        // instead of being given to signIn.
        settings.findViewById<EditText>(R.id.et_field).setText("demo-company")
        settings.findViewById<View>(R.id.btn_primary).performClick()
        // "Departments" appears only once the team settings have replaced the join form.
        waitFor("the team settings of Demo Company") { shows(settings, "Departments") }
        screenshot(settings, "challenge-joined")
    }

    @Test
    fun joiningWithTheCompanyEmailWaitsForItsConfirmation() {
        signIn()
        val settings = settings()
        waitFor("the join screen") { settings.findViewById<EditText>(R.id.et_field)?.isShown == true }
        // The same field gets an e-mail address instead of a passphrase, and PendingConfirmation
        // with that address is expected.
        settings.findViewById<EditText>(R.id.et_field).setText("ada@company.example")
        settings.findViewById<View>(R.id.btn_primary).performClick()
        // isResumed as well as present, so the fragment must be the one actually in front.
        waitFor("the pending confirmation") { settings.supportFragmentManager.fragments.any { it is PendingConfirmation && it.isResumed } }
        assertTrue(shows(settings, "ada@company.example"))
        screenshot(settings, "challenge-pending-confirmation")
    }

    @Test
    fun confirmationLinkWithAnUnknownTokenIsRefused() {
        signIn("demo-company")
        // A VIEW intent that carries a confirmation link, as opening such a link would deliver it.
        // Its token part is one the server does not know.
        val link = Intent(context, ChallengeSettingsActivity::class.java).setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("https://api.app.example/organisation/confirm/not-a-token"))
        launch(ChallengeSettingsActivity::class.java, link)
        dialogShowing("Org confirmation invalid token")
    }

    @Test
    fun refusedConfirmationLinkIsNotSentAgainWhenTheUserComesBack() {
        signIn("demo-company")
        val link = Intent(context, ChallengeSettingsActivity::class.java).setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("https://api.app.example/organisation/confirm/not-a-token"))
        // The controller is kept, unlike with launch, so the test can drive the activity's
        // lifecycle later.
        val controller = Robolectric.buildActivity(ChallengeSettingsActivity::class.java, link).setup()
        // Set by hand because launch is bypassed. waitFor's failure messages name this screen's
        // texts.
        screen = controller.get()
        dialogShowing("Org confirmation invalid token").dismiss()
        waitFor("the team settings") { shows(controller.get(), "Departments") }
        // The user leaves the screen and comes back to it: the link's token is not sent again.
        controller.pause().stop().restart().start().resume()
        // About 12 s of looper time and at least 3 s of real time in which a resent token could
        // bring the dialog back. waitFor does not fit here, because the expected outcome is that
        // nothing appears.
        repeat(120) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }
        // Fails if any showing dialog still holds the refusal text, whether it is the dismissed
        // one or a new one.
        assertTrue(ShadowDialog.getShownDialogs().none { d -> d.isShowing && texts(d.window!!.decorView).any { it.contains("Org confirmation invalid token") } })
    }

    @Test
    fun departmentIsJoinedAndLeft() {
        signIn("demo-company")
        val settings = settings(true)
        waitFor("both team types") { shows(settings, "Departments") && shows(settings, "Running groups") }
        // rowOf climbs from the "Departments" label until an ancestor contains the spinner, so the
        // tap hits this team type's spinner and not another row's.
        val departments = settings.window.decorView.rowOf("Departments", R.id.item_challengeTeamSettings_spinner)
        departments.findViewById<View>(R.id.item_challengeTeamSettings_spinner).performClick()
        val sheet = dialogShowing("Sales")
        // Sets the picker directly. The wait below expects this value to select Engineering.
        sheet.findViewById<NumberPicker>(R.id.picker).value = 2
        sheet.findViewById<View>(R.id.comfirm_btn).performClick()
        waitFor("Engineering as the department") { shows(settings, "Engineering") }
        screenshot(settings, "challenge-teams")

        // The leave button found in the same Departments row.
        settings.window.decorView.rowOf("Departments", R.id.leave_btn).findViewById<View>(R.id.leave_btn).performClick()
        waitFor("no department") { !shows(settings, "Engineering") }
    }

    @Test
    fun fullRunningGroupIsRefusedAndTheSheetStaysUsable() {
        // Five runners fill the Morning runners, the most a running group takes.
        repeat(5) { backend("team/21/join", account("demo-company", "Runner").token, "{}") }
        // The user signs in after the five runners, so their own join meets an already full group.
        signIn("demo-company")
        val settings = settings(true)
        waitFor("the running groups") { shows(settings, "Running groups") }
        settings.window.decorView.rowOf("Running groups", R.id.item_challengeTeamSettings_spinner)
            .findViewById<View>(R.id.item_challengeTeamSettings_spinner).performClick()
        val sheet = dialogShowing("Morning runners")
        // Confirms the entry the sheet offers first, which the sheet was waited for by name.
        sheet.findViewById<View>(R.id.comfirm_btn).performClick()
        // The server refuses the join: the sheet's progress goes away, and the user can pick another group or cancel.
        waitFor("the refusal") { !sheet.findViewById<View>(R.id.teamProgress).isShown }
        // After the refusal the sheet must still be open for another choice.
        assertTrue(sheet.isShowing)
    }

    @Test
    fun runningGroupIsCreatedSharedAndManaged() {
        signIn("demo-company")
        val settings = settings(true)
        waitFor("the running groups") { shows(settings, "Running groups") }
        // A lambda, so the row and its button are looked up again on each use.
        val groups = { settings.window.decorView.rowOf("Running groups", R.id.create_btn).findViewById<View>(R.id.create_btn) }
        // The button waits for the profile: until then a tap only loads it.
        waitFor("the create sheet") { groups().performClick(); shadowOf(Looper.getMainLooper()).idle(); latestDialog()?.findViewById<View>(R.id.btn_save) != null }
        val create = latestDialog()!!
        create.findViewById<EditText>(R.id.teamNameTxt).setText("Night owls")
        create.findViewById<View>(R.id.btn_save).performClick()
        waitFor("the share sheet") { latestDialog()?.findViewById<View>(R.id.btn_invite_text) != null }
        // Closing the share sheet ends the create flow. The wait below also requires that no
        // dialog is left showing.
        latestDialog()!!.findViewById<View>(R.id.close_btn).performClick()
        waitFor("the new group, managed by its creator") { shows(settings, "Night owls") && shows(settings, "Challenge settings manage teams") && latestDialog() == null }

        // With the group created, the same button now opens its member list.
        groups().performClick()
        waitFor("its members") { latestDialog()?.findViewById<View>(R.id.memberList) != null && texts(latestDialog()!!.window!!.decorView).any { it.contains("Ada") } }
    }

    @Test
    fun teamSheetsOpenWhenTheScreenTurnsClose() {
        // account rather than signIn, because its user id is needed as the new team's owner.
        val ada = account("demo-company")
        var created = false
        // Creates the group through the app's own API client before the screen exists, so the
        // screen loads it along with the other teams.
        OrganisationApi(AuthStorageService).createTeam(CreateTeamRequest("Night owls", 2, ada.user.id), object : BaseCallback<Team>() {
            override fun onSuccess(result: Team) { created = true }
        })
        waitFor("Ada's running group") { created }
        val settings = Robolectric.buildActivity(ChallengeSettingsActivity::class.java, ChallengeSettingsActivity.newIntent(context, true)).setup()
        fun row(label: String, id: Int) = settings.get().window.decorView.rowOf(label, id).findViewById<View>(id)
        // The fragment currently in the settings container. turn() compares it across recreation
        // to tell when the team settings have been rebuilt.
        fun shown() = settings.get().supportFragmentManager.findFragmentById(R.id.activity_challengeSettings_container)
        // The screen turns: the sheets open on it close, and the screen rebuilds its team settings.
        fun turn() {
            // recreate destroys and rebuilds the activity as a configuration change would.
            // Afterwards the controller holds the new instance.
            settings.recreate()
            screen = settings.get()
            // Checked right after recreation, so no sheet fragment may come back with the new
            // activity.
            assertTrue(fragments(settings.get()).none { it is SelectTeamBottomSheet || it is TeamMemberList || it is ShareTeamBottomSheet })
            val restored = shown()
            // Requires a different container fragment than the one found just after recreation, so
            // restored content alone does not end the wait.
            waitFor("the team settings") { shown() != restored && shows(settings.get(), "Night owls") }
        }
        screen = settings.get()
        waitFor("the team settings") { shows(settings.get(), "Departments") && shows(settings.get(), "Night owls") }
        row("Departments", R.id.item_challengeTeamSettings_spinner).performClick()
        dialogShowing("Sales")
        turn()
        // The group's members, with the invite sheet over them.
        row("Running groups", R.id.create_btn).performClick()
        // Clicking inside the wait both waits for the member list and taps its invite button.
        // performClick returns true once a listener has run.
        waitFor("the members") { latestDialog()?.findViewById<View>(R.id.sendInvites)?.performClick() == true }
        waitFor("the invite sheet") { latestDialog()?.findViewById<View>(R.id.btn_invite_text) != null }
        turn()
    }

    @After
    fun planAsAtStart() {
        // Tests change the shared server's account type, and this puts back the value the other
        // tests run with.
        server.accountType = 3
    }

    @Test
    fun companyOnTheBasicPlanHasNoTeamsToSetUp() {
        server.accountType = 1
        signIn("demo-company")
        val home = home()
        tapTab(home, R.id.bottomnav_more)
        waitFor("the More tab") { fragment<MoreScreenFragment>(home)?.view != null }
        // Reaches the My teams option through the More fragment's view binding.
        fragment<MoreScreenFragment>(home)!!.binding.fragmentMoreChallengeSettingsSection.fragmentMoreMyTeamsOption.performClick()
        val settings = opened(home, ChallengeSettingsActivity::class.java)
        waitFor("the settings without teams") { shows(settings, "Challenge settings empty teams title") }
        screenshot(settings, "challenge-no-teams")
        // The primary button of the empty state is expected to close the screen.
        settings.findViewById<View>(R.id.btn_primary).performClick()
        waitFor("the screen to close") { settings.isFinishing }
    }

    @Test
    fun challengeIsLeft() {
        signIn("demo-company")
        val settings = settings(true)
        waitFor("the team settings") { shows(settings, "Departments") }
        settings.findViewById<View>(R.id.btn_secondary).performClick()
        dialogShowing("Leave challenge alert title").confirm()
        // After leaving, an ActivityPrompt opens as a DialogFragment and must be dismissed before
        // the screen finishes.
        waitFor("the prompt") { settings.supportFragmentManager.findFragmentByTag(ActivityPrompt.TAG) != null }
        (settings.supportFragmentManager.findFragmentByTag(ActivityPrompt.TAG) as DialogFragment).dismiss()
        waitFor("the screen to close") { settings.isFinishing }
        var profile: Profile? = null
        // Fetches the profile on a separate thread. join guarantees that profile is assigned
        // before it is read below.
        thread { profile = RepositoryFactory.createProfileRepository().fresh() }.join()
        // After leaving the challenge, the user belongs to the global community again.
        assertEquals(true, profile!!.organisation.isGlobal)
    }

    @Test
    fun homeShowsTheCurrentChallengeCardWithItsInfoAndLeaderboard() {
        signIn("demo-company")
        val home = home()
        waitFor("the challenge card") { shows(home, "Company challenge") }
        screenshot(home.findViewById<View>(R.id.view_challenge_card), "challenge-card")
        assertFalse(home.findViewById<View>(R.id.view_challenge_banner_warmup).isShown) // the challenge runs: no warm-up
        // The info icon is expected to open the current challenge's info dialog.
        home.findViewById<View>(R.id.view_challenge_infoIcon).performClick()
        dialogShowing("Challenge info current challenge")

        // The user taps their own ranking on the card.
        val rankings = home.findViewById<RankingsOverview>(R.id.view_challenge_rankings)
        ((rankings.getChildAt(1) as ViewGroup).getChildAt(0)).performClick()
        // Tapping the user's own ranking starts the leaderboard. opened launches it from the
        // intent that home started.
        val board = opened(home, LeaderboardActivity::class.java)
        waitFor("the user in the leaderboard") { shows(board, "Ada") }
        assertTrue(shows(board, "Demo Company"))
        screenshot(board, "challenge-leaderboard")
    }

    @Test
    fun teamLeaderboardsListTheTeamsAndTheirMembers() {
        signIn("demo-company")
        var joined = false
        // Joins a team through the app's API before home is built, so the card can rank that team
        // too.
        OrganisationApi(AuthStorageService).joinTeam(12, object : BaseCallback<UserTeam>() {
            override fun onSuccess(result: UserTeam) { joined = true }
        })
        waitFor("Ada in Engineering") { joined }
        val home = home()
        // The card ranks the user, then their department.
        val rankings = { home.findViewById<RankingsOverview>(R.id.view_challenge_rankings)?.getChildAt(1) as? ViewGroup }
        // Two children in the ranking row, the user and then the department, with Engineering
        // among the shown texts.
        waitFor("the department's ranking on the card") { rankings()?.childCount == 2 && shows(home, "Engineering") }
        rankings()!!.getChildAt(1).performClick()
        val teams = opened(home, LeaderboardActivity::class.java)
        waitFor("the departments") { shows(teams, "Engineering") && shows(teams, "Sales") }
        // tapRowShowing climbs from the matching text to the RecyclerView's child and clicks that
        // row.
        tapRowShowing(teams, "Engineering")
        // The team board starts a second LeaderboardActivity, which lists the tapped team's
        // members.
        val members = opened(teams, LeaderboardActivity::class.java)
        waitFor("Engineering's members") { shows(members, "Ada") }
    }

    @Test
    fun eachKindOfChallengeBarsItsOwnFigureOnTheCard() {
        signIn("demo-company")
        ride()
        val home = home()
        waitFor("the challenge card") { shows(home, "Company challenge") }
        // single fails unless exactly one card fragment is on the home screen.
        val card = home.supportFragmentManager.fragments.filterIsInstance<CurrentChallengeFragment>().single()
        val mine = home.findViewById<LinearLayout>(R.id.view_challenge_myResults)
        val company = home.findViewById<LinearLayout>(R.id.view_challenge_companyResults)
        // The user's 10 km ride (entered by hand, so without steps), as each kind of challenge counts it.
        listOf(
            Co2BalanceChallengeStrategy(card.translation) to listOf("Challenge widget your co 2 balance", "Number and kg 1.4"),
            Co2SavingsChallengeStrategy(card.translation) to listOf("Challenge widget your co 2 savings", "Number and kg 1.4"),
            CoinChallengeStrategy(card.translation) to listOf("Challenge widget recoins earned", "50 Recoins abbreviated"),
            DistanceChallengeStrategy(card.translation) to listOf("Challenge widget your total distance", "Number and km 10"),
            StepChallengeStrategy(card.translation) to listOf("Steps", "Steps 0"),
        ).forEach { (strategy, figure) ->
            strategy.bind(card.profile!!, card.challenge!!, emptyList(), mine, company)
            // Every bind rewrites the same two layouts, so each strategy is checked on the first
            // two texts of the user's layout just after its own bind.
            assertEquals(figure, texts(mine).take(2))
        }
    }

    @Test
    fun endedChallengeIsListedInTheResultsWithWhatFellInItsDates() {
        signIn("demo-company")
        ride(daysAgo = 5) // within the sprint that ended yesterday
        val home = home()
        waitFor("the challenge card's footer") { home.findViewById<View>(R.id.view_challengeResultsFooter_link) != null }
        (home.findViewById<View>(R.id.view_challengeResultsFooter_link).parent as View).performClick()
        val results = opened(home, ChallengeResultsActivity::class.java)
        // Waits for the ended interval together with the ride's saving shown as a figure.
        waitFor("the ended challenge in the results, with the ride's 1.4 kg") { shows(results, "Interval") && shows(results, "Number kg co 2 1.4") }
        screenshot(results, "challenge-results")
        // As the app stored them: the ended sprint pauses, the year's challenge runs.
        val stored = runBlocking(Dispatchers.IO) { App.room.challengeDao().getAllChallenges() }
        // single also fails if more than one stored challenge is not current. That one must be in
        // the pause phase, and the current one in the normal phase.
        assertEquals(ChallengePhase.PAUSE.code, stored.single { it.current != true }.stateId)
        assertEquals(ChallengePhase.NORMAL.code, stored.single { it.current == true }.stateId)
    }

    @Test
    fun resultsKeepEveryChallengeOfAPageOnce() {
        // The fragment is never attached. Only its list is used, as a plain object.
        val listed = PreviousChallengesFragment().previousChallenges
        val day = "2024-03-01T00:00:00+01:00"
        // Two sprints start the same day and one challenge has no start date; the page is read again.
        val page = listOf(Challenge(id = 4, startDate = day), Challenge(id = 5, startDate = day), Challenge(id = 6))
        listed.addAll(page)
        listed.addAll(page.map { it.copy() })
        // The page read twice adds nothing new. The same-day sprints come out with the higher id
        // first, and the one without a start date comes last.
        assertEquals(listOf(5L, 4L, 6L), listed.map { it.id })
    }

    @Test
    fun resultsFooterShownAgainIsInsertedBack() {
        // One entry in the collection puts the footer at position 1.
        val adapter = PreviousChallengesAdapter(TranslationService(context, "psd")).apply { collection = listOf("logo") }
        val changes = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { changes += "inserted $positionStart" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { changes += "removed $positionStart" }
        })
        adapter.hideFooter = true
        adapter.hideFooter = false
        // Hiding the footer notifies a removal at position 1, and showing it again notifies an
        // insertion at the same position, in that order.
        assertEquals(listOf("removed 1", "inserted 1"), changes)
    }
}
