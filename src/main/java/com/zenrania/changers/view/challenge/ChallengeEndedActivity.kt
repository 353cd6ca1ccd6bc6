/*
 * Shows the results screen for one finished challenge, picked by an id carried in the launching
 * intent. newIntent stores the id, and onCreate sets up a transparent toolbar with a close icon
 * and reads the id back. Each onStart reads the profile, then the challenge list, on IO scopes and
 * gets the results on Main. If the matching challenge is found, bindData fills in the
 * organisation, title, date interval and rank and wires the two buttons; otherwise the activity
 * finishes. An AtomicBoolean stops a second onStart from starting another load while one is still
 * running.
 */
package com.zenrania.changers.view.challenge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.customviews.StyleableToolbar
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.theming.StyleUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

@AndroidEntryPoint
class ChallengeEndedActivity : Hilt_ChallengeEndedActivity() {

    /**
     * Set by loadArgs and compared with each loaded challenge's id in onStart; stays null when the
     * intent has no extras.
     */
    @VisibleForTesting
    var challengeId: Long? = null

    override fun getToolbarClass() = ".prompt"
    override fun getStatusBarClass() = ".prompt"

    /**
     * True from the moment onStart begins a load until the challenges callback runs; while it is
     * true, further onStart calls return at once.
     */
    @VisibleForTesting
    val isRefreshing = AtomicBoolean(false)

    companion object {

        @VisibleForTesting
        private const val CHALLENGE_ID = "CHALLENGE_ID"

        // Stores the challenge id under CHALLENGE_ID as a Serializable extra, which loadArgs reads
        // back with getLong.
        fun newIntent(context: Context, challenge: Challenge): Intent {
            return Intent(context, ChallengeEndedActivity::class.java).apply {
                putExtra(CHALLENGE_ID, challenge.id as Serializable?)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.challenge_ended_activity)
        setupActionBar()
        initializePrefs()
        // loadArgs runs here, before onStart, so challengeId is already set when the load's
        // callback compares ids.
        loadArgs()
    }

    private fun initializePrefs() {
        prefs = PreferencesService(this)
    }

    private fun setupActionBar() {
        setToolbarTitle("")
        setSupportActionBar(findViewById<StyleableToolbar>(R.id.toolbar))
        setToolbarBackground(R.color.transparency)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // mutate() gives this activity its own drawable state, so the tint below does not recolour
        // the same icon elsewhere.
        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_ab_close_white)?.mutate()
        val tint = StyleUtils.tintFrom(".prompt-icon").asInt
        upArrow?.setTint(tint)
        supportActionBar?.setHomeAsUpIndicator(upArrow)
        supportActionBar?.title = ""
        styleToolbarAndStatusBar()
    }



    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with Applanga before the activity uses it, so resources resolved
        // through this context go through that library.
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    override fun onStart() {
        super.onStart()
        // getAndSet checks and claims the flag in one atomic step, so if a load is already running
        // this start does nothing.
        if (isRefreshing.getAndSet(true)) {
            return
        } else {
            // The profile is read first, and the challenges read starts only from its callback, so
            // bindData always gets both at once.
            ReadProfile(
                ReadEntityCallback { profileEntity ->
                    ReadChallenges(
                        ReadEntityCallback { challenges ->
                            isRefreshing.set(false)
                            // Only the first page, of at most three challenges, is searched; if no
                            // challenge there matches the id, the activity finishes instead of
                            // binding.
                            val challenge = challenges.firstOrNull { it.id == challengeId }
                            challenge?.let {
                                bindData(profileEntity, it)
                            }?: finish()
                        },
                        CoroutineScope(Dispatchers.IO),
                        CoroutineScope(Dispatchers.Main),
                        challengeRepository,
                        LastSynced,
                        LastFailure,
                        fromPage = 1,
                        limit = 3
                    ).perform()
                },
                CoroutineScope(Dispatchers.IO),
                CoroutineScope(Dispatchers.Main),
                profileRepository,
                LastSynced,
                LastFailure
            ).perform()
        }
    }

    private fun loadArgs() {
        val extras = intent?.extras
        challengeId = extras?.getLong(CHALLENGE_ID)
    }

    @VisibleForTesting
    internal fun bindData(profileEntity: Profile, challengeStats: Challenge) {
        // The callback can arrive after the screen has started closing, and binding views is then
        // skipped.
        if (isFinishing) return

        val challengeStart: String? = challengeStats.startDate
        val challengeExpiry: String? = challengeStats.endDate

        val challengeEnded_orgName = findViewById<StyleableTextView>(R.id.challengeEndedActivity_company).apply {
            text = profileEntity.organisation.organisationName
        }

        val challengeEnded_title = findViewById<StyleableTextView>(R.id.challengeEndedActivity_title).apply {
            text = translation.tr(R.string.challenge_results)
        }

        /**
         * Start and end dates are each formatted as MMM dd
         */
        val challengeEnded_interval = findViewById<StyleableTextView>(R.id.challengeEndedActivity_interval).apply {
            // Both dates are parsed by Joda's DateTime string constructor and shown as a month
            // abbreviation plus a two-digit day; if either date is null the interval text is
            // empty.
            text = when {
                challengeStart != null && challengeExpiry != null -> {
                    translation.tr(
                        R.string.date_interval_whole_date,
                        DateTime(challengeStart).toString(DateTimeFormat.forPattern("MMM dd")) ?: ""
                        , DateTime(challengeExpiry).toString(DateTimeFormat.forPattern("MMM dd")) ?: ""
                    )
                } else -> ""
            }
        }


        val challengeEnded_yourRank = findViewById<StyleableTextView>(R.id.challengeEndedActivity_yourRank).apply {
            // If the leaderboard, the user entry or the position is missing, the rank text gets an
            // empty string in its placeholder.
            text = translation.tr(R.string.your_rank_is_s, challengeStats.leaderboards?.users?.me?.position?.toString() ?: "")
        }

        val challengeEnded_okayButton = findViewById<StyleableButton>(R.id.challengeEndedActivity_okayButton).apply { text = translation.tr(R.string.okay) }
        findViewById<StyleableButton>(R.id.challengeEndedActivity_okayButton).apply {
            setOnClickListener {
                finish()
            }
        }

        val challengeEnded_showResultsLink = findViewById<StyleableButton>(R.id.challengeEndedActivity_showResults_Link).apply {
            text = Utils.fromHtml(translation.tr(R.string.show_all_results))
        }
        findViewById<StyleableButton>(R.id.challengeEndedActivity_showResults_Link).apply {
            setOnClickListener {
                // Opens the results screen and finishes this one, so Back from the results does
                // not return here.
                val intent = ChallengeResultsActivity.newIntent(this@ChallengeEndedActivity)
                startActivity(intent)
                finish()
            }

        }
    }
}
