/*
 * Shows a ranked leaderboard of competitors in a RecyclerView. The list is filled by setData,
 * which replaces it and the highlighted id, or grown at either end by prependData and appendData.
 * Each bind first clears the recycled row and then fills in the rank, the name, one metric picked
 * by challengeType, and the avatar. The row whose id equals highLightId gets a medium font and a
 * highlight background. A name and picture are shown only if the competitor opted in or is the
 * current profile user, and a tap on a row is passed to Listener.
 */
package com.zenrania.changers.view.challenge.leaderboard

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.ChallengeType
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.view.shared.AvatarView
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import kotlin.math.abs

/**
 * The unit flags are fixed at construction, while highLightId can be replaced later through
 * setData.
 */
class LeaderboardAdapter(
    private val useMiles: Boolean,
    private val usePounds: Boolean,
    val listener: Listener,
    private var highLightId: Long?,
    private val translation: ITranslationService
) :
    RecyclerView.Adapter<LeaderboardAdapter.ViewHolder>() {

    /**
     * This is read on every bind but has no setter logic, so changing it only affects rows bound
     * afterwards unless the caller also notifies the adapter.
     */
    var challengeType: ChallengeType? = null

    private val tag = "LeaderboardAdapter"

    /**
     * setData swaps in a new list, while prependData and appendData change the current list in
     * place.
     */
    var items: MutableList<Competitor> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_leaderboard, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are recycled, so clearing first stops a previous row's picture from staying when
        // setInitial only tints instead of loading a URL.
        holder.clear()
        holder.bindTo(items[position])
    }

    fun prependData(data: List<Competitor>) {
        items.addAll(0, data)
        // Existing rows shift down by data.size. For example, with 20 rows, prepending 10 moves
        // the old rows to positions 10 to 29.
        notifyItemRangeInserted(0, data.size)
    }

    fun appendData(data: List<Competitor>) {
        // The start is taken before addAll. For example, appending 5 to 20 items reports positions
        // 20 to 24 as inserted.
        val startPosition = items.size
        items.addAll(data)
        notifyItemRangeInserted(startPosition, data.size)
    }

    fun setData(data: List<Competitor>, highLightId: Long?) {
        items = data.toMutableList()
        this.highLightId = highLightId
        // Everything is rebound because the whole list changed and the highlighted row may be
        // anywhere in it.
        notifyDataSetChanged()
    }

    /**
     * Read at bind time to decide whether a row is the current user.
     */
    var profile: Profile? = null

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        private val distance: AppCompatTextView = view.findViewById(R.id.item_leaderboard_userDistance)
        private val firstName: AppCompatTextView = view.findViewById(R.id.item_leaderboard_userFirstName)
        private val picture: AvatarView = view.findViewById(R.id.item_leaderboard_userPicture)

        private val ranking: AppCompatTextView = view.findViewById(R.id.item_leaderboard_ranking)

        private val colArray: IntArray = itemView.resources.getIntArray(R.array.color_avatar)

        fun bindTo(item: Competitor) {

            val isCurrentUser = item.id == profile?.user?.id
            val userHasOptInForLeaderboard = item.leaderboardVisible
            // A competitor who did not opt in still sees their own name and picture.
            val visible = userHasOptInForLeaderboard || isCurrentUser

            val unknownUser: CharSequence = translation.tr(R.string.app_name)

            with(ranking) {
                // Only positions 1 to 3 use translated labels, and any other position, such as 12,
                // is formatted as a plain number.
                val rank = when (item.position) {
                    1 -> translation.tr(R.string.leaderboard_1st_place)
                    2 -> translation.tr(R.string.leaderboard_2nd_place)
                    3 -> translation.tr(R.string.leaderboard_3rd_place)
                    else -> Formatter.getFormattedNoDecimal(item.position)
                }
                Applanga.setText(this, rank)
            }

            with(firstName) {
                val displayName = if (visible) item.firstname else unknownUser
                Applanga.setText(this, displayName)
                picture.setFallbackText(displayName.toString())
            }

            with(distance) {
                val value = when (challengeType) {
                    ChallengeType.COINS -> Formatter.getFormattedDecimal(item.recoinsEarned ?: 0.0)
                    ChallengeType.CO2 -> {
                        // The absolute value is shown here, and the sign is shown by the text
                        // color set below. A zero kg balance shows the not-available symbol even
                        // when usePounds is set.
                        val totalSavingsKG = abs(item.co2Balance?.kg ?: 0.0)
                        val totalSavingsLbs = abs(item.co2Balance?.pounds ?: 0.0)
                        when {
                            (totalSavingsKG == 0.0) -> translation.tr(R.string.value_not_available_symbol)
                            usePounds -> Formatter.getFormattedDecimal(totalSavingsLbs)
                            else -> Formatter.getFormattedDecimal(totalSavingsKG)
                        }
                    }
                    ChallengeType.DISTANCE -> {
                        val miles = item.meters?.miles ?: 0.0
                        val kilometers = item.meters?.kilometers ?: 0.0
                        if (useMiles) Formatter.getFormattedDecimal(miles) else Formatter.getFormattedDecimal(kilometers)
                    }
                    else -> Formatter.getFormattedNoDecimal(item.steps)
                }
                Applanga.setText(this, value)
            }

            // A kg value above 0 uses the savings color, while zero or a negative value uses the
            // emissions color.
            if (challengeType == ChallengeType.CO2) {
                val totalSavingsKG = (item.co2Balance?.kg ?: 0.0)
                val color = if (totalSavingsKG > 0)
                    ResourceResolver.savingsColor
                else
                    ResourceResolver.emissionsColor
                distance.setTextColor(color)
            }

            val typeFace: Typeface

            // Font and background are set in both branches, so a recycled row never keeps a
            // highlight it should not have.
            if (item.id == highLightId) {
                typeFace = FontCreatorImpl.medium
                itemView.setBackgroundColor(ViewUtils.highlight(itemView.context))
            } else {
                typeFace = FontCreatorImpl.regular
                itemView.setBackgroundColor(Color.WHITE)
            }

            distance.typeface = typeFace
            ranking.typeface = typeFace
            firstName.typeface = typeFace

            Logger.d()
            Logger.logIfDebug(tag, "USER NAME? ${item.firstname}")
            Logger.logIfDebug(tag, "USER VISIBLE? $visible")
            Logger.logIfDebug(tag, "USER IMAGE? ${item.image}")

            // The avatar is hidden for a missing or blank image and for any competitor who is not
            // visible.
            if (item.image.isNullOrBlank() || !visible) {
                setInitial()
            } else {
                picture.loadUrl(item.image)
            }

            // The listener receives the Competitor this holder was last bound to.
            itemView.setOnClickListener {
                listener.onItemClick(item)
            }
        }

        fun clear() {
            picture.clear()
            Applanga.setText(ranking, "")
            picture.setFallbackText("")
            Applanga.setText(firstName, "")
            Applanga.setText(distance, "")
        }

        private fun setInitial() {
            // Returns without tinting when the holder has no adapter position, such as -1.
            if (bindingAdapterPosition < 0) {
                return
            }
            val context = itemView.context
            val color = ViewUtils.primaryColor(context)
            val tint = ColorStateList.valueOf(color)
            picture.setTint(tint)
        }
    }

    interface Listener {
        fun onItemClick(item: Competitor)
    }
}
