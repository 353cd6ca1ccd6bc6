package com.zenrania.changers.view.tracking

import android.Manifest
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.tracking.service.TrackingService
import com.zenrania.changers.tracking.service.TrackingServiceStatus
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.manualentry.AirportSearchActivity
import com.zenrania.changers.view.manualentry.ManualEntrySavedDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Issue 11: a trip recorded from the manual tracking widget (GPS service, map and stats), and a flight
 * entered by hand with the airport search.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingJobsTest : UicJobs() {

    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun walkStartedFromTheWidgetIsTrackedByTheGpsService() {
        signIn()
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        // The host hands the activity's bindService the app's own GPS service.
        val service = Robolectric.buildService(TrackingService::class.java).create().get()
        app.setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), TrackingService::class.java), service.onBind(Intent())
        )
        val home = home()
        waitFor("the manual tracking widget") { home.findViewById<View>(R.id.start_walking_icon)?.isShown == true }
        home.findViewById<View>(R.id.start_walking_icon).performClick()
        val tracking = Robolectric.buildActivity(TrackingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("the walk being tracked") { service.status == TrackingServiceStatus.TRACKING }
        screenshot(tracking, "tracking")
    }

    /** The user taps an airport field of the manual entry, searches [city] and takes the first airport found. */
    private fun pickAirport(home: HomeActivity, field: Int, city: String): AirportSearchActivity {
        home.findViewById<View>(field).performClick()
        val opened = shadowOf(home).nextStartedActivityForResult
        val search = Robolectric.buildActivity(AirportSearchActivity::class.java, opened.intent).setup().get()
        search.findViewById<EditText>(R.id.activity_placeSearch_autocomplete).setText(city)
        val airports = search.findViewById<RecyclerView>(R.id.activity_placeSearch_recyclerView)
        waitFor("the airports of $city") { airports.childCount > 0 }
        airports.getChildAt(0).performClick()
        shadowOf(home).receiveResult(opened.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        return search
    }

    @Test
    fun flightEnteredByHandWithTheAirportSearchIsSaved() {
        signIn()
        val home = home()
        waitFor("the manual entry") { home.findViewById<View>(R.id.view_manualentry_expand_icon)?.isShown == true }
        home.findViewById<View>(R.id.view_manualentry_expand_icon).performClick()
        waitFor("the flight page") { home.findViewById<View>(R.id.manual_entry_from)?.isShown == true }
        screenshot(pickAirport(home, R.id.manual_entry_from, "Frankfurt"), "airport-search")
        pickAirport(home, R.id.manual_entry_to, "Munich")
        home.findViewById<View>(R.id.manual_entry_addButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the saved dialog") { fragment<ManualEntrySavedDialog>(home)?.view != null }
        screenshot(fragment<ManualEntrySavedDialog>(home)!!.dialog!!.window!!.decorView, "manual-entry-saved")
    }
}
