/*
 * Builds its layout in code: a header row with a 48 dp avatar and a name label, followed by a
 * vertical container that setRankings() refills. resultOf() picks each row's unit from the
 * ranking's own challenge type or, failing that, the one given to setChallengeType().
 */
package com.zenrania.changers.view.challenge.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.applanga.android.Applanga
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.statistics.ChallengeType
import com.zenrania.changers.view.shared.AvatarView
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The challenge card's rankings: the user's picture and name, then one row per ranking with its
 * name, rank of total and the result in the challenge's unit. Tapping a row hands its ranking to
 * the ranking click listener.
 */
@AndroidEntryPoint
class RankingsOverview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Hilt_RankingsOverview(context, attrs, defStyleAttr) {

    /**
     * Set by Hilt_RankingsOverview's constructor before this class's init block runs; used only
     * when formatting results.
     */
    @Inject
    lateinit var translation: ITranslationService

    private val userPicture = AvatarView(context)
    private val username = TextView(context)
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }
    private var challengeType: ChallengeType? = null
    /**
     * Defaults to a no-op, so rows tapped before a listener is set do nothing.
     */
    private var onRankingClick: (RankingData) -> Unit = {}

    init {
        orientation = VERTICAL
        // Converts 48 dp to pixels and truncates, e.g. density 2.75 gives 132 px.
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(LinearLayout(context).apply {
            addView(userPicture, LayoutParams(size, size))
            addView(username)
        })
        addView(rows)
    }

    fun setUserPicture(img: String) {
        userPicture.loadUrl(img)
    }

    fun setCurrentUsername(name: String) {
        Applanga.setText(username, name)
    }

    fun setChallengeType(challengeType: ChallengeType) {
        this.challengeType = challengeType
    }

    fun setRankings(rankings: List<RankingData>) {
        // Replaces rather than appends, so an empty list leaves no rows.
        rows.removeAllViews()
        for (ranking in rankings) {
            rows.addView(TextView(context).apply {
                Applanga.setText(this, "${ranking.meUsername}  ${ranking.position}/${ranking.total}  ${resultOf(ranking)}")
                // The lambda reads onRankingClick at tap time, so a listener set after
                // setRankings() still applies.
                setOnClickListener { onRankingClick(ranking) }
            })
        }
    }

    fun setUserPictureClickListener(listener: () -> Unit) {
        userPicture.setOnClickListener { listener() }
    }

    fun setRankingClickListener(listener: (RankingData) -> Unit) {
        onRankingClick = listener
    }

    /**
     * The ranking's type wins over the view's; with both null, or a type not listed, steps are
     * shown. For example, a ranking without a type in a CO2 view formats co2Balance in
     * App.weightUnit.
     */
    private fun resultOf(ranking: RankingData): String = when (ranking.challengeType ?: challengeType) {
        ChallengeType.COINS -> Utils.formattedRecoinsAbbrev(translation, ranking.recoins)
        ChallengeType.CO2 -> Utils.formattedCo2Weight(translation, ranking.co2Balance, App.weightUnit)
        ChallengeType.DISTANCE -> Utils.formattedDistance(translation, ranking.meters, App.distanceUnit)
        else -> Utils.formattedSteps(translation, ranking.steps)
    }
}
