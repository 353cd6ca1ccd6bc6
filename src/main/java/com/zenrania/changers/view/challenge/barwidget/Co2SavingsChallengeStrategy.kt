/*
 * Builds the CO2 savings challenge widget. bind clears the user and organisation containers and
 * adds a separator header plus one bar per activity group to each, covering walking and running,
 * cycling, public transport, custom activities and planted trees. createBars totals each group
 * through totalOf in the user's weight unit and scales every bar in a container from zero up to
 * the largest absolute total. All bars use saving styles and grow from the left, and their
 * animators from both containers are stored together in the inherited animators field.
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
import com.zenrania.changers.view.challenge.progressbar.ChallengeWidgetProgressBar
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.removeSelf
import kotlin.math.absoluteValue

class Co2SavingsChallengeStrategy(val translation: ITranslationService) : CurrentChallengeStrategy() {
    /**
     * Fixed at construction from App.weightUnit. format wraps the decimal-formatted value in this
     * resource and never uses the Context.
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
        // A view with no context returns before either container is cleared.
        val context = userContainer.context ?: return

        userContainer.removeAllViews()
        companyContainer.removeAllViews()

        val animators = mutableListOf<Animator>()

        // Bars appear in this order. Types within one inner list are summed into a single bar, and
        // the first type supplies the icon.
        val allActivities = listOf(
            listOf(TransactionType.ACTIVITY_WALKING, TransactionType.ACTIVITY_RUNNING),
            listOf(TransactionType.ACTIVITY_CYCLING),
            listOf(
                TransactionType.ACTIVITY_PUBLIC_TRANSPORT,
                TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT
            ),
            listOf(TransactionType.CUSTOM_ACTIVITY),
            listOf(TransactionType.TREE_PLANTED)
        )

        CurrentChallengeSeparator(context).apply {
            setLabel(R.string.challenge_widget_your_co2_savings)
            // The header value comes from co2Balance(), and a null user statistic falls back to
            // zero weight.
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
     * Adds the balances of the summary entries that match any type in the group. Null statistics
     * or a null summary give 0.0.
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

        // All bars share one scale based on the largest absolute total
        val maximum = if (minTotal > maxTotal) {
            // Example: totals 2, 0.5, 0, 1 and 3 give maximum 3, so each bar runs from 0 to 3. A
            // total of -4 would instead make the maximum 4.
            minTotal.toFloat()
        } else {
            maxTotal.toFloat()
        }

        allActivities.forEachIndexed { index, activities ->
            container.apply {
                ChallengeWidgetProgressBar(context).apply {
                    min = 0f
                    // The 0.1 floor keeps the range non-empty when every total is zero.
                    max = Math.max(0.1f, maximum)
                    valueFormatter = format
                    // A missing resource set makes return leave createBars, so this group and all
                    // later groups get no bar or animator.
                    icon = ContextCompat.getDrawable(
                        context,
                        ResourceResolver.resourcesFor(activities.first())?.wheelButton ?: return
                    )
                    pivot = ChallengeWidgetProgressBar.LEFT
                    textClass = ".challenge-widget-bar-saving-value"
                    barClass = ".challenge-widget-my-saving-bar"
                    // Animates progress from 0 to the group's total over one second with
                    // deceleration. The animator is collected here but not started.
                    ValueAnimator.ofFloat(0f, value[index].toFloat()).apply {
                        addUpdateListener { progress = it.animatedValue as Float }
                        duration = 1000
                        interpolator = DecelerateInterpolator()
                        animators.add(this)
                    }
                }.also { addView(it, lp(context)) }
            }
        }
    }

    /**
     * Converts a weight to pounds when App.weightUnit is LB and to kilograms for any other unit.
     */
    private fun Weight.userWeight(): Double {
        return if (App.weightUnit == WeightUnit.LB) pounds else kg
    }

    private fun userWeightUnit(): Int {
        return if (App.weightUnit == WeightUnit.LB) R.string.number_and_lb else R.string.number_and_kg
    }
}
