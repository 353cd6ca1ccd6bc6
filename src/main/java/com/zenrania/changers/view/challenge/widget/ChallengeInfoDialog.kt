/*
 * Shows a bottom sheet about the user's current challenge: its date range and which activities
 * count toward the ranking. onCreate builds the repository and starts a ReadChallenges operation.
 * That operation's callback picks the challenge flagged current, stores it in challenge and calls
 * bindData, and onStart calls bindData again with the stored value. bindData fills the duration
 * and activities texts from the challenge type and sources. onViewCreated sets the description
 * text once, and bindData only toggles its visibility.
 */
package com.zenrania.changers.view.challenge.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.repository.statistics.ChallengeRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.ChallengePhase
import com.zenrania.changers.domain.model.statistics.ChallengeType
import com.zenrania.changers.domain.model.statistics.CustomActivityCategory
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class ChallengeInfoDialog : BaseBottomSheetDialogFragment() {
    private lateinit var repo: ChallengeRepository
    /**
     * Cached current challenge, null until the read callback finds one. bindData reads stateId and
     * the organisation's categories from this field rather than from its argument.
     */
    private var challenge: Challenge? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_challengeinfo, container, false)
    }


    /**
     * Picks the first entry whose current is exactly true, so a null current counts as not
     * current. An empty list or no match leaves challenge null and nothing bound.
     */
    private val readCurrentChallengeCallback = ReadEntityCallback<List<Challenge>> { result ->
        result.find { it.current == true }?.let {
            // Assigned before bindData because bindData reads stateId and the custom categories
            // from this field, not from item.
            challenge = it
            bindData(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository must exist before loadData, which hands it to ReadChallenges.
        repo = RepositoryFactory.createChallengeRepository()
        loadData()
    }

    private fun loadData() {
        // Requests page 1 with a limit of 1 without forcing a refresh. The executor is an IO
        // scope, and the main-thread scope is lifecycleScope, which is cancelled with this
        // fragment's lifecycle.
        val operation = ReadChallenges(
            callback = readCurrentChallengeCallback,
            executor = CoroutineScope(Dispatchers.IO),
            mainThread = lifecycleScope,
            repository = repo,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = false,
            fromPage = 1,
            limit = 1)
        operation.perform()
    }

    override fun onStart() {
        super.onStart()
        // Re-applies a challenge that was loaded earlier, so a restarted dialog shows it again
        // without another read.
        challenge?.let { bindData(it) }
    }

    private fun bindData(item: Challenge) {
        // Skips binding when the fragment is detached or its activity is finishing, since the
        // steps below need the fragment's view.
        if (!isAdded || (activity?.isFinishing == true)) {
            return
        }

        // The duration line is set only when both dates are present; otherwise the view keeps its
        // layout text. Dates use the locale's medium date format.
        item.startDate?.let { startDate ->
            item.endDate?.let { endDate ->
                val durationTextId = if (challenge?.stateId == ChallengePhase.WARMUP.code) {
                    R.string.challenge_info_current_challenge_warmup
                } else {
                    R.string.challenge_info_current_challenge
                }
                val durationView = requireView().findViewById<StyleableTextView>(R.id.dialog_challengeinfo_currentDuration)
                val startDateStringTime = DateTime(startDate).toString(DateTimeFormat.mediumDate())
                val endDateStringTime = DateTime(endDate).toString(DateTimeFormat.mediumDate())
                Applanga.setText(durationView, Utils.fromHtml(translation.tr(durationTextId, startDateStringTime, endDateStringTime)))
            }
        }

        val challengeSources = item.challengeSources ?: listOf()
        val challengeSourcesVouchers = item.challengeSources ?: listOf()

        val activitiesView = requireView().findViewById<StyleableTextView>(R.id.dialog_challengeinfo_currentActivities)

        // The activities text depends on the type code, and any unlisted type gets the fixed
        // step-challenge text.
        val formattedItems = when (item.type) {
            ChallengeType.DISTANCE.code -> {
                // Example: sources [ACTIVITY_CYCLING] give cycling, and walking plus cycling give
                // the combined string. An empty list or any other mix falls to walking.
                val sportActivityTitleId = when {
                    challengeSources.contains(TransactionType.ACTIVITY_WALKING)
                            && challengeSources.contains(TransactionType.ACTIVITY_CYCLING) -> {
                        R.string.walking_and_cycling
                    }
                    challengeSources.contains(TransactionType.ACTIVITY_CYCLING) -> {
                        R.string.cycling
                    }
                    else -> {
                        R.string.walking
                    }
                }
                val activities = translation.tr(sportActivityTitleId)
                Utils.fromHtml(translation.tr(R.string.challenge_widget_what_matters_for_ranking, activities))
            }

            ChallengeType.COINS.code -> {
                val activitiesStringBuilder = StringBuilder()
                // Walks every TransactionType in declaration order, so items follow enum order,
                // not source order, and a type listed twice still yields one item. Types without
                // resources or with a blank translated title are left out.
                TransactionType.values().filter {
                    (challengeSources.contains(it) ||
                            challengeSourcesVouchers.contains(it))
                }.forEach {
                    val resources = ResourceResolver.resourcesFor(it)
                    if (resources != null) {
                        val title = translation.tr(resources.nameOfTrack)
                        if (title.isNotBlank()) {
                            // HTML list items are rendered by Utils.fromHtml; &nbsp; spaces the
                            // bullet from the text.
                            activitiesStringBuilder.append("<li> &nbsp; ").append(title).append("</li>")
                        }
                    }
                }
                // Custom activities expand into one item per organisation category with a
                // non-blank name.
                if (challengeSourcesVouchers.contains(TransactionType.CUSTOM_ACTIVITY)) {
                    val customEntries: List<CustomActivityCategory> = challenge?.organisation?.customActivityCategories ?: listOf()
                    customEntries.forEach {
                        val title = it.category?.name
                        if (title != null && title.isNotBlank()) {
                            activitiesStringBuilder.append("<li> &nbsp; ").append(title).append("</li>")
                        }
                    }
                }
                if (challengeSourcesVouchers.contains(TransactionType.USER_REFERRAL)) {
                    val title = translation.tr(R.string.challenge_info_user_referral)
                    activitiesStringBuilder.append("<li> &nbsp; ").append(title).append("</li>")
                }
                // trimMargin strips the leading bars and leaves the items wrapped in ul tags. With
                // no items the list is empty but the tags remain.
                val textString = """<ul>
                        |  $activitiesStringBuilder
                        |</ul>""".trimMargin()
                // The coin string takes the plural coin name and the HTML list as arguments.
                Utils.fromHtml(
                    translation.tr(R.string.challenge_widget_what_matters_for_ranking_coins, translation.tr(R.string.coin_name_plural_no_quantity), textString)
                )
            }

            ChallengeType.CO2.code -> {
                val activitiesStringBuilder = StringBuilder()
                TransactionType.values().filter {
                    (challengeSources.contains(it) ||
                            challengeSourcesVouchers.contains(it))
                }.forEach {
                    val resources = ResourceResolver.resourcesFor(it)
                    if (resources != null) {
                        val title = translation.tr(resources.nameOfTrack)
                        if (title.isNotBlank()) {
                            activitiesStringBuilder.append("<li> &nbsp; ").append(title).append("</li>")
                        }
                    }
                }
                // CO2 adds fixed items for trees and for purchases. Voucher and lottery purchases
                // share one item, which is appended once even when both are present.
                if (challengeSourcesVouchers.contains(TransactionType.TREE_PLANTED)) {
                    val title = translation.tr(R.string.challenge_info_co2_trees)
                    activitiesStringBuilder.append("<li> &nbsp; ").append(title).append("</li>")
                }
                if (challengeSourcesVouchers.contains(TransactionType.VOUCHER_PURCHASED) ||
                    challengeSourcesVouchers.contains(TransactionType.LOTTERY_PURCHASED)) {
                    val title = translation.tr(R.string.challenge_info_co2_vouchers)
                    activitiesStringBuilder.append("<li> &nbsp; ").append(title).append("</li>")
                }
                if (challengeSourcesVouchers.contains(TransactionType.CUSTOM_ACTIVITY)) {
                    val customEntries: List<CustomActivityCategory> = challenge?.organisation?.customActivityCategories ?: listOf()
                    customEntries.forEach {
                        val title = it.category?.name
                        if (title != null && title.isNotBlank()) {
                            activitiesStringBuilder.append("<li> &nbsp; ").append(title).append("</li>")
                        }
                    }
                }

                val textString = """<ul>
                        |  $activitiesStringBuilder
                        |</ul>""".trimMargin()
                Utils.fromHtml(
                    translation.tr(R.string.challenge_widget_what_matters_for_ranking_co2, textString)
                )
            }
            else -> {
                Utils.fromHtml(translation.tr(R.string.what_matters_for_step_challenge))
            }
        }

        Applanga.setText(activitiesView, formattedItems)

        val challengeDescriptionView = requireView().findViewById<StyleableTextView>(R.id.dialog_challengeinfo_description)
        // The description text is set in onViewCreated; here it is only shown for distance
        // challenges.
        challengeDescriptionView.visibility = if (item.type == ChallengeType.DISTANCE.code) View.VISIBLE else View.GONE

        // Asks for a new layout, since the texts set above may change height inside the sheet.
        view?.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set once per view creation; bindData only changes its visibility.
        val challengeDescriptionView = requireView().findViewById<StyleableTextView>(R.id.dialog_challengeinfo_description)
        Applanga.setText(challengeDescriptionView, translation.tr(R.string.challenge_widget_description))
    }
}
