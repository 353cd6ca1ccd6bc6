/*
 * Builds the CO2 balance challenge widget. bind clears the user and organisation containers and
 * fills each one with a separator header showing the overall CO2 balance, followed by one progress
 * bar per activity group. createBars sums each group's statistics in the user's weight unit
 * through totalOf and puts every bar of a container on one shared scale. It also queues one
 * ValueAnimator per bar, and the animators from both containers go into the inherited animators
 * field as a single list, user bars first.
 */
package com.zenrania.changers.view.challenge.barwidget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.InChallengeStatistics
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.isEmission
import com.zenrania.changers.view.challenge.progressbar.ChallengeWidgetProgressBar
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.removeSelf
import kotlin.math.absoluteValue

class Co2BalanceChallengeStrategy(translation: ITranslationService) : CurrentChallengeStrategy() {
    /**
     * The string resource is chosen once, at construction, from App.weightUnit. format puts the
     * decimal-formatted value into that resource and ignores its Context argument.
     */
    val weightFormat = userWeightUnit()

    val format: (Context, Float) -> String =
        { _, value -> translation.tr(weightFormat, Formatter.getFormattedDecimal(value)) }

    override fun bind(
        profile: Profile,
        challenge: Challenge,
        customCategories: List<CustomActivityCategory>,
        userContainer: LinearLayout,
        companyContainer: LinearLayout
    ) {
        // Without a context no view can be built, so bind returns and leaves both containers as
        // they were.
        val context = userContainer.context ?: return

        userContainer.removeAllViews()
        companyContainer.removeAllViews()

        val animators = mutableListOf<Animator>()

        // Each inner list becomes one bar. Its types are summed together, and its first type picks
        // the icon and the emission or saving styling.
        val allActivities = listOf(
            listOf(TransactionType.ACTIVITY_WALKING, TransactionType.ACTIVITY_RUNNING),
            listOf(TransactionType.ACTIVITY_CYCLING),
            listOf(
                TransactionType.ACTIVITY_PUBLIC_TRANSPORT,
                TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT
            ),
            listOf(TransactionType.ACTIVITY_CAR),
            listOf(TransactionType.ACTIVITY_AIRPLANE)
        )

        CurrentChallengeSeparator(context).apply {
            setLabel(R.string.challenge_widget_your_co2_balance)
            // A missing user statistic shows as a zero weight rather than hiding the header.
            setData(challenge.user?.co2Balance() ?: Weight(0.0))
            removeSelf()
            userContainer.addView(this, headerLp(context))
        }
        createBars(allActivities, challenge.user, userContainer, animators)
        CurrentChallengeSeparator(context).apply {
            setLabel(R.string.challenge_widget_we_all_together)
            setData(challenge.organisation?.co2Balance() ?: Weight(0.0))
            removeSelf()
            companyContainer.addView(this, headerLp(context))
        }
        createBars(allActivities, challenge.organisation, companyContainer, animators)

        this.animators = animators
    }

    /**
     * Sums the balance of each summary entry whose transaction type is in the group, in pounds or
     * kilograms. A null statistics object or summary gives 0.0.
     */
    private fun totalOf(activities: List<TransactionType>, inChallengeStats: InChallengeStatistics?): Double {
        return inChallengeStats?.summary
            ?.filter { activities.contains(it.transactionTypeId) }
            ?.sumOf { it.balance().userWeight() } ?: 0.0
    }

    private fun createBars(
        allActivities: List<List<TransactionType>>,
        inChallengeStats: InChallengeStatistics?,
        container: LinearLayout,
        animators: MutableList<Animator>
    ) {
        val value = allActivities.map { totalOf(it, inChallengeStats) }

        val maxTotal = value.maxOrNull() ?: 0.0
        val minTotal = value.minOrNull()?.absoluteValue ?: 0.0

        // All bars share one scale, symmetric around zero
        val maximum = if (minTotal > maxTotal) {
            // Example: totals 3, 1, 0, -2 and -5 give maxTotal 3 and minTotal 5, so maximum is 5
            // and every bar spans -5 to 5.
            minTotal.toFloat()
        } else {
            maxTotal.toFloat()
        }

        allActivities.forEachIndexed { index, activities ->
            container.apply {
                ChallengeWidgetProgressBar(context).apply {
                    // The floor of ±1 keeps the range non-empty when every total is zero.
                    min = Math.min(-1f, -maximum)
                    max = Math.max(1f, maximum)
                    valueFormatter = format
                    // If there are no resources for the group's first type, this return exits
                    // createBars. That group and every later one then get no bar and no animator.
                    icon = ContextCompat.getDrawable(context, ResourceResolver.resourcesFor(activities.first())?.wheelButton ?: return)
                    pivot = ChallengeWidgetProgressBar.CENTER
                    // The first type's isEmission result picks the emission or saving style names
                    // for both the bar and its text.
                    barClass = if (activities.first().isEmission()) ".challenge-widget-my-emission-bar" else ".challenge-widget-my-saving-bar"
                    textClass = if (activities.first().isEmission()) ".challenge-widget-bar-emission-value" else ".challenge-widget-bar-saving-value"
                    // Each bar grows from 0 to its total over one second and slows toward the end.
                    // The animator is only collected here and is not started.
                    ValueAnimator.ofFloat(0f, value[index].toFloat()).apply {
                        addUpdateListener { progress = it.animatedValue as Float }
                        duration = 1000
                        interpolator = DecelerateInterpolator()
                        animators.add(this)
                    }
                }.also {
                    // Detaches the bar from any previous parent before adding it, because a view
                    // can have only one parent.
                    it.removeSelf()
                    addView(it, lp(context))
                }
            }
        }
    }

    /**
     * Reads App.weightUnit on each call: LB selects pounds and any other unit selects kilograms.
     */
    private fun Weight.userWeight(): Double {
        return if (App.weightUnit == WeightUnit.LB) pounds else kg
    }

    private fun userWeightUnit(): Int {
        return if (App.weightUnit == WeightUnit.LB) R.string.number_and_lb else R.string.number_and_kg
    }
}
