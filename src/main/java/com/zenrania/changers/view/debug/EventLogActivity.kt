/*
 * A debug screen that writes diagnostic text into one log view, eventLog_log, which the user can
 * clear or share as plain text. Each button runs one read: Google Fit distance for the last two
 * weeks, the stored tracking statuses followed by a Google Fit retrieve-and-send, the tracking
 * sources through the ReadTrackingSources use case, or the Motion Tag counters held in prefs.
 * Output is appended rather than replaced, so results from several presses pile up until the log
 * is cleared. Database work runs on the IO dispatcher and switches to the main thread before it
 * touches the view.
 */
package com.zenrania.changers.view.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.usecase.settings.ReadTrackingSources
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.ViewUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.eventlog_activity.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

/**
 * Hilt injects this activity's dependencies, which is why it extends Hilt_EventLogActivity rather
 * than a plain activity.
 */
@AndroidEntryPoint
class EventLogActivity : Hilt_EventLogActivity() {

    /**
     * Wraps the base context with Applanga before anything else reads resources from it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eventlog_activity)
        setupActionBar()
        setupListeners()
    }

    private fun setupListeners() {

        gfitDistanceButton.setOnClickListener {
            // Returns null when no Google account is signed in, so the read is reported as an
            // error and skipped.
            val account = GoogleSignIn.getLastSignedInAccount(this)
            if (account == null) {
                ErrorReportService.report(AppError("Cannot sign in with a Google Account"))
                return@setOnClickListener
            }
            // Any exception from the reader is only printed, so a failed read leaves the screen
            // running.
            try {
                googleFitReader.readDistanceNoFilters(
                    this,
                    translation,
                    account,
                    LocalDate.now().minusDays(14),
                    LocalDate.now(),
                    eventLog_log
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



        readSubmitGfitButton.setOnClickListener {
            // The DAO call is made on the IO dispatcher, and each write to the log view switches
            // back to Main, since views may only be changed on the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                App.room.trackingStatusDao().getAllTrackingStatus().also { statuses ->
                    withContext(Dispatchers.Main) {
                        eventLog_log.append("\n\nTRACKING SOURCES: \n")
                        for (status in statuses) {
                            eventLog_log.append("${status.activityId.name} (${status.activityId.code}) is tracked by ${status.sourceId.name}\n")
                        }
                    }
                }
                // This runs after the status list is appended, so the tracking sources show in the
                // log above the Google Fit output.
                withContext(Dispatchers.Main) {
                    googleFitReader.retrieveAndSendGoogleFitData(this@EventLogActivity, eventLog_log)
                }
            }
        }


        trackingSourcesButton.setOnClickListener {
            // The result reaches readTrackingSourcesCallback, which appends one line per tracking
            // status.
            ReadTrackingSources(
                readTrackingSourcesCallback,
                CoroutineScope(Dispatchers.IO), lifecycleScope,
                trackingStatusRepository, LastSynced, LastFailure, true
            ).perform()
        }

        solvaRenIdButton.setOnClickListener {
            retrieveAndLogMtData()
        }

        eventLog_clearButton.setOnClickListener {
            // Empties the log, so later button presses start from a blank view.
            Applanga.setText(eventLog_log, "")
        }

        eventLog_share.setOnClickListener {
            val stringToSend = eventLog_log.text.toString()
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Event log")
            shareIntent.putExtra(Intent.EXTRA_TEXT, stringToSend)
            // createChooser makes the system show an app picker every time instead of reusing a
            // default app.
            startActivity(Intent.createChooser(shareIntent, "SHARE"))
        }

    }

    /**
     * Formats each status as activity name, activity code and tracking source name, such as "X
     * (12) is tracked by Y".
     */
    private val readTrackingSourcesCallback: ReadEntityCallback<List<TrackingStatus>> =
        ReadEntityCallback({ trackingStatuses ->
            eventLog_log.append("\n\nTRACKING SOURCES: \n")
            for (trackingStatus in trackingStatuses) {
                eventLog_log.append("${trackingStatus.activityId.name} (${trackingStatus.activityId.code}) " +
                        " is tracked by ${trackingStatus.sourceId.name}\n")
            }
        }
        )

    private fun retrieveAndLogMtData() {
        ReadTrackingSources(ReadEntityCallback({ trackingStatuses ->
            val motionTagStatus = trackingStatuses.find { it.sourceId == TrackingSource.MOTION_TAG }
            eventLog_log.append("\n\nMOTION TAG ---- > \n")
            eventLog_log.append("\tID: " + prefs.solvaRenUserId + "\n")
            eventLog_log.append("\tFIRST TRANSMISSION EVENT: " + prefs.solvaRenFirstTransmission + "\n")
            eventLog_log.append("\tLAST TRANSMISSION EVENT: " + prefs.solvaRenFirstTransmission + "\n")
            eventLog_log.append("\tTRANSMISSION EVENTS COUNT: " + prefs.solvaRenTransmissionCount + "\n")
            eventLog_log.append("\tLAST ERROR EVENT: " + prefs.solvaRenLastError + "\n")
            eventLog_log.append("\tERROR EVENTS COUNT: " + prefs.solvaRenErrorCount + "\n")
            eventLog_log.append("\tSource created: " + motionTagStatus?.createdAt + "\n")
            eventLog_log.append("\tSource updated: " + motionTagStatus?.updatedAt + "\n")
            eventLog_log.append("< ---- \n")

        }),
            CoroutineScope(Dispatchers.IO), lifecycleScope,
            trackingStatusRepository, LastSynced, LastFailure, true
        ).perform()
    }

    private fun setupActionBar() {
        // The title is set on a separate toolbar view, so the built-in action bar title is hidden
        // below.
        Applanga.setText(toolbar_title, "Event log")
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ViewUtils.navUpArrow(this))
        styleToolbarAndTitle(toolbar, toolbar_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes this screen instead of navigating to a parent activity.
            android.R.id.home -> {
                finish()
            }
        }
        // The selection is still passed to the superclass, and its result is returned for every
        // item.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Gives callers an explicit intent for this screen, which they start themselves.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, EventLogActivity::class.java)
        }
    }
}
