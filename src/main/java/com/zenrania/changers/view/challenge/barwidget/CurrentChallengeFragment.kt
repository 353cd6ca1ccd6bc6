/*
 * Shows the current challenge in a collapsible widget. It reads custom activity categories, then
 * picks a display strategy from the challenge type and binds it to the personal and company
 * results containers. The strategy field is shared state that is set only inside the read
 * callback, so expand and collapse check that it exists before forwarding to it. Drawing waits
 * until the fragment is resumed. Each strategy setup also makes the visible results container
 * match the radio selection.
 */
package com.zenrania.changers.view.challenge.barwidget

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.ChallengePhase
import com.zenrania.changers.domain.usecase.customactivity.ReadCustomCategories
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.challenge.widget.BaseChallengeFragment
import com.zenrania.changers.view.customviews.StyleableCheckButton
import com.zenrania.changers.view.customviews.StyleableTextView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

@AndroidEntryPoint
class CurrentChallengeFragment: BaseChallengeFragment() {

    override val TAG: String = "CurrentChallengeFragment"

    override val challengesToLoad: Int = 1

    override val layoutRes: Int = R.layout.home_currentchallenge_fragment

    /**
     * Replaced with a new instance on every callback run and uninitialized before the first one,
     * so lifecycle hooks must test isInitialized.
     */
    protected lateinit var strategy: CurrentChallengeStrategy

    /**
     * The parameters are not used here: the callback reads the fragment's own challenge and
     * profile, and if either is null when the read finishes, nothing is drawn.
     */
    override fun loadData(profile: Profile, challenge: Challenge, previous: List<Challenge>) {

        Log.e(TAG, "isDistance? ${challenge.isDistance()}. countEmissions? ${challenge.countEmissions()}")

        ReadCustomCategories(
                readCustomCallback,
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                customActivityCategoriesRepo(),
                LastSynced, LastFailure,
                true
        )
            .perform()

    }

    private val readCustomCallback = ReadEntityCallback<List<CustomActivityCategory>> { customCategories ->
        challenge?.let { challenge ->
            profile?.let { profile ->
                lifecycleScope.launchWhenResumed {

                    requireView().findViewById<CurrentChallengeFragmentHeader>(R.id.view_challenge_resultsHeader).challenge = challenge

                    // The first matching check wins, so a distance challenge that also counts
                    // emissions gets the distance strategy; a challenge that matches no check
                    // falls back to CO2 savings.
                    when {
                        challenge.isDistance() -> setupForDistance()
                        challenge.isCoin() -> setupForCoin()
                        challenge.isStep() -> setupForStepChallenge()
                        challenge.countEmissions() -> setupForCo2Balance()
                        else -> setupForCo2Savings()
                    }

                    // The setup branch above has just assigned strategy, so it is initialized
                    // here.
                    strategy.bind(
                            profile,
                            challenge,
                            customCategories,
                            requireView().findViewById(R.id.view_challenge_myResults),
                            requireView().findViewById(R.id.view_challenge_companyResults)
                    )

                    // Only the warm-up phase gets a banner; other phases leave the banner as it
                    // is.
                    when (challenge.stateId) {
                        ChallengePhase.WARMUP.code -> setupWarmUpBanner()
                    }

                    addFooterTo(requireView().findViewById(R.id.view_challenge_myResults), showIcon = false)
                    addFooterTo(requireView().findViewById(R.id.view_challenge_companyResults), showIcon = false)

                    // An expanded widget has already had its expand call, so the new strategy is
                    // told directly that it was reloaded.
                    if (!collapsed) strategy.onReloaded(true)

                }

            }
        }
    }

    /**
     * Each setup function installs a fresh strategy that shares the fragment's translation, then
     * syncs container visibility.
     */
    internal fun setupForCoin() = CoinChallengeStrategy(translation).run {
        strategy = this
        refreshVisibility()
    }

    internal fun setupForDistance() = DistanceChallengeStrategy(translation).run {
        strategy = this
        refreshVisibility()
    }

    internal fun setupForCo2Savings() = Co2SavingsChallengeStrategy(translation).run {
        strategy = this
        refreshVisibility()
    }

    internal fun setupForCo2Balance() = Co2BalanceChallengeStrategy(translation).run {
        strategy = this
        refreshVisibility()
    }

    internal fun setupForStepChallenge() = StepChallengeStrategy(translation).run {
        strategy = this
        refreshVisibility()
    }

    /**
     * With the company radio checked, only company results show. Otherwise the me radio is forced
     * on and only personal results show, so exactly one container is ever visible.
     */
    private fun refreshVisibility() {
        if (requireView().findViewById<StyleableCheckButton>(R.id.view_challenge_radio_company).isChecked()) {
            requireView().findViewById<LinearLayout>(R.id.view_challenge_myResults).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.view_challenge_companyResults).visibility = View.VISIBLE
        } else {
            requireView().findViewById<StyleableCheckButton>(R.id.view_challenge_radio_me).isChecked = true
            requireView().findViewById<LinearLayout>(R.id.view_challenge_myResults).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.view_challenge_companyResults).visibility = View.GONE
        }
    }

    override fun expand(animate: Boolean) {
        super.expand(animate)
        // Expanding before categories load is skipped for the strategy; the reload call in the
        // callback covers that case.
        if (::strategy.isInitialized) strategy.onExpanded(animate)
    }

    override fun collapse(animate: Boolean) {
        super.collapse(animate)
        if (::strategy.isInitialized) strategy.onCollapsed(animate)
    }

    internal fun setupWarmUpBanner() {
        var challengeWarmupEnds = ""
        if (challenge?.endDate != null) {
            // Warm-up ends the day after endDate, shown as a two-digit day, the full month name
            // and a four-digit year. A null endDate leaves the text empty.
            challengeWarmupEnds = DateTime(challenge?.endDate).plusDays(1).toString(DateTimeFormat.forPattern("dd MMMM yyyy"))
        }

        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.view_challenge_banner_warmup),
            translation.tr(R.string.challenge_banner_warmup, challengeWarmupEnds)
        )
        // The banner text is set before the banner is made visible.
        requireView().findViewById<StyleableTextView>(R.id.view_challenge_banner_warmup).visibility = View.VISIBLE
    }

}
