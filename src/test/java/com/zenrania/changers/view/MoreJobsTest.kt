/*
 * Robolectric tests drive the More tab of a freshly registered, logged-in user against the backend
 * server that the shared base class starts. Each test taps a row of the tab's binding, opens the
 * screen it starts with open(nextScreen()), acts on it, and checks the result. Results are checked
 * either on screen or by reading the repository afresh through offMain, since the app saves to the
 * server on background threads. waitUntil keeps the main looper turning while those answers
 * arrive, so each check that depends on the server is polled rather than asserted once. The
 * private helpers handle the two recurring widgets: alert dialogs (question) and bottom-sheet
 * spinners (choices, pick).
 */
package com.zenrania.changers.view

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.shared.UtilityActivity
import com.zenrania.changers.view.morescreen.NotificationPreferencesActivity
import com.zenrania.changers.view.settings.CarpoolingActivity
import com.zenrania.changers.view.settings.FuelTypeActivity
import com.zenrania.changers.view.settings.MoreScreenFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.TitleAndWebFragment
import com.zenrania.commonclient.shared.Formatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The More tab and the settings screens it opens.
 */
@RunWith(RobolectricTestRunner::class)
class MoreJobsTest : UiaJobTest() {

    /** Logs in, opens the More tab and returns its contents. */
    private fun moreTab(): MoreScreenFragment = moreTab(logInToHome())

    @Test
    fun moreTabOpensItsInfoPages() {
        // Each test gets a new server user, so the car and tracking settings start from a new
        // account's defaults.
        val more = moreTab()
        screenshot(more.requireActivity(), "more")
        more.binding.fragmentMoreInfosection.fragmentMoreFaq.performClick()
        // The FAQ appears as a fragment in the tab's parent fragment manager, not as a started
        // activity, so the test polls for its tag instead of calling nextScreen.
        waitUntil("the FAQ page") { more.parentFragmentManager.findFragmentByTag("TitleAndWeb") is TitleAndWebFragment }
        screenshot(more.requireActivity(), "more-faq")
        more.binding.fragmentMoreInfosection.fragmentMoreVersion.performClick()
        open<UtilityActivity>(nextScreen()).also { screenshot(it, "licenses") }.let { licenses ->
            // The page it loads is one of the app's assets, naming the libraries the app is built with.
            val url = shadowOf(licenses.findViewById<WebView>(R.id.licenses_webview)).lastLoadedUrl
            // Stripping the asset URL prefix leaves the path the AssetManager opens; a URL without
            // that prefix stays whole and the open call throws.
            val page = licenses.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
            assertTrue(page.contains("com.squareup.retrofit2:retrofit"))
        }
        more.binding.fragmentMoreInfosection.fragmentMoreAboutusDescription.performClick()
        open<UtilityActivity>(nextScreen()).also { screenshot(it, "home-info") }
    }

    /** The question the screen shows now, once it differs from [before]. */
    private fun question(what: String, before: AlertDialog? = null): AlertDialog {
        var shown: AlertDialog? = null
        // Only a showing AlertDialog other than before counts, so a dialog still on screen from an
        // earlier step is not taken for the new one; other dialog types keep the wait going.
        waitUntil(what) { shown = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it !== before }; shown != null }
        // The non-null assertion holds because waitUntil returns only once shown is set, and
        // throws at its 60-second deadline otherwise.
        return shown!!
    }

    @Test
    fun trackingSourceIsConnectedAndDisconnected() {
        val more = moreTab()
        more.binding.fragmentMoreStepCounter.thirdPartCheckbox.performClick()
        waitUntil("the step counter source") {
            // The server's tracking statuses are read fresh until one has the step counter as its
            // source; a null list counts as empty.
            offMain { RepositoryFactory.createTrackingStatusesRepository().fresh() }.orEmpty().any { it.sourceId == TrackingSource.STEP_COUNTER }
        }
        waitUntil("the sources shown again") { !more.binding.fragmentMoreManualWalking.thirdPartCheckbox.isChecked }
        // Connecting the step counter raises this question; answering it positively clears it
        // before the disconnect step.
        val battery = question("the battery optimisation question")
        battery.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screenshot(more.requireActivity(), "tracking-sources")
        more.binding.fragmentMoreManualWalking.thirdPartCheckbox.performClick()
        // Passing the battery dialog as before stops the wait from returning it, since it can
        // still be the latest dialog the shadow knows.
        question("the disconnect confirmation", battery).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the step counter disconnected") {
            offMain { RepositoryFactory.createTrackingStatusesRepository().fresh() }.orEmpty().none { it.sourceId == TrackingSource.STEP_COUNTER }
        }
    }

    /** Opens a spinner's bottom sheet and returns its list of choices. */
    private fun choices(activity: FragmentActivity, spinner: Int, sheetTag: String): ListView {
        // The spinner is clicked only once it has a listener; a click before that would open no
        // sheet.
        waitUntil("the choices") { activity.findViewById<View>(spinner).hasOnClickListeners() }
        click(activity, spinner)
        // The sheet is a child fragment of one of the activity's fragments, found by its tag;
        // first throws if no such sheet is shown.
        val sheet = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it.tag == sheetTag }
        return sheet.requireView().findViewById(R.id.select_list)
    }

    /** Picks the second choice of a spinner's bottom sheet. */
    private fun pick(activity: FragmentActivity, spinner: Int, sheetTag: String) {
        // Position 1 is the list's second entry; the view argument is null because only the list's
        // item-click listener is exercised.
        choices(activity, spinner, sheetTag).performItemClick(null, 1, 1)
        idle()
    }

    @Test
    fun carpoolingAndFuelTypeAreSaved() {
        val more = moreTab()
        more.binding.fragmentMoreCarSettings.fragmentMoreCarPooling.performClick()
        val pooling = open<CarpoolingActivity>(nextScreen())
        screenshot(pooling, "carpooling")
        // The skip button's listener is taken as the sign that the screen has its settings.
        waitUntil("the carpooling settings") { pooling.findViewById<View>(R.id.fragment_carpooling_skipButton).hasOnClickListeners() }
        // Without pooling the car's own emission shows, from the served car: consumption times its fuel's factor.
        val served = offMain { RepositoryFactory.mobilitySettingsRepository().fresh() }!!.first()
        // Consumption per 100 km times the fuel's factor, divided by 100, gives the per-km value:
        // a consumption of 7 and a factor of 2000 give 140.
        val own = served.fuelConsumption!! * served.fuelType!!.co2Emissions!! / 100F
        assertEquals("Co 2 emission ${Formatter.getFormattedDecimal(own)}", pooling.findViewById<TextView>(R.id.fragment_carpooling_emissions).text.toString())
        click(pooling, R.id.fragment_carpooling_skipButton)
        // Skipping closes the screen; isFinishing is polled because the close follows the looper.
        waitUntil("carpooling stopped") { pooling.isFinishing }

        more.binding.fragmentMoreCarSettings.fragmentMoreCarPooling.performClick()
        val again = open<CarpoolingActivity>(nextScreen())
        // The second entries of these two sheets are the 3 people and 20 % that the later
        // assertion expects.
        pick(again, R.id.fragment_carpooling_howManySpinner, "people_picker")
        pick(again, R.id.fragment_carpooling_shareSpinner, "share_picker")
        click(again, R.id.fragment_carpooling_confirmButton)
        waitUntil("carpooling saved") { again.isFinishing }

        more.binding.fragmentMoreCarSettings.fragmentMoreCartype.performClick()
        val fuel = open<FuelTypeActivity>(nextScreen())
        pick(fuel, R.id.fragment_carSettings_fuelTypeSpinner, "fuel_picker")
        pick(fuel, R.id.fragment_carSettings_fuelConsumptionSpinner, "consumption_picker")
        screenshot(fuel, "fuel-type")
        click(fuel, R.id.fragment_carSettings_confirmButton)
        waitUntil("the fuel type saved") { fuel.isFinishing }
        val saved = offMain { RepositoryFactory.mobilitySettingsRepository().fresh() }!!.first()
        // The app's stored preference and the server must agree on the new consumption.
        assertEquals(App.prefs().fuelConsumption, saved.fuelConsumption)
        // The car's save keeps the pooling (3 people, 20 %); the car's emission is served before pooling, in kg a km.
        assertEquals(listOf(true, 3, 20), listOf(saved.poolingEnabled, saved.poolingQuantity, saved.poolingPercentage))
        // Dividing the per-km grams by 1000 gives the served kilograms, so 140 g becomes 0.14 kg,
        // within 1e-6.
        assertEquals(saved.fuelConsumption!! * saved.fuelType!!.co2Emissions!! / 100 / 1000, saved.co2Emissions!!, 1e-6f)
        // Reopened, the car's g a km is pooled once: 80 % alone, 20 % shared by 3.
        more.binding.fragmentMoreCarSettings.fragmentMoreCarPooling.performClick()
        val reopened = open<CarpoolingActivity>(nextScreen())
        val car = saved.fuelConsumption!! * saved.fuelType!!.co2Emissions!! / 100F
        // With 150 g: 0.8 × 150 + 150 / 3 × 0.2 = 120 + 10 = 130.
        val text = "Co 2 emission ${Formatter.getFormattedDecimal(0.8F * car + car / 3 * 0.2F)}"
        // The pooled value is polled because the reopened screen fills in its text only once the
        // settings arrive.
        waitUntil("the pooled emission") { reopened.findViewById<TextView>(R.id.fragment_carpooling_emissions).text.toString() == text }
    }

    @Test
    fun skippedFuelChoiceIsNotSaved() {
        val more = moreTab()
        more.binding.fragmentMoreCarSettings.fragmentMoreCartype.performClick()
        val fuel = open<FuelTypeActivity>(nextScreen())
        pick(fuel, R.id.fragment_carSettings_fuelTypeSpinner, "fuel_picker")
        // Diesel's consumptions run from 3 to 15 l by 0.1, the last one included.
        val consumptions = choices(fuel, R.id.fragment_carSettings_fuelConsumptionSpinner, "consumption_picker")
        // The last adapter entry is checked to prove that the upper bound of the range is listed.
        assertEquals("${Formatter.getFormattedDecimal(15f)} l", consumptions.adapter.getItem(consumptions.adapter.count - 1))
        consumptions.performItemClick(null, 1, 1)
        idle()
        // Skip is pressed after both picks and confirm then closes the screen; the assertion below
        // shows the picks never reached the server.
        click(fuel, R.id.fragment_carSettings_skipButton)
        click(fuel, R.id.fragment_carSettings_confirmButton)
        waitUntil("the screen closed") { fuel.isFinishing }
        // The new user's car stays as it was: petrol at 7 l.
        val car = offMain { RepositoryFactory.mobilitySettingsRepository().fresh() }!!.first()
        assertEquals(listOf(1L, 7.0f), listOf(car.fuelTypeId, car.fuelConsumption))
    }

    @Test
    fun pushPreferenceChangeReachesTheServer() {
        val more = moreTab()
        more.binding.fragmentMoreNotificationsTextView.performClick()
        val prefs = open<NotificationPreferencesActivity>(nextScreen())
        val daily = prefs.findViewById<CheckBox>(R.id.checkbox_daily)
        // The daily report row being shown marks the preferences as loaded.
        waitUntil("the preferences") { prefs.findViewById<android.view.View>(R.id.daily_report_layout).isShown }
        val before = daily.isChecked
        // Clicking the row flips the daily setting; click idles for about a second, which is all
        // the time the save gets before the read below.
        click(prefs, R.id.daily_report_layout)
        screenshot(prefs, "push-preferences")
        val stored = offMain { RepositoryFactory.createNotificationPreferenceRepository().fresh() }!!.preferences.push
        // The check passes when any stored push preference differs from the box's earlier state;
        // it does not pick out the daily entry.
        assertTrue(stored.any { it.enabled != before })
    }

    @Test
    fun contactFormIsSent() {
        val more = moreTab()
        more.binding.fragmentMoreInfosection.fragmentMoreEmailSupport.performClick()
        val contact = open<ContactUsActivity>(nextScreen())
        contact.findViewById<EditText>(R.id.nameTxt).setText("Ada")
        contact.findViewById<EditText>(R.id.emailTxt).setText("ada@mail.example")
        contact.findViewById<EditText>(R.id.msgTxt).setText("The app is great.")
        screenshot(contact, "contact")
        click(contact, R.id.btnContactUs)
        // findViewById may return null until the sent message's view exists, and null counts as
        // not yet shown.
        waitUntil("the sent message") { contact.findViewById<TextView>(R.id.textView)?.isShown == true }
    }
}
