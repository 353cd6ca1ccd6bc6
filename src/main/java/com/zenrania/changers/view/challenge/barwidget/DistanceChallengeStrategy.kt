/*
 * Builds the distance view of a challenge widget by clearing two containers and filling one with
 * the user's totals and the other with the organisation's. Each container gets a header separator,
 * then a walking bar (only when BuildConfig.SUPPORTS_WALKING is set), then a cycling bar.
 * Distances come from the challenge summaries through Utils.distanceFrom and are converted to
 * miles or kilometres according to App.distanceUnit, which also picks the label format. Each bar
 * gets a one-second decelerating animator from zero to its value. bind stores these animators in
 * the inherited animators property and does not start them itself.
 */
package com.zenrania.changers.view.challenge.barwidget

import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.view.challenge.progressbar.ChallengeWidgetProgressBar
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf

import kotlin.math.max

/**
 * Distance-based binding for the current-challenge widget, using the translation service to format
 * bar labels.
 */
class DistanceChallengeStrategy(
    val translation: ITranslationService
) : CurrentChallengeStrategy() {
    override fun bind(
        profile: Profile,
        challenge: Challenge,
        customCategories: List<CustomActivityCategory>,
        userContainer: LinearLayout,
        companyContainer: LinearLayout
    ) {
        // The summaries are read with safe calls, so a missing user or organisation passes null to
        // Utils.distanceFrom.
        val userWalkingDistance = Utils.distanceFrom(challenge.user?.summary, TransactionType.ACTIVITY_WALKING)
        val userCyclingDistance = Utils.distanceFrom(challenge.user?.summary, TransactionType.ACTIVITY_CYCLING)
        // Both user bars share the larger distance as their maximum, so the longer bar fills its
        // track and the other is drawn relative to it. For example, 12 km walking and 30 km
        // cycling give a max of 30, with walking at 12/30. Walking is counted here even when its
        // bar is hidden. If both distances are zero, max equals min at 0f.
        val maxUser = max(
            preferredUnit(userWalkingDistance),
            preferredUnit(userCyclingDistance)
        )

        val orgWalkingDistance = Utils.distanceFrom(challenge.organisation?.summary, TransactionType.ACTIVITY_WALKING)
        val orgCyclingDistance = Utils.distanceFrom(challenge.organisation?.summary, TransactionType.ACTIVITY_CYCLING)
        // The organisation bars have their own scale, so user and organisation bar lengths are not
        // comparable with each other.
        val maxOrg = max(
            preferredUnit(orgWalkingDistance),
            preferredUnit(orgCyclingDistance)
        )

        // If there is no context, bind returns before touching anything, so both containers keep
        // their old views and the old animators stay in place.
        val context = userContainer.context ?: return

        userContainer.removeAllViews()

        // The format resource is resolved once. The lambda ignores its Context argument and
        // inserts the formatted decimal into the translated unit string.
        val distanceFormat = userDistanceUnit()
        val formatDistance: (Context, Float) -> String = { _, value ->
            translation.tr(distanceFormat, Formatter.getFormattedDecimal(value))
        }
        val animators = mutableListOf<ValueAnimator>()

        CurrentChallengeSeparator(context).apply {
            setLabel(R.string.challenge_widget_your_total_distance)
            // The header shows the raw Distance and falls back to zero metres when the challenge
            // has no user.
            setData(challenge.user?.meters ?: Distance(0.0))
            val v = this
            // This detaches the view from any parent before adding it, because ViewGroup.addView
            // throws if the child already has a parent.
            v.removeSelf()
            userContainer.addView(v, headerLp(context))
        }

        if (BuildConfig.SUPPORTS_WALKING) {
            ChallengeWidgetProgressBar(context).apply {
                min = 0f
                max = maxUser
                valueFormatter = formatDistance
                icon = ContextCompat.getDrawable(context, R.drawable.challenge_walking_me)
                pivot = ChallengeWidgetProgressBar.LEFT
                barClass = ".challenge-widget-my-distance-walking-bar"
                textClass = ".challenge-widget-bar-distance-value"
                animators.add(
                    ValueAnimator.ofFloat(0f, preferredUnit(userWalkingDistance)).apply {
                        addUpdateListener {
                            progress = it.animatedValue as Float
                        }

                        duration = 1000L
                        interpolator = DecelerateInterpolator()
                    }
                )
                val v = this
                v.removeSelf()
                userContainer.addView(v, lp(context))
            }
        }

        ChallengeWidgetProgressBar(context).apply {
            min = 0f
            max = maxUser
            valueFormatter = formatDistance
            icon = ContextCompat.getDrawable(context, R.drawable.challenge_cycling_me)
            pivot = ChallengeWidgetProgressBar.LEFT
            barClass = ".challenge-widget-my-distance-biking-bar"
            textClass = ".challenge-widget-bar-distance-value"
            animators.add(
                ValueAnimator.ofFloat(0f, preferredUnit(userCyclingDistance)).apply {
                    addUpdateListener {
                        progress = it.animatedValue as Float
                    }

                    duration = 1000L
                    interpolator = DecelerateInterpolator()
                }
            )
            val v = this
            v.removeSelf()
            userContainer.addView(v, lp(context))
        }

        // The company container is cleared only after the user section is built, and the same
        // early return above also protects it.
        companyContainer.removeAllViews()

        CurrentChallengeSeparator(context).apply {
            setLabel(R.string.challenge_widget_we_all_together)
            setData(challenge.organisation?.meters ?: Distance(0.0))
            val v = this
            v.removeSelf()
            companyContainer.addView(v, headerLp(context))
        }

        if (BuildConfig.SUPPORTS_WALKING) {
            ChallengeWidgetProgressBar(context).apply {
                min = 0f
                max = maxOrg
                valueFormatter = formatDistance
                icon = ContextCompat.getDrawable(context, R.drawable.challenge_walking_org)
                pivot = ChallengeWidgetProgressBar.LEFT
                barClass = ".challenge-widget-org-distance-walking-bar"
                textClass = ".challenge-widget-bar-distance-value"
                animators.add(
                    ValueAnimator.ofFloat(0f, preferredUnit(orgWalkingDistance)).apply {
                        addUpdateListener {
                            progress = it.animatedValue as Float
                        }

                        duration = 1000L
                        interpolator = DecelerateInterpolator()
                    }
                )
                val v = this
                v.removeSelf()
                companyContainer.addView(v, lp(context))
            }
        }

        // The organisation cycling bar is built like the user one, but it is scaled by maxOrg.
        ChallengeWidgetProgressBar(context).apply {
            min = 0f
            max = maxOrg
            valueFormatter = formatDistance
            icon = ContextCompat.getDrawable(context, R.drawable.challenge_cycling_org)
            pivot = ChallengeWidgetProgressBar.LEFT
            textClass = ".challenge-widget-bar-distance-value"
            barClass = ".challenge-widget-org-distance-biking-bar"
            animators.add(
                ValueAnimator.ofFloat(0f, preferredUnit(orgCyclingDistance)).apply {
                    addUpdateListener {
                        progress = it.animatedValue as Float
                    }

                    duration = 1000L
                    interpolator = DecelerateInterpolator()
                }
            )
            val v = this
            v.removeSelf()
            companyContainer.addView(v, lp(context))
        }

        // This replaces the inherited list wholesale, so it holds exactly the animators created in
        // this call: four when walking is supported, otherwise two.
        this.animators = animators
    }

    /**
     * Converts a Distance to Float in miles when App.distanceUnit is MI; any other unit falls back
     * to kilometres.
     */
    private fun preferredUnit(distance: Distance): Float {
        val result = if (App.distanceUnit == DistanceUnit.MI) {
            distance.miles
        } else {
            distance.kilometers
        }

        return result.toFloat()
    }

    @StringRes
    private fun userDistanceUnit(): Int {
        return if (App.distanceUnit == DistanceUnit.MI) {
            R.string.number_and_mi
        } else {
            R.string.number_and_km
        }
    }
}
