/*
 * Robolectric tests cover sending kudos and setting up organisation details. KudosActivity opens
 * either with a colleague already given or with none; with none, the user picks from a list and
 * moves on with the toolbar's next action. send() fills the form, waits for the preview to be laid
 * out and leaves through the send action. Some tests then read the colleague's notifications
 * through NotificationWebApi with that colleague's token to confirm the kudos arrived. The
 * organisation tests go through the office and area pickers, the company e-mail form and its
 * pending state, and check that choices survive leaving the app and that a single-area office
 * comes filled in.
 */
package com.zenrania.changers.view.kudos

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenrania.changers.R
import com.zenrania.changers.data.web.notification.NotificationWebApi
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.UibJobs
import com.zenrania.changers.view.oldCommunity.CommunityMember
import com.zenrania.changers.view.shared.RepositoryFactory
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Kudos: from a colleague's profile the user sends kudos with a message and a theme; from the
 * kudos screen they pick the colleague and another theme; the screen closes once the server has taken
 * them. The organisation details: office and company e-mail set up, pending and corrected.
 */
@RunWith(RobolectricTestRunner::class)
class KudosJobsTest : UibJobs() {

    /**
     * A null member opens the screen on the colleague list; a given member goes straight to the
     * form for that colleague.
     */
    private fun kudos(member: CommunityMember? = null) =
        launch(KudosActivity::class.java, KudosActivity.newIntent(RuntimeEnvironment.getApplication(), member))

    /**
     * Coins default to "0". The wait for a positive preview width comes before sending because a
     * view of zero width has no image to give.
     */
    private fun send(kudos: KudosActivity, coins: String = "0") {
        kudos.findViewById<EditText>(R.id.sendkudos_messageInput).setText("Thanks for the bike tour")
        kudos.findViewById<EditText>(R.id.sendkudos_coinsInput).setText(coins)
        waitFor("the kudos preview laid out") { kudos.findViewById<View>(R.id.sendkudos_preview).width > 0 } // its image is sent
        shadowOf(kudos).clickMenuItem(R.id.kudos_send)
        // The activity finishing is the sign that the server accepted the kudos.
        waitFor("the kudos to be sent") { kudos.isFinishing }
    }

    @Test
    fun kudosAreSentToAColleague() {
        val grace = account("demo-company", "Grace").user
        signIn("demo-company")
        val kudos = kudos(CommunityMember(grace.id, grace.firstName, grace.lastName, null))
        // The form is ready once the colleague's name shows and the message field exists.
        waitFor("the kudos form for Grace") { shows(kudos, "Grace") && kudos.findViewById<EditText>(R.id.sendkudos_messageInput) != null }
        waitFor("a theme") { kudos.findViewById<TextView>(R.id.sendkudos_themeInput).text.isNotBlank() }
        screenshot(kudos, "kudos-send")
        // The form's toolbar title reads on one line.
        val form = generateSequence(kudos.findViewById<View>(R.id.sendkudos_messageInput)) { it.parent as? View }.first { it.id == R.id.container }
        assertEquals(1, form.findViewById<TextView>(R.id.toolbar_title).lineCount)
        send(kudos)
    }

    @Test
    fun colleagueAndThemeArePicked() {
        // The colleague's account gets a company e-mail before the user signs in; its token is
        // kept for reading the colleague's notifications at the end.
        val grace = account("demo-company", "Grace").also { setCompanyEmail(it) }
        signIn("demo-company")
        val kudos = kudos()
        waitFor("Grace among the colleagues") { shows(kudos, "Grace") }
        tapRowShowing(kudos, "Grace")
        shadowOf(kudos).clickMenuItem(R.id.kudos_next)
        waitFor("the kudos form") { kudos.findViewById<TextView>(R.id.sendkudos_themeInput)?.isShown == true }
        kudos.findViewById<TextView>(R.id.sendkudos_themeInput).performClick()
        waitFor("the themes") { shows(kudos, "Great teamwork") }
        tapRowShowing(kudos, "Great teamwork")
        // OK confirms the picked theme and returns to the form.
        shadowOf(kudos).clickMenuItem(R.id.kudos_ok)
        waitFor("the kudos form again") { kudos.findViewById<View>(R.id.sendkudos_messageInput)?.isShown == true }
        send(kudos)
        // Reads page 1 of the colleague's notifications with their token; single() fails on none
        // or on more than one, and the theme is looked for in the notification's data text.
        val notices = NotificationWebApi(WebClient.forSst, AuthStorageService).readNotifications(grace.token, 1).execute().body()!!.data.data
        assertTrue(notices.single().data.toString().contains("teamwork"))
    }

    @Test
    fun kudosArePaidFromTheCompanyWallet() {
        val grace = account("demo-company", "Grace")
        signIn("demo-company")
        val kudos = kudos(CommunityMember(grace.user.id, grace.user.firstName, grace.user.lastName, null))
        // The private wallet label shows first, and the theme must also have loaded before the
        // wallet is switched.
        waitFor("the wallet") { shows(kudos, "Kudos private wallet") && kudos.findViewById<TextView>(R.id.sendkudos_themeInput).text.isNotBlank() }
        // The user has no recoins of their own; the company's kudos wallet holds its budget.
        kudos.findViewById<View>(R.id.sendkudos_walletLink).performClick()
        // The wallet choice is a dialog, and the option is picked by its text.
        dialogShowing("Kudos company wallet").choose("Kudos company wallet")
        waitFor("the company wallet") { shows(kudos, "Kudos company wallet") }
        // Sends five coins, paid from the company wallet chosen above.
        send(kudos, "5")
    }

    @Test
    fun theColleaguePickedSecondGetsTheKudos() {
        account("demo-company", "Hedy").also { setCompanyEmail(it) }
        val alan = account("demo-company", "Alan").also { setCompanyEmail(it) }
        signIn("demo-company")
        val kudos = kudos()
        waitFor("the colleagues") { shows(kudos, "Hedy") && shows(kudos, "Alan") }
        tapRowShowing(kudos, "Hedy")
        shadowOf(kudos).clickMenuItem(R.id.kudos_next)
        waitFor("the kudos form") { kudos.findViewById<TextView>(R.id.sendkudos_themeInput)?.isShown == true }
        // The user goes back and picks Alan instead.
        shadowOf(kudos).clickMenuItem(android.R.id.home)
        waitFor("the colleagues again") { shows(kudos, "Alan") }
        tapRowShowing(kudos, "Alan")
        shadowOf(kudos).clickMenuItem(R.id.kudos_next)
        // Alan's form is new: it sends only once its theme and wallet have loaded.
        waitFor("the kudos form again, with a theme and the wallet") {
            kudos.findViewById<View>(R.id.sendkudos_messageInput)?.isShown == true && shows(kudos, "Thank you") && shows(kudos, "Kudos private wallet")
        }
        send(kudos)
        val notices = NotificationWebApi(WebClient.forSst, AuthStorageService).readNotifications(alan.token, 1).execute().body()!!.data.data
        // Exactly one notification for the colleague picked last shows that the kudos went to that
        // colleague and not to the first one picked.
        assertEquals(1, notices.size)
    }

    @Test
    fun organisationAndCompanyEmailAreSetUp() {
        signIn("demo-company")
        val setup = launch(OrganisationDetailsActivity::class.java, OrganisationDetailsActivity.newIntent(RuntimeEnvironment.getApplication()))
        // The screen is ready once its loading view is no longer shown.
        waitFor("the organisations") { setup.findViewById<View>(R.id.organisationdetails_loading)?.isShown == false }
        setup.findViewById<View>(R.id.organisationdetails_organisationEntitySpinner).performClick()
        dialogShowing("Headquarters").choose("Headquarters")
        waitFor("the areas") { setup.findViewById<View>(R.id.organisationdetails_organisationAreaSpinner).isShown }
        setup.findViewById<View>(R.id.organisationdetails_organisationAreaSpinner).performClick()
        // The area dialog is recognised by one of its options, and a different option is chosen.
        dialogShowing("Finance").choose("IT")
        setup.findViewById<View>(R.id.organisationdetails_confirmButton).performClick()

        waitFor("the company e-mail form") { setup.findViewById<View>(R.id.kudos_email_input)?.isShown == true }
        // An address outside the company's domain leaves the e-mail pending, as the next wait
        // expects.
        setup.findViewById<EditText>(R.id.kudos_email_input).setText("ada@private.example")
        setup.findViewById<View>(R.id.kudos_email_confirmButton).performClick()
        waitFor("the pending confirmation") { setup.findViewById<TextView>(R.id.companyemailpending_email)?.run { isShown && text.contains("ada@private.example") } == true }
        screenshot(setup, "kudos-company-email-pending")

        // The user corrects the address to one of the company's domain, which counts as confirmed.
        setup.findViewById<View>(R.id.companyemailpending_backButton).performClick()
        waitFor("the e-mail form again") { setup.findViewById<View>(R.id.kudos_email_input)?.isShown == true }
        setup.findViewById<EditText>(R.id.kudos_email_input).setText("ada@company.example")
        setup.findViewById<View>(R.id.kudos_email_confirmButton).performClick()
        waitFor("all set up") { shows(setup, "Organisationsetup title") && shows(setup, "ada@company.example") }
    }

    @Test
    fun pickedOfficeStaysWhenTheUserComesBackToTheScreen() {
        signIn("demo-company")
        val controller = Robolectric.buildActivity(OrganisationDetailsActivity::class.java,
            OrganisationDetailsActivity.newIntent(RuntimeEnvironment.getApplication())).setup()
        // Also stored in the inherited screen property, since this activity is built with its own
        // controller instead of through launch.
        val setup = controller.get().also { screen = it }
        waitFor("the organisations") { setup.findViewById<View>(R.id.organisationdetails_loading)?.isShown == false }
        setup.findViewById<View>(R.id.organisationdetails_organisationEntitySpinner).performClick()
        dialogShowing("Headquarters").choose("Headquarters")
        setup.findViewById<View>(R.id.organisationdetails_organisationAreaSpinner).performClick()
        dialogShowing("Finance").choose("IT")
        // The user leaves the app and comes back: the screen reads the profile (no office yet) and the offices again.
        controller.pause().stop().restart().start().resume()
        // Lets the reloads finish before the check: 40 rounds each move the main looper on by 100
        // ms and sleep 25 ms, about 4 s of looper time and 1 s of real time.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }
        // The confirm button still showing means the reload kept the picked office and area
        // instead of the profile's empty office.
        assertTrue(setup.findViewById<View>(R.id.organisationdetails_confirmButton).isShown)
        setup.findViewById<View>(R.id.organisationdetails_confirmButton).performClick()
        waitFor("the company e-mail form") { setup.findViewById<View>(R.id.kudos_email_input)?.isShown == true }
    }

    @Test
    fun officeWithOneAreaAndNoSavedAreaCanBeConfirmed() {
        val account = account("demo-company")
        // The user's office is the branch, whose only area is Sales; no area is saved yet.
        WebClient.forSst.create(IUserApi::class.java).updateProfile("Bearer ${account.token}", account.user.id,
            IUserApi.UpdateProfileRequestData(organisationEntityId = 2)).execute()
        // Refreshes the local profile from the server on the IO dispatcher before the screen
        // opens, so the screen reads the new office.
        runBlocking(Dispatchers.IO) { RepositoryFactory.createProfileRepository().fresh() }
        val setup = launch(OrganisationDetailsActivity::class.java, OrganisationDetailsActivity.newIntent(RuntimeEnvironment.getApplication()))
        waitFor("the organisations") { setup.findViewById<View>(R.id.organisationdetails_loading)?.isShown == false }
        // With one area and none saved, the spinner is expected to show that area by itself, and
        // confirming to be allowed.
        assertEquals("Sales", setup.findViewById<TextView>(R.id.organisationdetails_organisationAreaSpinner).text.toString())
        assertTrue(setup.findViewById<View>(R.id.organisationdetails_confirmButton).isShown)
    }
}
