/*
 * Fills two LinearLayouts with recoin progress bars for one challenge: one for the user's
 * statistics and one for the organisation's. Each side gets a header separator showing the total
 * recoins earned. bind clears both containers, adds each header, and then calls createBars for
 * that side. Each bar's ValueAnimator is collected into one list stored in the inherited animators
 * property. Within this class the animators are only created and stored, never started.
 */
package com.zenrania.changers.view.challenge.barwidget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.InChallengeStatistics
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.view.challenge.progressbar.ChallengeWidgetProgressBar
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf

class CoinChallengeStrategy(val translation: ITranslationService) : CurrentChallengeStrategy() {
    private val TAG = CoinChallengeStrategy::class.simpleName

    /**
     * The Context argument is ignored; only the float and the translation service shape the text.
     */
    val format: (Context, Float) -> String = { context: Context, float: Float -> Utils.formattedRecoinsAbbrev(translation, float) }

    override fun bind(
        profile: Profile,
        challenge: Challenge,
        customCategories: List<CustomActivityCategory>,
        userContainer: LinearLayout,
        orgContainer: LinearLayout
    ) {
        val context = userContainer.context ?: return

        // Clearing first means repeated binds replace the bars rather than appending duplicates.
        userContainer.removeAllViews()
        orgContainer.removeAllViews()

        val animators = mutableListOf<Animator>()

        val userStats = challenge.user
        val orgStats = challenge.organisation

        val userHeader = CurrentChallengeSeparator(context).apply {
            setLabel(R.string.challenge_widget_recoins_earned)
            setData(challenge.user?.recoinsEarned?.toFloat() ?: 0f)
            removeSelf()
        }
        userContainer.addView(userHeader, headerLp(context))

        createBars(challenge, userStats, customCategories, userContainer, animators)

        val orgHeader = CurrentChallengeSeparator(context).apply {
            setLabel(R.string.challenge_widget_we_all_together)
            setData(challenge.organisation?.recoinsEarned?.toFloat() ?: 0f)
            removeSelf()
        }
        orgContainer.addView(orgHeader, headerLp(context))

        createBars(challenge, orgStats, customCategories, orgContainer, animators)

        // The stored list replaces any earlier one and holds the user side's animators first, then
        // the organisation's.
        this.animators = animators
    }

    private fun totalOf(activities: List<TransactionType>, inChallengeStats: InChallengeStatistics?) : Double {
        // Sums recoinsEarned over summary entries whose transaction type is in the group, counting
        // null amounts as 0. Null statistics or a null summary give 0.0.
        return inChallengeStats?.summary?.filter { it.transactionTypeId in activities }?.sumOf { it.recoinsEarned ?: 0.0 } ?: 0.0
    }

    private fun createBars(challenge: Challenge, inChallengeStats: InChallengeStatistics?, customCategories: List<CustomActivityCategory>, container: LinearLayout, animators: MutableList<Animator>) {

        // Null challenge sources are dropped, and only their codes are kept for matching against
        // transaction type codes.
        val enabledGoals = challenge.challengeSources?.filterNotNull()?.map { it.code } ?: listOf()

        // A group is kept when any of its types is enabled, so the public transport bar appears if
        // either public transport type is a challenge source. Bars follow the fixed order walking,
        // cycling, public transport.
        val activityGroups = listOf(
            listOf(TransactionType.ACTIVITY_WALKING),
            listOf(TransactionType.ACTIVITY_CYCLING),
            listOf(TransactionType.ACTIVITY_PUBLIC_TRANSPORT, TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT)).filter {group -> group.any {it.code in enabledGoals}}

        val enabledCustomGoals = challenge.customActivityCategories ?: listOf()
        val customActivityRecords = inChallengeStats?.customActivityCategories?.filter { it.categoryId in enabledCustomGoals} ?: listOf()

        val totals = activityGroups.map { totalOf(it, inChallengeStats) }
        val max = (totals.maxOrNull() ?: 0.0).toFloat()
        val highestRecord = customActivityRecords.maxByOrNull { it.recoins ?: 0.0}?.recoins ?: 0.0

        // All bars in a container share this limit, so their lengths compare directly. For
        // example, totals 12.5 and 4 with a highest custom record of 20 give a limit of 20. All
        // zeros give 0.1, so the maximum is never zero.
        val limit = maxOf(0.1f, maxOf(max, highestRecord.toFloat()))

        activityGroups.forEachIndexed { index, activityGroup ->
            val points = totals[index]

            // This return leaves createBars entirely, so a group without resources stops all later
            // standard and custom bars in this container.
            val icon = ResourceResolver.resourcesFor(activityGroup.first())?.wheelButton ?: return

            newBar(animators, container.context, icon, points.toFloat(), limit).apply {
                removeSelf()
                container.addView(this, lp(container.context))
            }
        }

        // custom activity categories
        val groups = customCategories.filter { it.id in enabledCustomGoals }

        for (c in groups) {
            // Several records for the same category are added together into one bar value.
            val points = customActivityRecords.filter { it.categoryId == c.id }.sumOf { it.recoins ?: 0.0 }

            // A category without a slug or icon is skipped, and the categories after it still get a
            // bar.
            val slug = c.slug ?: continue
            val icon = ResourceResolver.resourcesFor(slug)?.wheelButton ?: continue
            newBar(animators, container.context, icon, points.toFloat(), limit).apply {
                removeSelf()
                container.addView(this, lp(container.context))
            }
        }
    }

    /**
     * The bar's range is 0 to maxValue. The animator sweeps progress from 0 to value over 1000 ms
     * with deceleration. It is appended to the caller's list rather than started.
     */
    private fun newBar(animators: MutableList<Animator>, context: Context, iconRes: Int, value: Float, maxValue: Float) : ChallengeWidgetProgressBar {
        val bar = ChallengeWidgetProgressBar(context).apply {
            min = 0f
            max = maxValue

            valueFormatter = format

            icon = ContextCompat.getDrawable(context, iconRes)

            pivot = ChallengeWidgetProgressBar.LEFT
            textClass = ".challenge-widget-bar-point-value"
            barClass = ".challenge-widget-recoins-bar"
        }

        ValueAnimator.ofFloat(0f, value).apply {
            addUpdateListener { bar.progress = it.animatedValue as Float }
            duration = 1000
            interpolator = DecelerateInterpolator()
            animators.add(this)
        }
        return bar
    }
}
