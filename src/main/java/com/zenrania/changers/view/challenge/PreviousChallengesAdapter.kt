/*
 * Shows a scrolling list of past challenges whose rows are chosen by the runtime class of each
 * element in collection: a String logo URL, an Int drawable, a SectionItem header or a Challenge
 * row, with a load-more footer at position collection.size unless hideFooter is set. A Challenge
 * row shows the date interval and the organisation's result and expands on tap, with its state
 * kept in expandedItems keyed by adapter position. Expanding it builds nested rows on the fly,
 * using plain holders that are not recycled: team types, then their teams, then each team's top
 * users, inflated into LinearLayouts. profile must be set before any Challenge row is bound, and
 * assigning collection drops all expansion state.
 */
package com.zenrania.changers.view.challenge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.shared.ServerConfig.serverTimezone
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.ChallengeType
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.model.statistics.TeamStatistics
import com.zenrania.changers.domain.model.statistics.TeamTypeStatistics
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.AvatarView
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils.endDate
import com.zenrania.changers.view.shared.ViewUtils.startDate
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.theming.Stylesheets

/**
 * Maps positions 1 to 3 to translated medal strings; any other position, including null, gives
 * null so callers fall back to a plain number, e.g. 4 becomes the formatted "4".
 */
internal fun ITranslationService.medalFor(position: Int?): String? = when (position) {
    1 -> tr(R.string.leaderboard_1st_place)
    2 -> tr(R.string.leaderboard_2nd_place)
    3 -> tr(R.string.leaderboard_3rd_place)
    else -> null
}

class PreviousChallengesAdapter constructor(private val translation: ITranslationService) :
    RecyclerView.Adapter<PreviousChallengesAdapter.BaseViewHolder<*>>() {
    /**
     * View type ids returned by getItemViewType; LOGO and DRAWABLE share the same layout and
     * holder but bind different data.
     */
    private companion object {
        const val LOGO = 0
        const val SECTION = 1
        const val PREVIOUS = 2
        const val FOOTER = 3
        const val DRAWABLE = 4

        /**
         * Only CO2 gets a colour that depends on the sign: a balance below zero kg, e.g. -2.5,
         * uses the emissions colour, while zero, positive or null balances use the savings colour.
         * Every other type, and a null type, uses the stylesheet's text colour, and the !! throws
         * if the stylesheet has no text-color entry.
         */
        private fun textColorFrom(
            challengeType: ChallengeType?,
            balance: Weight?
        ): Int {
            challengeType?.let {
                when (challengeType) {
                    ChallengeType.CO2 -> {
                        return if ((balance?.kg ?: 0.0) < 0.0) {
                            ResourceResolver.emissionsColor
                        } else {
                            ResourceResolver.savingsColor
                        }
                    }
                    else -> {}
                }
            }
            val previousStyle = Stylesheets.get(".previous-challenge-text").get("text-color")!!
            return Colour.fromHex(previousStyle).asInt
        }
    }

    /**
     * Implemented by the host screen and assigned through the listener property.
     */
    interface Listener {
        fun onLoadMoreClicked()
        fun onUserClicked(user: Competitor)
    }

    /**
     * onBindViewHolder calls clear before every bind, so each subclass must reset whatever a
     * recycled view might still show.
     */
    abstract class BaseViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun clear()
    }

    class SectionViewHolder(itemView: View) : BaseViewHolder<SectionItem>(itemView) {
        private val startColumn =
            itemView.findViewById(R.id.item_previousChallengesHeader_startColumn) as TextView
        private val centerColumn =
            itemView.findViewById(R.id.item_previousChallengesHeader_centerColumn) as TextView
        private val endColumn =
            itemView.findViewById(R.id.item_previousChallengesHeader_endColumn) as TextView

        /**
         * The centre and end columns are rendered as HTML, and the start column is always left
         * blank.
         */
        fun bind(item: SectionItem) {
            Applanga.setText(startColumn, "")
            Applanga.setText(centerColumn, Utils.fromHtml(item.centerColumn))
            Applanga.setText(endColumn, Utils.fromHtml(item.endColumn))
        }

        override fun clear() {
            Applanga.setText(startColumn, "")
            Applanga.setText(centerColumn, "")
            Applanga.setText(endColumn, "")
        }
    }

    /**
     * Inner so that it can reach translation and notifyItemChanged on the adapter.
     */
    inner class PreviousChallengeViewHolder(itemView: View) :
        BaseViewHolder<Challenge>(itemView) {
        private val expander =
            itemView.findViewById(R.id.item_previousChallenges_expander) as ImageButton
        private val background = itemView.findViewById<View>(R.id.item_previousChallenges_background)
        private val startColumn =
            itemView.findViewById(R.id.item_previousChallenges_startColumn) as TextView
        private val centerColumn =
            itemView.findViewById(R.id.item_previousChallenges_centerColumn) as TextView
        private val endColumn =
            itemView.findViewById(R.id.item_previousChallenges_endColumn) as TextView
        private val teamTypesLayout =
            itemView.findViewById(R.id.item_previousChallenges_teamTypesLayout) as LinearLayoutCompat
        private val companyItem = itemView.findViewById<View>(R.id.item_previousChallenges_companyItem)
        private val companyExpander =
            companyItem.findViewById<View>(R.id.item_previousChallengesTeamType_expander)
        private val companyBackground =
            companyItem.findViewById<View>(R.id.item_previousChallengesTeamType_background)
        private val companyStartColumn =
            companyItem.findViewById(R.id.item_previousChallengesTeamType_startColumn) as TextView
        private val companyCenterColumn =
            companyItem.findViewById(R.id.item_previousChallengesTeamType_centerColumn) as TextView
        private val companyEndColumn =
            companyItem.findViewById(R.id.item_previousChallengesTeamType_endColumn) as TextView
        private val usersLayout =
            companyItem.findViewById(R.id.item_previousChallengesTeamType_teamsLayout) as LinearLayout
        /**
         * Whether this row's company user list is showing; it is toggled by the click listener
         * installed in createUserView.
         */
        private var companyExpanded = false

        fun bind(
            item: Challenge,
            profile: Profile,
            expandedItems: MutableMap<Int, Boolean>
        ) {
            // Needs both dates. Each is moved to the server timezone before taking the local date,
            // so the shown days match the server's calendar; otherwise the column is empty.
            val startToEnd =
                if (item.startDate != null && item.endDate != null) Utils.namedInterval(
                    translation,
                    item.startDate()!!.withZone(
                        serverTimezone
                    ).toLocalDate(),
                    item.endDate()!!.withZone(serverTimezone).toLocalDate()
                ) else ""

            // Zero when the user has no ranking; bindTopUsers only appends the user's own entry
            // when this is above zero.
            val myRank = item.leaderboards?.users?.me?.position ?: 0

            // Matches on the raw type code, and a missing organisation or value is formatted as
            // zero; unknown codes fall through to steps.
            val myFormattedChallengeResult = when (item.type) {
                ChallengeType.COINS.code -> Utils.formattedRecoinsAbbrev(
                    translation,
                    item.organisation?.recoinsEarned?.toFloat() ?: 0f
                )
                ChallengeType.CO2.code -> Utils.formattedCo2Weight(
                    translation,
                    item.organisation?.co2Balance(),
                    App.weightUnit
                )
                ChallengeType.DISTANCE.code -> Utils.formattedDistance(
                    translation,
                    item.organisation?.meters ?: Distance.fromMeters(0.0),
                    App.distanceUnit
                )
                else -> Utils.formattedSteps(translation, item.organisation?.steps ?: 0)
            }

            // The rank argument is empty, so the centre column of the challenge row stays blank.
            bindChallenge(
                startToEnd,
                "",
                item,
                myFormattedChallengeResult,
                textColorFrom(
                    item.type?.let { ChallengeType.fromCode(it) },
                    item.organisation?.co2Balance()
                )
            )
            bindCompany(profile, item, "")
            bindTopUsers(item, myRank, profile)

            // Holders are recycled, so the expansion state is restored from the shared map on
            // every bind instead of being kept in the holder.
            refreshAfterExpand(isExpanded(expandedItems), item, profile)

            // Flips the state for the current binding position, with a missing entry meaning
            // collapsed, and applies it at once. notifyItemChanged then triggers a rebind, which
            // runs clear and bind again with the new state.
            val onClick: (View) -> Unit = {
                val expanded = !(expandedItems[bindingAdapterPosition] ?: false)
                expandedItems[bindingAdapterPosition] = expanded
                refreshAfterExpand(expanded, item, profile)
                notifyItemChanged(bindingAdapterPosition)
            }
            background.setOnClickListener(onClick)
            expander.setOnClickListener(onClick)
        }

        private fun isExpanded(expandedItems: MutableMap<Int, Boolean>) =
            expandedItems[bindingAdapterPosition] ?: false

        /**
         * Expanding rebuilds the team-type rows and shows them together with the company row;
         * collapsing hides both and drops the team-type views. The expander is rotated 180 degrees
         * when open and back to 0 when closed.
         */
        private fun refreshAfterExpand(expanded: Boolean, item: Challenge, profile: Profile) {
            if (expanded) {
                bindTeamTypes(item, profile)
                teamTypesLayout.visibility = View.VISIBLE
                companyItem.visibility = View.VISIBLE
                expander.animate().rotation(180f).start()
            } else {
                teamTypesLayout.visibility = View.GONE
                companyItem.visibility = View.GONE
                expander.animate().rotation(0f).start()
                teamTypesLayout.removeAllViews()
            }
        }

        /**
         * One child row for each team type. Existing children are removed first, so repeated
         * expansion doesn't stack duplicates.
         */
        private fun bindTeamTypes(item: Challenge, profile: Profile) {
            val inflater = LayoutInflater.from(teamTypesLayout.context)

            teamTypesLayout.removeAllViews()
            for (teamType in item.leaderboards?.teamTypes.orEmpty()) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Inflated without a parent, so the layout params are supplied in addView.
                // removeSelf runs before addView because addView throws if the view already has a
                // parent.
                val view = inflater.inflate(R.layout.item_previouschallenges_teamtype, null)
                val teamTypeViewHolder = TeamTypesViewHolder(view)
                teamTypeViewHolder.bind(
                    ChallengeType.fromCode(item.type),
                    teamType,
                    profile
                )
                teamTypeViewHolder.itemView.removeSelf()
                teamTypesLayout.addView(teamTypeViewHolder.itemView, layoutParams)
            }
        }

        private fun bindChallenge(
            interval: String,
            formattedRank: String,
            item: Challenge,
            endColumnText: String?,
            endColumnColor: Int?
        ) {
            Applanga.setText(startColumn, interval)
            Applanga.setText(centerColumn, formattedRank)
            Applanga.setText(endColumn, endColumnText)
            if (endColumnColor != null) {
                endColumn.setTextColor(endColumnColor)
            }
        }


        /**
         * Puts the organisation's display name in the start column. The end column stays empty but
         * still gets the type-dependent colour.
         */
        private fun bindCompany(
            profile: Profile,
            item: Challenge,
            formattedMyRank: String
        ) {
            val challengeType = item.type?.let { ChallengeType.fromCode(it) }

            Applanga.setText(
                companyStartColumn,
                profile.organisation.displayName ?: ""
            )
            Applanga.setText(companyCenterColumn, formattedMyRank)
            Applanga.setText(companyEndColumn, "")
            companyEndColumn.setTextColor(
                textColorFrom(
                    challengeType,
                    item.organisation?.co2Balance() ?: Weight(0.0)
                )
            )

        }

        /**
         * Adds the current user after the top list when they are ranked and absent from it. For
         * example, with top [A, B, C] and the user at position 12, four rows are built with the
         * user last. A null top list leaves allUsers null, so no rows are built and the company
         * expander becomes invisible.
         */
        private fun bindTopUsers(item: Challenge, myRank: Int, profile: Profile) {
            val inflater = LayoutInflater.from(usersLayout.context)
            Logger.logIfDebug(PreviousChallengesAdapter::class.simpleName, "ORG HAS ${item.leaderboards?.users?.top?.size} users")
            val topList = item.leaderboards?.users?.top
            val userNotListed = topList != null && topList.find { it.id == profile.user.id } == null
            val allUsers = if (myRank > 0 && userNotListed) {
                topList.orEmpty() + listOf(item.leaderboards?.users?.me)
            } else {
                topList
            }
            for (user in allUsers.orEmpty()) {
                val challengeType = ChallengeType.fromCode(item.type)
                createUserView(challengeType, user, inflater, profile)
            }

            if (allUsers.isNullOrEmpty()) {
                companyExpander.visibility = View.INVISIBLE
            } else {
                companyExpander.visibility = View.VISIBLE
            }
        }

        /**
         * Every call installs the same toggle on the company background and expander, so the last
         * call's listeners are the ones that stay.
         */
        private fun createUserView(
            challengeType: ChallengeType?,
            user: Competitor?,
            inflater: LayoutInflater,
            profile: Profile
        ) {
            Logger.logIfDebug(PreviousChallengesAdapter::class.simpleName, "USER $user")
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val view = inflater.inflate(R.layout.item_previouschallenges_user, null)
            val userViewHolder = TopUserViewHolder(view)
            userViewHolder.bind(challengeType, user, profile)
            userViewHolder.itemView.removeSelf()
            usersLayout.addView(userViewHolder.itemView, layoutParams)

            // Only shows or hides the existing user rows; it doesn't rebuild them.
            val onClick: (View) -> Unit = {
                companyExpanded = !companyExpanded
                if (companyExpanded) {
                    usersLayout.visibility = View.VISIBLE
                    companyExpander.animate().rotation(180f).start()
                } else {
                    usersLayout.visibility = View.GONE
                    companyExpander.animate().rotation(0f).start()
                }
            }
            companyBackground.setOnClickListener(onClick)
            companyExpander.setOnClickListener(onClick)
        }

        /**
         * Clears the texts and the dynamically added rows; visibility and rotation are set again
         * by bind through refreshAfterExpand.
         */
        override fun clear() {
            Applanga.setText(startColumn, "")
            Applanga.setText(centerColumn, "")
            Applanga.setText(endColumn, "")
            Applanga.setText(companyStartColumn, "")
            Applanga.setText(companyCenterColumn, "")
            Applanga.setText(companyEndColumn, "")
            usersLayout.removeAllViews()
            teamTypesLayout.removeAllViews()
        }
    }

    /**
     * A plain holder, not a RecyclerView one: it is created for each row, bound once, and dropped
     * after its view is added to a layout.
     */
    inner class TopUserViewHolder(val itemView: View) {
        val picture = itemView.findViewById(R.id.item_previousChallengesUser_picture) as AvatarView
        private val startColumn =
            itemView.findViewById(R.id.item_previousChallengesUser_startColumn) as TextView
        private val centerColumn =
            itemView.findViewById(R.id.item_previousChallengesUser_centerColumn) as TextView
        private val endColumn =
            itemView.findViewById(R.id.item_previousChallengesUser_endColumn) as TextView

        val background = itemView.findViewById<View>(R.id.item_previousChallengesUser_background)

        fun bind(
            challengeType: ChallengeType?,
            item: Competitor?,
            profile: Profile
        ) {
            val firstname = item?.firstname ?: ""
            val previousStyle = Stylesheets.get(".challenge-previous-text-top")
            // Clears the avatar before loading so a previous image doesn't linger; the first name
            // serves as fallback text.
            picture.clear()
            picture.setFallbackText(firstname)
            picture.loadUrl(item?.image)
            Applanga.setText(startColumn, firstname)

            // Medal text for positions 1 to 3 and a plain number otherwise; a null competitor or
            // position shows the formatted 0.
            val formattedMyRank = translation.medalFor(item?.position) ?: Formatter.getFormattedNoDecimal(item?.position ?: 0)

            Applanga.setText(centerColumn, formattedMyRank)

            // The top three ranks also get the stylesheet's top-text style.
            if (item?.position == 1 || item?.position == 2 || item?.position == 3) {
                StyleableTextView.applyStylesTo(centerColumn, previousStyle)
            }

            val formattedMyChallengeResult = when (challengeType) {
                ChallengeType.COINS -> Utils.formattedRecoinsAbbrev(
                    translation,
                    item?.recoinsEarned?.toFloat() ?: 0f
                )
                ChallengeType.CO2 -> Utils.formattedCo2Weight(
                    translation,
                    item?.co2Balance ?: Weight(0.0),
                    App.weightUnit
                )
                ChallengeType.DISTANCE -> Utils.formattedDistance(
                    translation,
                    item?.meters,
                    App.distanceUnit
                )
                else -> Utils.formattedSteps(translation, item?.steps ?: 0)
            }

            Applanga.setText(endColumn, formattedMyChallengeResult)
            endColumn.setTextColor(textColorFrom(challengeType, item?.co2Balance))

            // Compares the profile's user id with the competitor id; a match selects the
            // current-user background and the bold font.
            val isMe = item != null && profile.user.id == item.id

            val backgroundColor = if (isMe) {
                // The !! throws if the stylesheet lacks a background-color entry for the chosen
                // class.
                Stylesheets.get(".challenge-previous-current-user").get("background-color")!!
            } else {
                Stylesheets.get(".challenge-previous-other-user").get("background-color")!!
            }
            background.setBackgroundColor(Colour.fromHex(backgroundColor).asInt)

            val typeFace = if (isMe) {
                FontCreatorImpl.bold
            } else {
                FontCreatorImpl.regular
            }

            for (view in listOf(startColumn, centerColumn, endColumn)) {
                view.typeface = typeFace
            }

            // Forwards the tap only when a competitor is present, and nothing happens while
            // listener is null.
            val onClick: (View) -> Unit = {
                item?.let {
                    val customerId = item.id
                    listener?.onUserClicked(item)
                }
            }
            background.setOnClickListener(onClick)
            picture.setOnClickListener(onClick)
        }
    }

    /**
     * One row for each team type; its team rows are built on expansion and removed on collapse,
     * with the state held in expanded.
     */
    inner class TeamTypesViewHolder(val itemView: View) {
        private val startColumn =
            itemView.findViewById(R.id.item_previousChallengesTeamType_startColumn) as TextView
        private val centerColumn =
            itemView.findViewById(R.id.item_previousChallengesTeamType_centerColumn) as TextView
        private val endColumn =
            itemView.findViewById(R.id.item_previousChallengesTeamType_endColumn) as TextView
        private val teamsLayout =
            itemView.findViewById(R.id.item_previousChallengesTeamType_teamsLayout) as LinearLayout
        private val expander = itemView.findViewById<View>(R.id.item_previousChallengesTeamType_expander)
        private val background = itemView.findViewById<View>(R.id.item_previousChallengesTeamType_background)
        private var expanded = false

        fun bind(
            challengeType: ChallengeType?,
            teamType: TeamTypeStatistics,
            profile: Profile
        ) {
            // The first team whose users include a "me" entry, i.e. the current user's team; it
            // decides which team row is highlighted.
            val myTeam = teamType.teams?.find { team -> team.users?.me != null }

            Applanga.setText(startColumn, teamType.name)
            Applanga.setText(centerColumn, "")

            val formattedTeamTypeResult = when (challengeType) {
                ChallengeType.COINS -> Utils.formattedRecoinsAbbrev(
                    translation,
                    teamType.recoinsEarned?.toFloat() ?: 0f
                )
                ChallengeType.CO2 -> Utils.formattedCo2Weight(
                    translation,
                    teamType.co2Balance,
                    App.weightUnit
                )
                ChallengeType.DISTANCE -> Utils.formattedDistance(
                    translation,
                    teamType.meters,
                    App.distanceUnit
                )
                else -> Utils.formattedSteps(translation, teamType.steps ?: 0)
            }
            Applanga.setText(endColumn, formattedTeamTypeResult)
            endColumn.setTextColor(textColorFrom(challengeType, teamType.co2Balance))

            // HANDLE EXPAND

            val onClick: (View) -> Unit = {
                expanded = !expanded
                if (!expanded) {
                    expander.animate().rotation(0f).start()
                    teamsLayout.removeAllViews()
                    teamsLayout.visibility = View.GONE
                } else {
                    // Builds a row for each team. The team found again by the same id is passed as
                    // bind's myTeam argument, and its top users fill that row's expandable list.
                    expander.animate().rotation(180f).start()
                    val inflater = LayoutInflater.from(teamsLayout.context)

                    for (team in teamType.teams.orEmpty()) {
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        val view = inflater.inflate(R.layout.item_previouschallenges_team, null)
                        val teamsViewHolder = TeamsViewHolder(view)
                        val topTeam =
                            teamType.teams?.find { t -> t.id == team.id }
                        // Highlights the row whose id matches the current user's team.
                        val highlight = myTeam?.id == team.id
                        teamsViewHolder.bind(challengeType, team, topTeam, profile, highlight)
                        teamsViewHolder.itemView.removeSelf()
                        teamsLayout.addView(teamsViewHolder.itemView, layoutParams)
                        teamsLayout.visibility = View.VISIBLE
                    }
                }
            }
            background.setOnClickListener(onClick)
            expander.setOnClickListener(onClick)
        }

        fun clear() {
            Applanga.setText(startColumn, "")
            Applanga.setText(centerColumn, "")
            Applanga.setText(endColumn, "")
            teamsLayout.removeAllViews()
            expanded = false
        }
    }

    /**
     * One team row with its own expandable list of the team's top users.
     */
    inner class TeamsViewHolder(val itemView: View) {
        private val startColumn =
            itemView.findViewById(R.id.item_previousChallengesTeam_startColumn) as TextView
        private val centerColumn =
            itemView.findViewById(R.id.item_previousChallengesTeam_centerColumn) as TextView
        private val endColumn =
            itemView.findViewById(R.id.item_previousChallengesTeam_endColumn) as TextView
        val background = itemView.findViewById<View>(R.id.item_previousChallengesTeam_background)
        private val usersLayout =
            itemView.findViewById(R.id.item_previousChallengesTeam_usersLayout) as LinearLayout
        private val expander = itemView.findViewById<View>(R.id.item_previousChallengesTeam_expander)
        var expanded = false

        /**
         * Name, rank and result come from topTeam and the expandable user list from myTeam;
         * highlight selects the background and the font weight.
         */
        fun bind(
            challengeType: ChallengeType?,
            topTeam: TeamStatistics?,
            myTeam: TeamStatistics?,
            profile: Profile,
            highlight: Boolean
        ) {
            val previousStyle = Stylesheets.get(".challenge-previous-text-top")
            val teamName = topTeam?.name ?: ""
            Applanga.setText(startColumn, teamName)
            val formattedMyRank = translation.medalFor(topTeam?.position) ?: Formatter.getFormattedNoDecimal(topTeam?.position ?: 0)
            Applanga.setText(centerColumn, formattedMyRank)
            if (topTeam?.position == 1 || topTeam?.position == 2 || topTeam?.position == 3) {
                StyleableTextView.applyStylesTo(centerColumn, previousStyle)
            }

            val formattedMyChallengeResult = when (challengeType) {
                ChallengeType.COINS -> Utils.formattedRecoinsAbbrev(
                    translation,
                    topTeam?.recoinsEarned?.toFloat() ?: 0f
                )
                ChallengeType.CO2 -> Utils.formattedCo2Weight(
                    translation,
                    topTeam?.co2Balance ?: Weight(0.0),
                    App.weightUnit
                )
                ChallengeType.DISTANCE -> Utils.formattedDistance(
                    translation,
                    topTeam?.meters ?: Distance(0.0),
                    App.distanceUnit
                )
                else -> Utils.formattedSteps(translation, topTeam?.steps ?: 0)
            }
            Applanga.setText(endColumn, formattedMyChallengeResult)
            // The colour is derived from the same balance as the result text, treating a null team
            // as 0 kg.
            endColumn.setTextColor(textColorFrom(challengeType, topTeam?.co2Balance ?: Weight(0.0)))

            val backgroundColor = if (highlight) {
                Stylesheets.get(".challenge-previous-current-team").get("background-color")!!
            } else {
                Stylesheets.get(".challenge-previous-other-team").get("background-color")!!
            }
            background.setBackgroundColor(Colour.fromHex(backgroundColor).asInt)

            val color = ContextCompat.getColor(
                itemView.context,
                if (highlight) R.color.rankings_me_overlay else R.color.blue_walk_light_50p
            )

            val typeFace = if (highlight) {
                FontCreatorImpl.bold
            } else {
                FontCreatorImpl.regular
            }
            for (view in listOf(startColumn, centerColumn, endColumn)) {
                view.typeface = typeFace
            }

            // HANDLE EXPAND
            expander.visibility = if (myTeam?.users?.top.isNullOrEmpty() || (BuildUtils.isIkkClassic() && !highlight)) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }


            val onClick: (View) -> Unit = {
                if (!BuildUtils.isIkkClassic() || (BuildUtils.isIkkClassic() && highlight)) {
                    // In the IkkClassic build only the highlighted team can expand, while other
                    // builds let any team expand. This matches the expander being hidden for
                    // non-highlighted teams there, and whenever myTeam has no top users.
                    expanded = !expanded
                    if (!expanded) {
                        expander.animate().rotation(0f).start()
                        usersLayout.visibility = View.GONE
                        usersLayout.removeAllViews()
                    } else {
                        expander.animate().rotation(180f).start()
                        usersLayout.visibility = View.VISIBLE
                        val inflater = LayoutInflater.from(usersLayout.context)
                        // Each user gets a new TopUserViewHolder; collapsing removes the rows, so
                        // the next expansion rebuilds them.
                        for (user in myTeam?.users?.top.orEmpty().withIndex()) {
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            val view = inflater.inflate(R.layout.item_previouschallenges_user, null)
                            val userViewHolder = TopUserViewHolder(view)
                            userViewHolder.bind(challengeType, user.value, profile)
                            userViewHolder.itemView.removeSelf()
                            usersLayout.addView(userViewHolder.itemView, layoutParams)
                        }
                    }
                }
            }
            expander.setOnClickListener(onClick)
            background.setOnClickListener(onClick)
        }
    }


    inner class FooterViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {
        private val footer =
            itemView.findViewById(R.id.item_previousChallenges_loadMore) as TextView

        override fun clear() {
            Applanga.setText(footer, "")
        }

        fun bind(listener: Listener?) {
            // The lambda captures the listener passed at bind time, so a listener assigned later
            // only takes effect after this row is rebound.
            footer.setOnClickListener {
                listener?.onLoadMoreClicked()
            }
            Applanga.setText(footer, Utils.fromHtml(translation.tr(R.string.load_more)))
        }
    }

    /**
     * Coil loads images asynchronously; clear disposes of any pending request so a recycled holder
     * doesn't receive a previous row's image.
     */
    inner class HeaderLogoViewHolder constructor(itemView: View) : BaseViewHolder<String>(itemView) {
        private val image =
            itemView.findViewById(R.id.item_previouschallengelogo_image) as ImageView

        override fun clear() {
            CoilUtils.dispose(image)
        }

        /**
         * A String is loaded as a URL or other string data, while the Int overload passes a
         * drawable resource id to Coil.
         */
        fun bind(item: String) {
            Coil.imageLoader(image.context).enqueue(
                ImageRequest.Builder(image.context)
                    .data(item)
                    .target(image).build()
            )
        }

        fun bind(item: Int) {
            Coil.imageLoader(image.context).enqueue(
                ImageRequest.Builder(image.context)
                    .data(item)
                    .target(image).build()
            )
        }
    }

    /**
     * Header row texts; bind renders the centre and end columns as HTML.
     */
    class SectionItem(

        val startColumn: String,
        val centerColumn: String,
        val endColumn: String
    )

    /**
     * Must be set before any Challenge row is bound, since onBindViewHolder applies !! to it.
     */
    var profile: Profile? = null
    var hideFooter = false
        set(value) {
            // Returns early on an unchanged value, so the adapter never reports a footer insert or
            // removal that didn't happen.
            if (field == value) return
            field = value
            // The footer row sits at collection.size: it leaves when hidden and comes back when shown.
            if (value) notifyItemRemoved(collection.size) else notifyItemInserted(collection.size)
        }
    var listener: Listener? = null
    /**
     * Expansion keys are positions in the old list, so they are discarded on every assignment; the
     * setter itself does not notify the adapter.
     */
    var collection: List<Any> = emptyList()
        set(value) {
            field = value
            expandedItems = mutableMapOf()
        }

    /**
     * Shared with every PreviousChallengeViewHolder and keyed by adapter position; a missing key
     * means collapsed.
     */
    private var expandedItems: MutableMap<Int, Boolean> = mutableMapOf()

    /**
     * viewType comes from getItemViewType; an unknown value throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val view: View
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            LOGO -> {
                view = inflater.inflate(R.layout.item_previouschallenges_logo, parent, false)
                HeaderLogoViewHolder(view)
            }
            SECTION -> {
                view = inflater.inflate(R.layout.item_previouschallenges_header, parent, false)
                SectionViewHolder(view)
            }
            PREVIOUS -> {
                view = inflater.inflate(R.layout.item_previouschallenges, parent, false)
                PreviousChallengeViewHolder(view)
            }
            FOOTER -> {
                view = inflater.inflate(R.layout.item_previouschallenges_loadmore, parent, false)
                FooterViewHolder(view)
            }
            DRAWABLE -> {
                view = inflater.inflate(R.layout.item_previouschallenges_logo, parent, false)
                HeaderLogoViewHolder(view)
            }

            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * For example, five items with the footer shown give six rows, with the footer at position 5;
     * with hideFooter set the count is five.
     */
    override fun getItemCount() = collection.size + if (!hideFooter) {
        1
    } else {
        0
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Resets the recycled holder before binding, so state from a different row type or
        // position never shows through.
        holder.clear()

        when (getItemViewType(position)) {
            LOGO -> (holder as HeaderLogoViewHolder).bind(
                collection[position] as String,
            )
            SECTION -> (holder as SectionViewHolder).bind(
                collection[position] as SectionItem,
            )
            PREVIOUS -> (holder as PreviousChallengeViewHolder).bind(
                collection[position] as Challenge,
                profile!!,
                expandedItems
            )
            FOOTER -> (holder as FooterViewHolder).bind(
                listener
            )
            DRAWABLE -> (holder as HeaderLogoViewHolder).bind(
                collection[position] as Int
            )
        }
    }

    /**
     * position == collection.size can only be reached while the footer is counted. With three
     * items, positions 0 to 2 map by the item's class and position 3 is the footer; any other item
     * class throws.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == collection.size) {
            return FOOTER
        }

        val item = collection[position]
        return when (item) {
            is String -> LOGO
            is SectionItem -> SECTION
            is Challenge -> PREVIOUS
            is Int -> DRAWABLE
            else -> throw IllegalArgumentException("collection[$position] has an invalid type: ${collection[position]} ")
        }
    }
}
