/*
 * Base view for one challenge result row: background, interval, a growth arrow with a percent, and
 * the final rank. Assigning challengeData stores the value, refreshes those child views through
 * updateSelf, then calls the abstract onNewChallengeData so subclasses can update their own parts.
 * A null value empties the texts and hides the rank.
 */
package com.zenrania.changers.view.challenge.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.service.translation.TranslationService
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class ChallengeResultView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    Hilt_ChallengeResultView(context, attrs, defStyleAttr) {
    private var _challengeData: ChallengeData? = null

    private val translation: ITranslationService = TranslationService(context, "psd")


    /**
     * The setter always rebinds, even when the same value is assigned again.
     */
    var challengeData: ChallengeData?
        get() = _challengeData
        set(result) {
            _challengeData = result
            updateSelf(result)
        }

    private fun updateSelf(result: ChallengeData?) {
        val background = findViewById<View>(R.id.item_challengeResult_background)
        val interval = findViewById<TextView>(R.id.item_challengeResult_Interval)
        val distanceVariation = findViewById<TextView>(R.id.item_challengeResult_distanceVariation)
        val ranking = findViewById<TextView>(R.id.item_challengeResult_ranking)

        // background
        background.setBackgroundColor(if (result?.isOngoing == true) Color.TRANSPARENT else ContextCompat.getColor(context, R.color.gray_238))

        // interval
        Applanga.setText(interval, result?.interval ?: "")

        //distance variation
        val growthPercentValue = result?.distanceGrowth ?: 0
        // Example: growth 15 shows the green arrow and s_percent with 15. Growth -12 shows the red
        // arrow and 12, since the arrow carries the sign. Zero or null shows neither.
        val arrowDrawable = when {
            growthPercentValue == 0 -> null
            growthPercentValue > 0 -> ContextCompat.getDrawable(context, R.drawable.and_arrow_green)
            else -> ContextCompat.getDrawable(context, R.drawable.and_arrow_red)
        }
        distanceVariation.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, null, null)
        Applanga.setText(distanceVariation, if (growthPercentValue != 0) translation.tr(R.string.s_percent, Math.abs(growthPercentValue).toString()) else "")

        // final ranking
        val rankText = result?.userRank?.toString() ?: ""
        Applanga.setText(ranking, rankText)
        // INVISIBLE keeps the rank's space. The rank is hidden while the challenge is ongoing or
        // when the rank is missing or not positive.
        ranking.visibility = if (result?.isOngoing == true || (result?.userRank ?: 0) <= 0) View.INVISIBLE else View.VISIBLE

        // Called last, so subclasses see the base views already updated; challengeData here equals
        // result.
        onNewChallengeData(challengeData)
    }

    protected abstract fun onNewChallengeData(result: ChallengeData?)
}
