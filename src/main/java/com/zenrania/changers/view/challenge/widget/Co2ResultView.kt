/*
 * Shows a challenge's CO2 result. When new ChallengeData arrives, it picks a background image and
 * sets the progress bar's range from the minimum and maximum CO2. It then animates the balance,
 * emissions and avoided figures from zero over one second, while the bar's progress follows the
 * balance. The sign of the balance decides the marker icon, the side it sits on and the text
 * color. The emissions figure, the label and the balance appear only when the data counts
 * emissions.
 */
package com.zenrania.changers.view.challenge.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.view.shared.CustomMarkerProgressBar
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Utils

class Co2ResultView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : ChallengeResultView(context, attributeSet, style) {

    /**
     * Supplies translated strings, and is passed into every weight-formatting call below.
     */
    private val translation: ITranslationService = TranslationService(context, "psd")

    /**
     * This block must come before the findViewById fields below. Kotlin runs initializers in
     * declaration order, so the child views exist only after this inflation attaches them to this
     * view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.home_challenge_co2results, this, true)
    }

    private val backgroundDrawable = findViewById<ImageView>(R.id.item_challengeResult_progressBackground)
    private val progressBar = findViewById<CustomMarkerProgressBar>(R.id.item_challengeResult_progressbar)
    private val co2BalanceLabel = findViewById<AppCompatTextView>(R.id.item_challengeResult_co2BalanceLabelTextView)
    private val co2BalanceMax = findViewById<AppCompatTextView>(R.id.item_challengeResult_co2BalanceMax)
    private val co2BalanceMin = findViewById<AppCompatTextView>(R.id.item_challengeResult_co2BalanceMin)
    private val balance = findViewById<TextView>(R.id.item_challengeResult_co2Balance)

    /**
     * A null result is handled throughout with zero fallbacks: the bar range and all three figures
     * become 0, and the emissions views are hidden.
     */
    override fun onNewChallengeData(result: ChallengeData?) {
        backgroundDrawable.setImageDrawable(
            ContextCompat.getDrawable(
                progressBar.context, if (result?.countEmissions == true) {
                    R.drawable.co2challengeresults_progressbar_savingsandemissionsbackground
                } else {
                    R.drawable.co2challengeresults_progressbar_noemissionsbackground
                }
            )
        )

        Applanga.setText(co2BalanceLabel, translation.tr(R.string.challenge_widget_co2_balance))

        // Both bounds fall back to 0, so a null result gives an empty range from 0 to 0.
        val min = result?.minCo2?.kg?.toFloat() ?: 0f
        val max = result?.maxCo2?.kg?.toFloat() ?: 0f

        progressBar.min = min
        progressBar.max = max

        // set balance
        val balanceValue = result?.co2Balance?.kg?.toFloat() ?: 0f

        // Each frame writes the same value to the text and the bar, so with a balance of 2.5 kg
        // both climb from 0 to 2.5 over one second.
        ValueAnimator.ofFloat(0F, balanceValue).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 1000L
            addUpdateListener {
                Applanga.setText(balance, Utils.formattedWeight(translation, Weight((it.animatedValue as Float).toDouble()), App.weightUnit))
                progressBar.progress = it.animatedValue as Float
                // Asks for a new layout pass after every progress change, so the bar is laid out
                // again for each animation frame.
                progressBar.requestLayout()
            }
            start()
        }

        val greenIcon = ContextCompat.getDrawable(progressBar.context, ResourceResolver.savingsMarker)
        val redIcon = ContextCompat.getDrawable(progressBar.context, ResourceResolver.emissionsMarker)

        // progress bar marker is placed on the left if the balance is negative
        // otherwise the progress bar marker is placed to the right
        progressBar.markerDrawable = if (balanceValue < 0) redIcon else greenIcon

        val leftAlignment = CustomMarkerProgressBar.DrawableAlignment.LEFT
        val rightAlignment = CustomMarkerProgressBar.DrawableAlignment.RIGHT

        // A zero balance counts as savings and gets the green marker on the right in the savings
        // color, while -3 kg gives the red marker on the left in the emissions color.
        progressBar.drawableAlignment = if (balanceValue < 0) leftAlignment else rightAlignment

        // set balance color to emissions or savings color
        balance.setTextColor(if (balanceValue < 0) ResourceResolver.emissionsColor else ResourceResolver.savingsColor)

        // emissions are shown only when they are counted
        if (result?.countEmissions == true) {
            // The result is non-null here because the check above passes only for a non-null
            // result. The co2BalanceMin view shows the emissions amount.
            ValueAnimator.ofFloat(0F, result.co2Emissions.kg.toFloat()).apply {
                addUpdateListener {
                    Applanga.setText(co2BalanceMin, Utils.formattedWeight(translation, Weight((it.animatedValue as Float).toDouble()), App.weightUnit))
                }
                duration = 1000L
                start()
            }

            co2BalanceMin.setTextColor(ResourceResolver.emissionsColor)
            co2BalanceMin.visibility = View.VISIBLE
            co2BalanceLabel.visibility = View.VISIBLE
            balance.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden views take up no space in the layout.
            co2BalanceMin.visibility = View.GONE
            co2BalanceLabel.visibility = View.GONE
            balance.visibility = View.GONE
        }

        val avoidedValue = (result?.co2Avoided?.kg?.toFloat() ?: 0f)

        // Avoided CO2 is animated into co2BalanceMax whether or not emissions are counted.
        ValueAnimator.ofFloat(0F, avoidedValue).apply {
            addUpdateListener {
                Applanga.setText(co2BalanceMax, Utils.formattedWeight(translation, Weight((it.animatedValue as Float).toDouble()), App.weightUnit))
            }
            duration = 1000L
            start()
        }

        co2BalanceMax.setTextColor(ResourceResolver.savingsColor)
    }
}
