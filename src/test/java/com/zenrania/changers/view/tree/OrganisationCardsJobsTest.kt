/*
 * Robolectric tests of the home cards that appear after signing in as demo-company. The
 * tree-planting and cash-donation cards count a ride, and the about-us card opens the
 * organisation's description or is closed. Each test waits for the card's view to fill, takes a
 * screenshot, taps the card and builds the started TitleAndWebActivity to check what it shows. The
 * cash test changes the shared server's charity kind and restores "tree" in a finally block, so
 * later tests see the default.
 */
package com.zenrania.changers.view.tree

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.zenrania.changers.R
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.aboutWidget.AboutUsWidget
import com.zenrania.changers.view.shared.TitleAndWebActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home cards an organisation's settings add: its tree-planting or cash donation project and its about-us banner.
 */
@RunWith(RobolectricTestRunner::class)
class OrganisationCardsJobsTest : UicJobs() {

    @Test
    fun treePlantingCardCountsTheRideAndOpensItsProject() {
        signIn("demo-company")
        // The ride is recorded before home opens, so the card's first load already counts it.
        ride()
        val home = home()
        // The card passes once its next-tree text contains "10".
        waitFor("the tree-planting card") { fragment<TreeplantingWidget>(home)?.view?.findViewById<TextView>(R.id.userNextTree)?.text?.contains("10") == true }
        val card = fragment<TreeplantingWidget>(home)!!.requireView()
        screenshot(card, "tree-planting-card")
        card.findViewById<View>(R.id.info_icon).performClick()
        // The info tap only records an intent, and the test builds the project screen from it.
        val info = Robolectric.buildActivity(TitleAndWebActivity::class.java, started(home)).setup().get()
        waitFor("the project") { shows(info, "Demo Company forest") }
    }

    @Test
    fun cashDonationCardShowsTheRidesAmountAndOpensItsProject() {
        // The server is shared across tests, so the finally block below always puts the kind back,
        // even when an assertion fails.
        server.charityKind = "cash"
        try {
            signIn("demo-company")
            ride()
            val home = home()
            waitFor("the cash donation card") { fragment<CashDonationWidget>(home)?.view?.findViewById<TextView>(R.id.tree_widget_trees)?.text?.contains("5 €") == true }
            val card = fragment<CashDonationWidget>(home)!!.requireView()
            // The regex allows any text around "km", so formatting between the number and the unit
            // does not break the match.
            assertTrue(Regex("10 .*km.* left for your 10 €").containsMatchIn(card.findViewById<TextView>(R.id.tree_widget_to_next_tree).text))
            screenshot(card, "cash-donation-card")
            card.findViewById<View>(R.id.home_donationFragment_info).performClick()
            val info = Robolectric.buildActivity(TitleAndWebActivity::class.java, started(home)).setup().get()
            waitFor("the project") { shows(info, "Demo Company donates") }
        } finally {
            server.charityKind = "tree"
        }
    }

    @Test
    fun aboutUsCardOpensTheOrganisationsDescription() {
        signIn("demo-company")
        val home = home()
        waitFor("the about-us card") { fragment<AboutUsWidget>(home)?.view?.findViewById<TextView>(R.id.aboutUsTitle)?.text == "About Demo Company" }
        val card = fragment<AboutUsWidget>(home)!!.requireView()
        screenshot(card, "about-us-card")
        card.findViewById<View>(R.id.aboutUsRoot).performClick()
        val about = Robolectric.buildActivity(TitleAndWebActivity::class.java, started(home)).setup().get()
        // The description is checked in the data last loaded into the first WebView of the screen.
        waitFor("the description") { first<WebView>(about.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }?.contains("The company challenge.") == true }
        screenshot(about, "about-us")
    }

    @Test
    fun aboutUsCardIsClosedWithItsCloseButton() {
        signIn("demo-company")
        val home = home()
        waitFor("the about-us card") { fragment<AboutUsWidget>(home)?.view?.isShown == true }
        fragment<AboutUsWidget>(home)!!.requireView().findViewById<View>(R.id.aboutUsClose).performClick()
        waitFor("the card to be gone") { fragment<AboutUsWidget>(home) == null }
        // All activities the home screen started are drained, and none of them may be the
        // description screen.
        assertTrue(generateSequence { shadowOf(home).nextStartedActivity }.none { it.component?.className == TitleAndWebActivity::class.java.name })
    }
}
