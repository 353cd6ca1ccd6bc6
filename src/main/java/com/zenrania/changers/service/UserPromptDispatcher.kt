/*
 * Picks at most one prompt to show over an activity: an in-app update from Google Play, the
 * results screen of a recently finished challenge, or a rate-us dialog. showPrompts tries them in
 * that order and stops at the first check that returns true. Build flags gate the challenge and
 * rate checks. Preferences are cached in the prefs field across calls, while the update and review
 * flows read and write through App.prefs().
 */
package com.zenrania.changers.service

import android.content.Context
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.view.challenge.ChallengeEndedActivity
import com.zenrania.changers.view.rateus.RateUsDialog
import com.zenrania.commonclient.shared.Logger
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime

object UserPromptDispatcher {

    /**
     * Filled on the first showPrompts call if nothing assigned it beforehand, then reused.
     */
    var prefs: IPreferencesService? = null

    fun showPrompts(context: BaseActivity?) {
        if (context == null || context.isDestroyed) return

        val prefs: IPreferencesService = prefs ?: PreferencesService(context).also { UserPromptDispatcher.prefs = it }

        // An update check counts as a shown prompt even though its result arrives later, so the
        // other prompts wait until a day has passed since the last check.
        if (checkUpdateAvailable(context)) return

        if (BuildConfig.SUPPORTS_ORGANISATIONS) {
            if (checkAndShowChallengeEnded(context, prefs)) return
        }

        if (BuildConfig.RATE_US_ENABLED) {
            if (checkAndShowRateUs(context, prefs)) return
        }
    }

    /**
     * Checks Google Play for an update at most once a day and starts the update flow.
     * Returns true when a check was started.
     */
    private fun checkUpdateAvailable(context: BaseActivity): Boolean {
        // For example, a check made 23 hours ago returns false, and one made 24 hours ago or more
        // lets a new check proceed.
        if (System.currentTimeMillis() - App.prefs().lastUpdateCheck < TimeUnit.DAYS.toMillis(1)) {
            return false
        }

        // The time is saved before the asynchronous query, so a failed or empty query still
        // suppresses checks for a day.
        App.prefs().lastUpdateCheck = System.currentTimeMillis()

        val manager = AppUpdateManagerFactory.create(context)

        manager.appUpdateInfo.addOnSuccessListener { info ->
            val staleDays: Int? = info.clientVersionStalenessDays()

            // The app's code is older than available at Google Play
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // A flexible update is used only when the app is at most 3 days stale and flexible
                // updates are allowed. A null staleness or 4 or more days starts an immediate
                // update.
                if (staleDays != null && staleDays <= 3 && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, context, UPDATE_REQUEST_CODE)
                } else {
                    manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, context, UPDATE_REQUEST_CODE)
                }
            }
        }

        return true
    }

    private fun checkAndShowChallengeEnded(context: Context, prefs: IPreferencesService): Boolean {
        val now: DateTime = DateTime.now()
        val threeDaysAgo: DateTime = now.minusDays(3)
        // Blocks the calling thread while the IO dispatcher reads the challenges. A challenge
        // whose current flag is null is kept.
        val allChallenges = runBlocking(Dispatchers.IO) {
            App.room.challengeDao().getAllChallenges().filter {
                // Don't display CURRENT Challenges.
                it.current != true
            }
        }
        val challengeResultsDisplayed = prefs.challengeResultsDisplayed

        // Newest end date first, so the most recently ended unseen challenge within the window
        // wins. Challenges without an end date are skipped.
        val finishedChallengeDisplayed: Challenge? = allChallenges
            .sortedByDescending { it.endDate }
            .firstOrNull { challenge ->
                challenge.endDate?.let {
                    DateTime(it).inRange(threeDaysAgo, now) && challenge.id !in challengeResultsDisplayed
                } ?: false
            }

        if (finishedChallengeDisplayed != null) {
            context.startActivity(
                ChallengeEndedActivity.newIntent(
                    context = context,
                    challenge = finishedChallengeDisplayed
                )
            )
            // Records the id so the same results are not shown again. A null id leaves the set
            // unchanged.
            return true.also {
                finishedChallengeDisplayed.id?.let { id ->
                    prefs.challengeResultsDisplayed = challengeResultsDisplayed + id
                }
            }
        }

        return false
    }

    private fun checkAndShowRateUs(context: BaseActivity, prefs: IPreferencesService): Boolean {
        if (context.isFinishing) return false

        val rateActionsCounter = prefs.rateActionsCounter
        val rateEvery = 5
        val hasRated = prefs.rated
        val neverRate = prefs.neverRate

        Logger.logIfDebug(
            UserPromptDispatcher::class.simpleName,
            """
                |RATE COUNTER: $rateActionsCounter
                |RATE EACH: $rateEvery
                |HAS RATED: $hasRated
                |NEVER RATE: $neverRate
            """.trimMargin()
        )

        // The counter is not reset here. For example, a counter of 4 returns false and 5 shows the
        // dialog, unless the user has already rated or opted out.
        if (!hasRated && !neverRate && rateActionsCounter >= 1 && rateActionsCounter >= rateEvery) {

            Logger.logIfDebug(UserPromptDispatcher::class.simpleName, "SHOW RATE DIALOG!!!")

            context.presentSafely {
                val dialog = RateUsDialog.newInstance().apply {
                    listener = object : RateUsDialog.Listener {
                        override fun onUserWantsToRate() = UserPromptDispatcher.rate(activity = context)
                    }
                }
                dialog.show(context.supportFragmentManager, RateUsDialog::class.simpleName)
            }

            return true
        }

        return false
    }

    /**
     * Launches the review flow only after the request succeeds. Its completion marks the user as
     * rated with the current version code, which stops checkAndShowRateUs from firing. A failed
     * request is only logged.
     */
    internal fun rate(activity: BaseActivity) {
        activity.presentSafely {
            val manager = ReviewManagerFactory.create(activity)
            manager.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    Logger.logIfDebug("Rate", "Review requested: ${request.result}")

                    manager
                        .launchReviewFlow(activity, request.result)
                        .addOnCompleteListener {
                            App.prefs().rated = true
                            App.prefs().ratedVersion = BuildConfig.VERSION_CODE
                        }
                } else {
                    Logger.e("Rate", "Something went wrong: ${request.exception}")
                }
            }
        }
    }

    /**
     * Both ends are exclusive, so a date exactly at start or end is out of range.
     */
    private fun DateTime.inRange(start: DateTime, end: DateTime): Boolean {
        return start.isBefore(this) && this.isBefore(end)
    }

    private val UPDATE_REQUEST_CODE = 71213
}
