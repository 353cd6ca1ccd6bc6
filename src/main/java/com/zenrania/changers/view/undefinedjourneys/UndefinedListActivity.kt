/*
 * Shows the journeys that still need a type and lets the user define or discard each one, or
 * accept all of them. Each action first hides the journey IDs through the fragment's filter and
 * then shows a snackbar with an undo action. The server call (define or delete) runs only from the
 * snackbar's onDismissed callback, and it is skipped when the shared undoClicked flag was set by
 * the undo action. A successful define then forces a transaction re-read from the earliest
 * returned activity date up to today in the server timezone. Results from the settings and details
 * screens come back through onActivityResult and go into the same hide-then-snackbar path.
 */
package com.zenrania.changers.view.undefinedjourneys

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.shared.Constants
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.UndefinedJourney
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.shared.stockcallbacks.DummyReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.joda.time.DateTime

@AndroidEntryPoint
class UndefinedListActivity : Hilt_UndefinedListActivity(), UndefinedJourneyFragment.OnListFragmentInteractionListener,
    UndefinedTutorial.Callback {

    /**
     * Finds the tutorial by the TUTORIAL_TAG that showTutorial added it under; if no fragment has
     * that tag, nothing happens.
     */
    override fun onDismissTutorial() {
        supportFragmentManager.findFragmentByTag(TUTORIAL_TAG)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /**
     * Hides every defined journey at once and shows one bulk snackbar, so a single undo restores
     * the whole batch.
     */
    override fun onAllJourneysDefined(
        definitions: List<ITrackingApi.DefineJourneysRequestData.JourneyDefinition>
    ) {
        filterJourneys(definitions.map { it.journeyId })
        showUndoSnackBar(definitions)
    }

    /**
     * A null type tells showUndoSnackBar that this is a discard, so its dismissal calls
     * performDiscard instead of performDefine.
     */
    override fun onJourneyDiscarded(journey: UndefinedJourney) {
        filterJourney(journey.id)
        showUndoSnackBar(journey.id, null)
    }

    /**
     * The journey is only hidden here; the define request waits until the snackbar is dismissed
     * without undo.
     */
    override fun onJourneyDefined(journey: UndefinedJourney, type: TransactionType) {
        filterJourney(journey.id)
        showUndoSnackBar(journey.id, type)
    }

    /**
     * Going through a set drops duplicates while keeping insertion order, e.g. filter [5, 7] plus
     * [7, 9] becomes [5, 7, 9].
     */
    private fun filterJourneys(journeyIds: List<Long>) {
        val filter = fragment.filter.toMutableSet()
        filter += journeyIds
        fragment.filter = filter.toList()
    }

    /**
     * Single-ID wrapper so every hide goes through the same set merge.
     */
    private fun filterJourney(journey: Long) {
        filterJourneys(listOf(journey))
    }

    /**
     * Bound in findViews during onCreate; its filter list holds the IDs hidden while their
     * snackbar is pending.
     */
    lateinit var fragment: UndefinedJourneyFragment

    // Set when the user taps undo; the next snackbar dismissal then skips the server call.
    private var undoClicked = false

    /**
     * Wraps the base context with Applanga so this screen's resources resolve through its
     * localization.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    /**
     * Inflates through Applanga's inflater and then localizes the inflated items, in that order,
     * so the menu titles are translated.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = Applanga.getMenuInflater(menuInflater)
        inflater.inflate(R.menu.undefined_list, menu)
        Applanga.localizeMenu(inflater, R.menu.undefined_list, menu)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.undefinedlist_activity)
        findViews()
        setupToolbar()
    }



    /**
     * On onStart the tutorial shows only until the preference is set; the info menu item passes
     * true to show it again.
     */
    private fun showTutorial(requestedByUser: Boolean = false) {
        if (prefs.undefinedTutorialShown && !requestedByUser) return
        // runOnCommit sets the preference only after the add commits, so the tutorial counts as
        // shown only once it was really added.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.undefinedlist_tutorialLayout,
                UndefinedTutorial(), TUTORIAL_TAG
            )
            .runOnCommit { prefs.undefinedTutorialShown = true }
            .commitAllowingStateLoss()
    }

    /**
     * Throws if the layout holds no UndefinedJourneyFragment under that ID, so every later filter
     * access depends on this call in onCreate.
     */
    private fun findViews() {
        fragment = supportFragmentManager.findFragmentById(
            R.id.undefined_list_UndefinedJourneyFragment
        ) as UndefinedJourneyFragment
    }

    /**
     * The built-in title is cleared twice (toolbar and action bar) so that only the localized text
     * in the toolbar_title view shows.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbarBackground(R.color.blue_walk_darker)
        toolbar.title = ""
        Applanga.setText(
            findViewById<TextView>(R.id.toolbar_title),
            translation.tr(R.string.undefined_jouneys)
        )
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ViewUtils.navUpArrow(this))
        window.navigationBarColor = Color.BLACK
        val title = findViewById<StyleableTextView>(R.id.toolbar_title)
        styleToolbarAndTitle(toolbar, title)
    }

    /**
     * Returns true for the three handled items; anything else goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // Passes true so the tutorial shows even when the preference says it was already seen.
        R.id.action_info -> {
            showTutorial(true)
            true
        }
        R.id.action_settings -> {
            startActivityForResult(
                UndefinedJourneySettings.newInstance(this),
                UNDEFINED_SETTINGS_REQUEST_CODE
            )
            true
        }
        // Up navigation closes this screen with the same slide animation as back.
        android.R.id.home -> {
            finish()
            overridePendingTransition(android.R.anim.slide_in_left, R.anim.no_anim)
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }


    /**
     * Closes the screen instead of using the default back handling, so the left-slide exit
     * animation always plays.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(android.R.anim.slide_in_left, R.anim.no_anim)
    }

    /**
     * Opens the detail screen for a result; a chosen type comes back under CHOOSE_ACTIVITY_TYPE in
     * onActivityResult.
     */
    override fun onItemClicked(item: UndefinedJourney) {
        val startIntent = UndefinedJourneyDetailsActivity.newIntent(this, item)
        startActivityForResult(startIntent, UndefinedJourneyDetailsActivity.CHOOSE_ACTIVITY_TYPE)
        overridePendingTransition(R.anim.slide_in_right, R.anim.no_anim)
    }

    /**
     * Resets the undo flag each time the screen starts, so a flag left from an earlier snackbar
     * does not block the next server call.
     */
    override fun onStart() {
        super.onStart()
        undoClicked = false
        ErrorReportService.setupFor(this, null)
        showTutorial()
    }

    /**
     * Cancelled results are ignored; only RESULT_OK from the two known request codes is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                UNDEFINED_SETTINGS_REQUEST_CODE -> {
                    // A missing Intent or missing extras counts as false for both settings.
                    val acceptAll = data?.extras?.getBoolean(UNDEFINED_SETTINGS_ACCEPT_ALL) ?: false
                    val alwaysAccept = data?.extras?.getBoolean(UNDEFINED_SETTINGS_ALWAYS_ACCEPT) ?: false
                    // The settings are saved on every OK result, while defineAll runs only when
                    // accept-all was chosen.
                    if (acceptAll)
                        fragment.defineAll()
                    saveUndefinedSettings(alwaysAccept)
                }

                UndefinedJourneyDetailsActivity.CHOOSE_ACTIVITY_TYPE -> {
                    // Without extras no journey ID is known, so nothing is hidden and no snackbar
                    // is shown.
                    if (data != null && data.extras != null) {
                        val chosenActivityType = data.extras!!.getInt(UndefinedJourneyDetailsActivity.CHOSEN_ACTIVITY_TYPE)
                        val journeyId = data.extras!!.getLong(UndefinedJourneyDetailsActivity.JOURNEY_ID)
                        val type = TransactionType.fromCode(chosenActivityType)
                        filterJourney(journeyId)
                        showUndoSnackBar(journeyId, type)
                    }
                }
            }
        }
    }

    /**
     * The result is ignored on success; only the DEFINE_JOURNEYS_FIRST error gets special
     * handling.
     */
    private fun saveUndefinedSettings(alwaysAccept: Boolean) {
        val settings = ITrackingApi.SolvaRenSettings(alwaysAccept)
        trackingApi.solvaRenSaveSettings(object : BaseCallback<ITrackingApi.SolvaRenSettings>() {
            override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                // For this error the prompt is shown and true is returned; any other error returns
                // false.
                if (error?.apiError == ApiError.DEFINE_JOURNEYS_FIRST) {
                    showDefineJourneysPrompt()
                    return true
                }
                return false
            }

            override fun onSuccess(result: ITrackingApi.SolvaRenSettings) {
            }

        }, settings)
    }

    /**
     * The class's simple name serves as the fragment tag for the dialog.
     */
    private fun showDefineJourneysPrompt() {
        val tag = DefineJourneysFirstPrompt::class.simpleName
        DefineJourneysFirstPrompt.newInstance()
            .withListener(object : DefineJourneysFirstPrompt.Listener {
                override fun onAccept() {
                    // Accepting starts a new instance of this same list screen.
                    startActivity(newIntent(this@UndefinedListActivity))
                }

                override fun onDismiss() {
                }
            })
            .show(supportFragmentManager, tag)
    }

    /**
     * The message names the chosen type by its localized track name when ResourceResolver knows
     * it, falling back to the enum name, and uses the discard text when t is null.
     */
    private fun showUndoSnackBar(journeyId: Long, t: TransactionType?) {
        val resources = ResourceResolver.resourcesFor(t)
        val message = if (t != null) {
            translation.tr(
                R.string.undefined_jouneys_undo_desc,
                if (resources != null) Applanga.getStringNoDefaultValue(this, resources.nameOfTrack) else t.name
            )
        } else {
            translation.tr(R.string.undefined_jouneys_undo_discard)
        }
        // Action and text colours come from the ".uj-undo-button" and ".uj-undo-text" stylesheets;
        // a missing text-color falls back to blue_changers.
        val stylesheet = Stylesheets[".uj-undo-button"]
        val snackbar = Snackbar.make(
            findViewById<CoordinatorLayout>(R.id.activity_undefinedList_coordinatorLayout),
            message,
            Constants.SNACKBAR_DURATION
        )
            .setAction(
                translation.tr(R.string.undo),
                object : View.OnClickListener {
                    // Tapping the action also dismisses the snackbar, so onDismissed still runs
                    // afterwards and relies on the flag set here to skip the request.
                    override fun onClick(v: View) {
                        undoClicked(listOf(journeyId))
                    }
                }
            )
            .setActionTextColor(
                stylesheet["text-color"]?.let { Colour.fromHex(it).asInt } ?: ContextCompat.getColor(
                    this,
                    R.color.blue_changers
                )
            )
            .addCallback(object : Snackbar.Callback() {
                // Runs for any kind of dismissal, whether timeout, swipe or action, so this is the
                // single place where the server call is made.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // performDefine returns Unit, never null, so performDiscard runs only when t
                    // is null.
                    t?.let { performDefine(journeyId, it) } ?: performDiscard(journeyId)
                }
            })
        // Uses the ".uj-undo" stylesheet background when present; otherwise dark gray.
        val backgroundColor = Stylesheets[".uj-undo"]["background-color"]?.let {
            Colour.fromHex(it).asInt
        } ?: Color.DKGRAY
        snackbar.view.setBackgroundColor(backgroundColor)
        val textStylesheet = Stylesheets[".uj-undo-text"]
        StyleableTextView.applyStylesTo(
            snackbar.view.findViewById<AppCompatTextView>(R.id.snackbar_text),
            textStylesheet
        )
        StyleableButton.applyStylesTo(snackbar.view.findViewById<MaterialButton>(R.id.snackbar_action), stylesheet)
        snackbar.show()
    }

    /**
     * Bulk variant with fixed colours; undo restores every ID in the batch, and dismissal sends
     * them all in one define request.
     */
    private fun showUndoSnackBar(journeys: List<ITrackingApi.DefineJourneysRequestData.JourneyDefinition>) {
        val message = translation.tr(R.string.undefined_jouneys_all_accepted)
        val snackbar = Snackbar.make(
            findViewById<CoordinatorLayout>(R.id.activity_undefinedList_coordinatorLayout),
            message,
            Constants.SNACKBAR_DURATION
        )
            .setAction(
                translation.tr(R.string.undo),
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        undoClicked(journeys.map { it.journeyId })
                    }
                }
            )
            .setActionTextColor(ContextCompat.getColor(this, R.color.blue_changers))
            .addCallback(object : Snackbar.Callback() {
                // Like the single snackbar, this always calls performDefine, and the undoClicked
                // flag decides whether it does anything.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    performDefine(journeys)
                }
            })
        snackbar.view.setBackgroundColor(Color.DKGRAY)
        val messageView = snackbar.view.findViewById<AppCompatTextView>(R.id.snackbar_text)
        messageView.setTextColor(Color.WHITE)
        snackbar.show()
    }

    /**
     * Consumes the undo flag: it is reset here so that the next dismissal sends its request
     * normally.
     */
    private fun performDiscard(journeyId: Long) {
        if (undoClicked) {
            undoClicked = false
            return
        }
        // Sends a one-element delete request; the success result is ignored.
        val request = ITrackingApi.DeleteJourneysRequest(listOf(journeyId))
        trackingApi.solvaRenDeleteJourneys(object : BaseCallback<Any>() {
            override fun onSuccess(result: Any) {}
        }, request)
    }

    /**
     * Sends one definition pairing the journey ID with the type's code, unless undo was tapped.
     */
    private fun performDefine(journeyId: Long, t: TransactionType) {
        if (undoClicked) {
            undoClicked = false
            return
        }
        val request = ITrackingApi.DefineJourneysRequestData(
            listOf(
                ITrackingApi.DefineJourneysRequestData.JourneyDefinition(
                    journeyId, t.code
                )
            )
        )
        trackingApi.solvaRenDefineJourneys(
            object : BaseCallback<ArrayList<CreateMobilityActivityResponse>>() {
                override fun onSuccess(result: ArrayList<CreateMobilityActivityResponse>) {
                    // The refresh window runs from the earliest date found in the returned
                    // activities to today in the server timezone, both as yyyy-MM-dd strings.
                    val start = Utils.earlierDateFrom(result).toString("yyyy-MM-dd")
                    val end = DateTime.now(ServerConfig.serverTimezone).toString("yyyy-MM-dd")
                    // Forces a re-read of the mobility and custom transaction types over that
                    // window; this variant uses lifecycleScope, so the work is tied to this
                    // activity's lifecycle.
                    ReadTransactions(
                        DummyReadEntityCallback(),
                        CoroutineScope(Dispatchers.IO),
                        lifecycleScope,
                        RepositoryFactory.createTransactionsRepository(),
                        LastSynced,
                        LastFailure,
                        start,
                        end,
                        TransactionType.mobility().map { it.code },
                        ResourceResolver.allCustom(),
                        forceRefresh = true
                    ).perform()
                }
            },
            request
        )
    }

    /**
     * Sends the whole batch as one request; the same undo flag check applies.
     */
    private fun performDefine(journeys: List<ITrackingApi.DefineJourneysRequestData.JourneyDefinition>) {
        if (undoClicked) {
            undoClicked = false
            return
        }
        trackingApi.solvaRenDefineJourneys(
            object : BaseCallback<ArrayList<CreateMobilityActivityResponse>>() {
                override fun onSuccess(result: ArrayList<CreateMobilityActivityResponse>) {
                    val start = Utils.earlierDateFrom(result).toString("yyyy-MM-dd")
                    val end = DateTime.now(ServerConfig.serverTimezone).toString("yyyy-MM-dd")
                    // Same forced refresh as the single define, but on a new Main scope that is
                    // not tied to this activity's lifecycle.
                    ReadTransactions(
                        DummyReadEntityCallback(),
                        CoroutineScope(Dispatchers.IO),
                        CoroutineScope(Dispatchers.Main),
                        RepositoryFactory.createTransactionsRepository(),
                        LastSynced,
                        LastFailure,
                        start,
                        end,
                        TransactionType.mobility().map { it.code },
                        ResourceResolver.allCustom(),
                        forceRefresh = true
                    ).perform()
                }
            },
            ITrackingApi.DefineJourneysRequestData(journeys)
        )
    }

    /**
     * The journeys are shown again at once; the flag then stops the request when the snackbar's
     * dismissal follows.
     */
    private fun undoClicked(journeyIds: List<Long>) {
        unfilterJourneys(journeyIds)
        undoClicked = true
    }

    /**
     * Set difference removes only the given IDs, e.g. [5, 7, 9] minus [7] becomes [5, 9]; IDs that
     * are not present are ignored.
     */
    private fun unfilterJourneys(journeyIds: List<Long>) {
        val filter = fragment.filter.toMutableSet()
        filter -= journeyIds
        fragment.filter = filter.toList()
    }

    companion object {
        private const val TUTORIAL_TAG = "UndefinedTutorial"
        /**
         * Tells the settings result apart from CHOOSE_ACTIVITY_TYPE in onActivityResult.
         */
        private const val UNDEFINED_SETTINGS_REQUEST_CODE = 2_000
        /**
         * Public keys read from the result Intent's extras when the settings screen returns.
         */
        const val UNDEFINED_SETTINGS_ACCEPT_ALL = "UNDEFINED_SETTINGS_ACCEPT_ALL"
        const val UNDEFINED_SETTINGS_ALWAYS_ACCEPT = "UNDEFINED_SETTINGS_ALWAYS_ACCEPT"

        /**
         * Plain Intent with no extras, used by DefineJourneysFirstPrompt's accept action.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, UndefinedListActivity::class.java)
        }
    }
}
