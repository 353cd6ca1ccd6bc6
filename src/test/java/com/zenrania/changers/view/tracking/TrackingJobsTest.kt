/*
 * Robolectric tests that drive the home screen through the UicJobs helpers and check the outcome
 * on screen or on the backend. The scenarios are a widget walk tracked at bike speed and saved as
 * the ride picked in the Houston prompt, a step-counter source set back to manual, stored journeys
 * uploaded and pruned, and flight and car entries built through search screens. Every test signs
 * in first and then waits on screen, service or server state with waitFor instead of sleeping. The
 * helpers share one pattern: click a view, build the activity that the click started from its
 * intent, and hand that activity's result back to home.
 */
package com.zenrania.changers.view.tracking

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.gms.location.LocationResult
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Speed
import com.zenrania.changers.domain.model.tracking.Journey
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.tracking.service.TrackingService
import com.zenrania.changers.tracking.service.PlayServicesLocation
import com.zenrania.changers.tracking.service.TrackingServiceStatus
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.manualentry.ManualEntrySavedDialog
import com.zenrania.changers.view.manualentry.ManualEntryViewPage
import com.zenrania.changers.view.manualtracking.prompts.HoustonPromptFragment
import com.zenrania.changers.view.newtracking.TrackingDetail
import com.zenrania.commonclient.shared.Formatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Locale
import com.zenrania.changers.domain.model.shared.Location as JourneyPoint

/**
 * A trip recorded from the manual tracking widget (GPS service, map and stats), and a flight
 * entered by hand with the airport search.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingJobsTest : UicJobs() {

    /**
     * Shadow of the test application. It is read again on each access, so it always belongs to the
     * running test. It grants permissions, wires bindService and drains the started services.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** A walk the user starts from the manual tracking widget, tracked by the app's GPS service. */
    private fun walkFromTheWidget(): Pair<TrackingActivity, TrackingService> {
        // All four location and activity permissions are granted before the widget is tapped.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        // The host hands the activity's bindService the app's own GPS service.
        val service = Robolectric.buildService(TrackingService::class.java).create().get()
        // Mapping the component name to this instance's binder makes the activity's bindService
        // reach this instance. The test can then read its status and locations directly.
        app.setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), TrackingService::class.java), service.onBind(Intent())
        )
        val home = home()
        // The safe call covers the time before the widget is added. isShown is true only once the
        // icon and all its parents are visible.
        waitFor("the manual tracking widget") { home.findViewById<View>(R.id.start_walking_icon)?.isShown == true }
        home.findViewById<View>(R.id.start_walking_icon).performClick()
        // The tap only records an intent. The test builds the activity from that intent and takes
        // it through setup (create, start, resume) itself.
        val tracking = Robolectric.buildActivity(TrackingActivity::class.java, started(home)).setup().get()
        // The pair is returned only once the service reports TRACKING, so callers can feed fixes
        // at once.
        waitFor("the walk being tracked") { service.status == TrackingServiceStatus.TRACKING }
        return tracking to service
    }

    @Test
    @Config(shadows = [PlayServicesLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun walkTooFastIsSavedAsTheRideChosenInTheHoustonPrompt() {
        val token = signIn()
        val (tracking, service) = walkFromTheWidget()
        // Started services are drained until the TrackingService intent turns up. That intent is
        // delivered as startId 1. If no such intent exists, the sequence ends at null and first()
        // throws.
        service.onStartCommand(generateSequence { app.nextStartedService }.first { it.component?.className == TrackingService::class.java.name }, 0, 1)
        (1..6).forEach { i -> // 280 m a minute: 17 km/h
            PlayServicesLocation.callback!!.onLocationResult(LocationResult.create(listOf(Location("fused").apply {
                // Each fix is 0.0025° further north, about 278 m, and one minute after the
                // previous one, with 8 m accuracy. Its own speed is 280/60 ≈ 4.67 m/s.
                latitude = 52.52 + i * 0.0025; longitude = 13.40; accuracy = 8f; time = service.startTime + i * 60_000L; speed = 280f / 60
            })))
            // Waiting for the count to reach i makes each callback record exactly one location
            // before the next fix arrives.
            waitFor("fix $i") { service.locations().size == i }
            // With one fix the current speed is the fix's own (m/s), shown in km/h.
            if (i == 1) waitFor("the current speed") {
                // Worked example: 4.67 m/s × 3.6 = 16.8 km/h. Going through the app's Formatter
                // keeps the decimal sign the same as on screen.
                tracking.findViewById<TextView>(R.id.view_journey_speed).text.toString() == Formatter.getFormattedDecimal(16.8)
            }
        }
        // The test expects the Houston prompt after this stop, not an immediate save.
        tracking.findViewById<View>(R.id.view_journey_stopButton).performClick()
        // This is a local function, evaluated again on each call because the fragment and its view
        // appear later. It returns the first button in the prompt's row.
        fun bike() = fragment<HoustonPromptFragment>(tracking)?.view?.findViewById<ViewGroup>(R.id.promptHuston_buttons_layout)?.getChildAt(0)
        // A non-zero width and height mean the button has been laid out, which the screenshot and
        // the click below need.
        waitFor("the Houston prompt's options") { (bike()?.width ?: 0) > 0 && bike()!!.height > 0 }
        screenshot(fragment<HoustonPromptFragment>(tracking)!!.dialog!!.window!!.decorView, "houston-prompt")
        bike()!!.performClick()
        // The transactions endpoint is keyed by the user's id, which is read from data.id of
        // user/me.
        val userId = JSONObject(backend("user/me", token)).getJSONObject("data").getLong("id")
        // The trailing comma keeps ids such as 20 from matching, so only a transaction of type id
        // 2 passes.
        waitFor("the ride on the server") { backend("statistics/users/$userId/transactions", token).contains(""""transaction_type_id":2,""") }
        // Done on the result: the recoins the app hands on for its congratulation are those credited for the ride.
        waitFor("the result") { tracking.findViewById<View>(R.id.view_journey_statsResult).isShown }
        // A second tap on the same stop button, now on the result screen, finishes the activity.
        tracking.findViewById<View>(R.id.view_journey_stopButton).performClick()
        waitFor("the congratulation") { tracking.isFinishing }
        // The first transaction listed is taken as the ride's.
        val credited = JSONObject(backend("statistics/users/$userId/transactions", token)).getJSONArray("data").getJSONObject(0).getDouble("recoins_earned")
        // The tolerance is 1% of the credited amount: with 40.0 credited, anything from 39.6 to
        // 40.4 passes. The -1.0 default fails the check if the extra is missing.
        assertEquals(credited, shadowOf(tracking).resultIntent.getDoubleExtra(TrackingActivity.RESULT_RECOIN, -1.0), credited / 100)
    }

    @Test
    fun walkOfTheStepCounterGoesBackToManualFromTheTrackingDetail() {
        val token = signIn()
        // With this source active for activity 10, tapping the widget opens the tracking detail
        // instead of starting a walk.
        backend("tracking-source/activate-source", token, """{"data":{"activity_id":10,"source_id":4}}""")
        val home = home()
        waitFor("the manual tracking widget") { home.findViewById<View>(R.id.start_walking_icon)?.isShown == true }
        // The widget answers taps once it has the tracking sources.
        waitFor("the tracking detail") { fragment<TrackingDetail>(home) != null || home.findViewById<View>(R.id.start_walking_icon).performClick() && false }
        screenshot(fragment<TrackingDetail>(home)!!.dialog!!.window!!.decorView, "tracking-detail")
        fragment<TrackingDetail>(home)!!.requireView().findViewById<View>(R.id.yesBtn).performClick()
        waitFor("walks tracked by hand again") { fragment<TrackingDetail>(home) == null }
        // After the confirmation, the backend lists source 1 for activity 10.
        assertTrue(backend("tracking-source/list", token).contains(""""source_id":1,"activity_id":10"""))
    }

    @Test
    fun storedJourneysLeaveTheStoreOnceTheServerHasThem() {
        val token = signIn()
        // The start lies one hour back, in milliseconds. The points below take seconds (start /
        // 1000 and +600), while the end takes milliseconds (+600_000). Both describe the same ten
        // minutes.
        val start = System.currentTimeMillis() - 3_600_000
        fun journey(id: Long, type: TransactionType) = listOf(JourneyPoint(52.52, 13.40, start / 1000), JourneyPoint(52.53, 13.41, start / 1000 + 600)).let {
            Journey(id, type, Distance.fromMeters(2_000.0), start, start + 600_000, 600, it.first(), it.last(), it, Speed(12.0))
        }
        // Room is read off the main thread. The result is the stored ids in the order the DAO
        // returns them.
        fun stored() = runBlocking(Dispatchers.IO) { App.room.journeyDao().getAllJourney().map { it.id } }
        // A ride the server logs, then a journey of a type it refuses.
        runBlocking(Dispatchers.IO) { App.room.journeyDao().saveAll(listOf(journey(1, TransactionType.ACTIVITY_CYCLING), journey(2, TransactionType.CUSTOM_ACTIVITY))) }
        val home = home()
        // Opening home sends the stored journeys. The wait passes once journey 1 is accepted and
        // removed and the refused journey 2 remains.
        waitFor("only the refused journey stored") { stored() == listOf(2L) }
        // A walk recorded since goes on the next run, after the refused journey, which stays.
        runBlocking(Dispatchers.IO) { App.room.journeyDao().save(journey(3, TransactionType.ACTIVITY_WALKING)) }
        // This starts a second submission run by hand, now including journey 3.
        home.submitJourneys(true)
        val userId = JSONObject(backend("user/me", token)).getJSONObject("data").getLong("id")
        // Searches every transaction for type id 10 and returns null until the walk exists.
        fun walk() = JSONObject(backend("statistics/users/$userId/transactions", token)).getJSONArray("data")
            .let { list -> (0 until list.length()).map { list.getJSONObject(it) } }.firstOrNull { it.getInt("transaction_type_id") == 10 }
        // 13.41 is the longitude of the second point, so a match means the walk's waypoints were
        // uploaded.
        waitFor("the walk's waypoints on the server") { walk()?.let { backend("motion-tag/journey/${it.getLong("id")}/coordinates", token) }?.contains("13.41") == true }
        CoreTestSupport.poll(1) { false } // the app takes the server's answer
        // Only the refused journey is left: walk 3 was removed like ride 1.
        assertEquals(listOf(2L), stored())
    }

    /** The manual entry's page of [tab] (0 flights, 1 car), opened by the user. */
    private fun manualEntryPage(home: HomeActivity, tab: Int): ManualEntryViewPage {
        waitFor("the manual entry") { home.findViewById<View>(R.id.view_manualentry_expand_icon)?.isShown == true }
        // Selecting the tab makes the pager scroll. The wait below confirms that it arrived.
        home.findViewById<TabLayout>(R.id.view_manualentry_tab_layout).getTabAt(tab)!!.select()
        val pager = home.findViewById<ViewPager>(R.id.view_manualentry_pager)
        waitFor("the page") { pager.isShown && pager.currentItem == tab }
        // The pager lays its pages side by side, so the page for a tab starts at tab × width. For
        // example, tab 1 with a 1080 px pager sits at left 1080.
        return tree(pager).filterIsInstance<ManualEntryViewPage>().first { it.left == tab * pager.width }
    }

    /**
     * The user taps [field] of [page], searches [text] on the screen it opens and takes the first answer; a
     * place search asks the device's geocoder, which knows [place].
     */
    private fun pick(home: HomeActivity, page: View, field: Int, text: String, place: Address? = null): Activity {
        page.findViewById<View>(field).performClick()
        val opened = startedForResult(home)
        // The search class is loaded from the intent's component, so one helper serves both the
        // airport search and the Places autocomplete.
        val search = Robolectric.buildActivity(Class.forName(opened.intent.component!!.className).asSubclass(Activity::class.java), opened.intent).setup().get()
        // Only the autocomplete screen asks the geocoder. Its shadow answers every lookup with
        // [place].
        if (search is AutocompleteActivity) shadowOf(search.geocoder).setFromLocation(listOf(place))
        tree(search.window.decorView).filterIsInstance<EditText>().first().setText(text)
        // The results list is the first RecyclerView or ListView found in the screen's view tree.
        val found = tree(search.window.decorView).first { it is RecyclerView || it is ListView } as ViewGroup
        waitFor("the places of $text") { found.childCount > 0 }
        // A ListView reports a pick through performItemClick. A RecyclerView row handles its own
        // click.
        if (found is ListView) found.performItemClick(found.getChildAt(0), 0, 0) else found.getChildAt(0).performClick()
        // The search screen's result code and data go back to home under the intent home started
        // it with, as if it had finished.
        shadowOf(home).receiveResult(opened.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        return search
    }

    /** The user adds the entry of [page] and confirms it: the app shows what was saved. */
    private fun addAndConfirm(home: HomeActivity, page: View, name: String) {
        page.findViewById<View>(R.id.manual_entry_addButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the saved dialog") { fragment<ManualEntrySavedDialog>(home)?.view != null }
        screenshot(fragment<ManualEntrySavedDialog>(home)!!.dialog!!.window!!.decorView, name)
    }

    @Test
    fun flightEnteredByHandWithTheAirportSearchIsSaved() {
        signIn()
        val home = home()
        val flights = manualEntryPage(home, 0)
        // The flight needs both airports before it can be added.
        screenshot(pick(home, flights, R.id.manual_entry_from, "Frankfurt"), "airport-search")
        pick(home, flights, R.id.manual_entry_to, "Munich")
        addAndConfirm(home, flights, "manual-entry-saved")
    }

    @Test
    fun carTripEnteredByHandWithThePlaceSearchIsSaved() {
        signIn()
        val home = home()
        val car = manualEntryPage(home, 1)
        // Each address carries a name, an address line and coordinates, and the geocoder shadow
        // returns it for the search.
        fun place(name: String, latitude: Double, longitude: Double) = Address(Locale.GERMANY).apply {
            featureName = name; setAddressLine(0, "$name, Germany"); this.latitude = latitude; this.longitude = longitude
        }
        screenshot(pick(home, car, R.id.manual_entry_from, "Berlin", place("Berlin", 52.52, 13.40)), "place-search")
        pick(home, car, R.id.manual_entry_to, "Hamburg", place("Hamburg", 53.55, 9.99))
        addAndConfirm(home, car, "car-trip-saved")
    }
}
