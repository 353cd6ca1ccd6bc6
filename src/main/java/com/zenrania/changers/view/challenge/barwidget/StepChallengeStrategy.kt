/*
 * Renders the steps-challenge widget as two sections, one for the user and one for the
 * organisation, each made of a header and a progress bar. bind clears both containers, adds each
 * header, and has createBars build one bar per group of transaction types. createBars sizes each
 * bar from the same totals it animates to. Each bar's ValueAnimator is collected but not started
 * here, and the list is handed to the inherited animators property at the end of bind.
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
import kotlin.math.abs

class StepChallengeStrategy(translation: ITranslationService) : CurrentChallengeStrategy() {
    /**
     * Truncates the value to an Int before formatting, so 1234.9 is shown as 1234 steps. The
     * Context argument is ignored.
     */
    val format: (Context, Float) -> String = { _, value ->
        Utils.formattedSteps(translation, value.toInt())
    }

    override fun bind(
        profile: Profile,
        challenge: Challenge,
        customCategories: List<CustomActivityCategory>,
        userContainer: LinearLayout,
        companyContainer: LinearLayout
    ) {
        val ctx = userContainer.context ?: return
        // Clearing both containers first keeps a repeated bind from stacking duplicate headers and
        // bars.
        userContainer.removeAllViews()
        companyContainer.removeAllViews()
        val animators = mutableListOf<Animator>()
        val userStats = challenge.user
        // Walking and running share a single bar
        val allActivities = listOf(listOf(TransactionType.ACTIVITY_WALKING, TransactionType.ACTIVITY_RUNNING))

        userContainer
            .addView(
                CurrentChallengeSeparator(ctx)
                    .apply {
                        setLabel(R.string.steps)
                        // Null user statistics show 0 instead of skipping the header.
                        setData(challenge.user?.steps ?: 0)
                        removeSelf()
                    },
                headerLp(ctx)
            )
        // Fills the shared animators list, which is assigned to the strategy only after both
        // sections are built.
        createBars(allActivities, userStats, userContainer, animators)

        companyContainer
            .addView(
                CurrentChallengeSeparator(ctx)
                    .apply {
                        setLabel(R.string.challenge_widget_we_all_together)
                        setData(challenge.organisation?.steps ?: 0)
                        removeSelf()
                    },
                headerLp(ctx)
            )
        createBars(allActivities, challenge.organisation, companyContainer, animators)

        this.animators = animators
    }

    private fun createBars(
        allActivities: List<List<TransactionType>>,
        inChallengeStats: InChallengeStatistics?,
        container: LinearLayout,
        animators: MutableList<Animator>
    ) {
        // Gives one total per group. With the single walking-and-running group, walking 3000 plus
        // running 2000 gives totals = [5000].
        val totals = allActivities.map { totalOf(it, inChallengeStats) }
        val maxTotal = totals.maxOrNull() ?: 0
        // abs covers a negative total, so the scale also fits values below zero.
        val minTotal = abs(totals.minOrNull() ?: 0)
        // Both sections read the same maximum, so with one group the bar's max equals its own
        // total, for example 5000, and it animates to a full bar.
        val limits = maxTotal.coerceAtLeast(minTotal).toFloat()

        allActivities.forEachIndexed { index, activities ->
            container
                .addView(
                    ChallengeWidgetProgressBar(container.context)
                        .apply {
                            min = 0f
                            // The 0.1 floor stops the range from being 0 when every total is 0.
                            max = limits.coerceAtLeast(0.1f)
                            valueFormatter = format

                            icon = ContextCompat.getDrawable(
                                context, ResourceResolver.resourcesFor(activities.first())?.wheelButton ?: return
                            )
                            pivot = ChallengeWidgetProgressBar.LEFT
                            textClass = ".challenge-widget-bar-distance-value"
                            barClass = ".challenge-widget-my-saving-bar"

                            // Animates from 0 to the group total over one second, slowing toward
                            // the end, once the caller starts it.
                            ValueAnimator.ofFloat(0f, totals[index].toFloat())
                                .apply {
                                    addUpdateListener {
                                        progress = it.animatedValue as Float
                                    }
                                    duration = 1000L
                                    interpolator = DecelerateInterpolator()
                                    animators.add(this)
                                }
                            removeSelf()
                        },
                    lp(container.context)
                )
        }
    }

    private fun totalOf(activities: List<TransactionType>, inChallengeStats: InChallengeStatistics?): Int {
        // Sums the steps of summary entries whose transactionTypeId is in the group, counting null
        // steps as 0. Null stats or a null summary give 0.
        return inChallengeStats?.summary?.filter { it.transactionTypeId in activities }?.sumOf { it.steps?.toInt() ?: 0 } ?: 0
    }
}
