/*
 * Shows a collapsible challenge card: it reads the challenge list, takes the profile from an
 * activity-shared view model, and builds the rankings. On start, ReadChallenges delivers results
 * to readPreviousChallengesCallback, which stores the entry flagged current in challenge and up to
 * two other challenges in previousChallenges. The profile observer stores profile. Whichever
 * source arrives last, once all three values are held, calls presentData, which builds the
 * rankings in the background, shows them on the main thread and hands the same data to the
 * subclass's loadData. Clicks on rankings and the user picture are forwarded to the host activity
 * through Listener.
 */
package com.zenrania.changers.view.challenge.widget

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.viewmodel.ProfileViewModel
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.ChallengeType
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.changers.presentation.ExpandableFragment
import com.zenrania.changers.view.challenge.ChallengeResultsActivity
import com.zenrania.changers.view.challenge.ChallengeSettingsActivity
import com.zenrania.changers.view.challenge.RankingType
import com.zenrania.changers.view.customviews.StyleableCheckButton
import com.zenrania.changers.view.customviews.StyleableFrameLayout
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * Subclasses supply TAG, challengesToLoad and loadData, and may replace layoutRes, presentData,
 * expandClicked, addFooterTo and the ordering of previous challenges.
 */
@AndroidEntryPoint
abstract class BaseChallengeFragment : ExpandableFragment() {

    /**
     * ME and COMPANY are the values of currentPage, set by the "me" and "company" radio buttons.
     */
    protected companion object {
        const val ME = 0
        const val COMPANY = 1
    }

    /**
     * Set only by the ProfileViewModel observer, so it stays null until the first emission, and
     * presentation waits for it.
     */
    var profile: Profile? = null
        protected set
    /**
     * The entry flagged current in the latest read result, or null when none is flagged, which
     * blocks all presentation.
     */
    var challenge: Challenge? = null
        protected set

    /**
     * Null until the first read callback arrives, which also blocks presentation; afterwards it
     * holds at most two non-current challenges in comparator order.
     */
    private var previousChallenges: List<Challenge>? = null

    /**
     * Null when the host activity does not implement Listener; ranking and picture clicks then do
     * nothing.
     */
    protected var listener: Listener? = null

    /**
     * The ranking work runs on IO in a coroutine not tied to the fragment's lifecycle, so
     * presentDataCoroutine checks for a view before touching the UI; loadData runs at once on the
     * calling thread and may finish before or after the rankings appear.
     */
    protected open fun presentData(profile: Profile, challenge: Challenge, previous: List<Challenge>) {
        GlobalScope.launch(Dispatchers.IO) {
            presentDataCoroutine(
                coroutineCallContext = this@BaseChallengeFragment,
                profile = profile,
                challenge = challenge,
            )
        }

        loadData(
            profile = profile,
            challenge = challenge,
            previous = previous,
        )
    }

    /**
     * When both arguments are non-null, the user's own row always comes first, with zeros for
     * missing fields. Then each team type that has a team containing the user adds one row. For
     * example, with two team types where only the second has a team with users.me set, the result
     * is the user row followed by that team's row, whose rankId is the second type's id.
     */
    internal fun rankingStatsFrom(profile: Profile?, challenge: Challenge?): List<RankingData> {
        if ((profile == null) || (challenge == null)) {
            return emptyList()
        }
        return buildList {
            val me = challenge.leaderboards?.users?.me
            add(
                RankingData(
                    meUsername = profile.user.firstname.orEmpty(),
                    position = me?.position ?: 0,
                    meters = me?.meters ?: Distance(0.0),
                    co2Balance = me?.co2Balance ?: Weight(0.0),
                    total = me?.total ?: 0,
                    rankId = 0L,
                    type = RankingType.USER_IN_ORGANISATION,
                    challengeType = ChallengeType.fromCode(challenge.type),
                    recoins = me?.recoinsEarned?.toFloat() ?: 0F,
                    steps = me?.steps ?: 0,
                ),
            )
            // mapNotNull drops team types where no team contains the user; null teamTypes adds
            // nothing.
            addAll(
                challenge.leaderboards?.teamTypes?.mapNotNull { statistics ->
                    statistics.teams?.firstOrNull { it.users?.me != null }?.let {
                        RankingData(
                            meUsername = it.name.orEmpty(),
                            position = it.position ?: 0,
                            meters = it.meters ?: Distance.fromMeters(0.0),
                            co2Balance = it.co2Balance ?: Weight.fromGrams(0.0),
                            total = it.total ?: 0,
                            rankId = statistics.id ?: 0L,
                            type = RankingType.TEAM_IN_TEAM_TYPE,
                            challengeType = ChallengeType.fromCode(challenge.type),
                            recoins = it.recoinsEarned?.toFloat() ?: 0F,
                            steps = it.steps ?: 0,
                        )
                    }
                } ?: emptyList(),
            )
        }
    }

    /**
     * Needs the view; presentDataCoroutine calls it on the main thread only after confirming the
     * view exists.
     */
    internal fun loadProfile(img: String, name: String) {
        requireView().findViewById<RankingsOverview>(R.id.view_challenge_rankings).setUserPicture(img)
        requireView().findViewById<RankingsOverview>(R.id.view_challenge_rankings).setCurrentUsername(name)
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as? Listener
    }

    /**
     * Inflates layoutRes rather than a fixed layout, with attachToRoot false because the fragment
     * manager attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = LayoutInflater.from(this.context).inflate(layoutRes, container, false)


    /**
     * The title, translations and listeners need the inflated view. collapse(false) also notifies
     * expandListener. Observing comes last, so the first profile emission finds the radio buttons
     * ready to set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle(view)
        loadTranslations()
        setupListeners()
        // Starts collapsed without animation, and collapsed is set to match.
        collapse(false)
        collapsed = true
        observeViewModels()
    }

    private val profileViewModel: ProfileViewModel by activityViewModels()
    private fun observeViewModels() {
        // Bound to viewLifecycleOwner, so it delivers the current profile whenever a view is
        // created and stops when the view is destroyed. Each emission sets the radio buttons up
        // again.
        profileViewModel.profile.observe(viewLifecycleOwner) {
            profile = it
            setupRadioButtons()
            Logger.logIfDebug(
                BaseChallengeFragment::class.simpleName,
                """
                        PROFILE CALLBACK:
                        profile? $profile
                        previous? $previousChallenges
                        current? $challenge 
                """.trimIndent(),
            )
            // Presents here only if the read callback has already supplied challenge and
            // previousChallenges; otherwise that callback presents once it arrives.
            val current = challenge
            if (current != null) {
                previousChallenges?.let { previous ->
                    profile?.let { profile ->
                        presentData(profile, current, previous)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // getAndSet returns the old value, so only the first call that finds the flag false starts
        // a read; every later onStart returns here while the flag stays true.
        if (isRefreshing.getAndSet(true)) {
            return
        }
        // Captured before the read starts, because the read's callback replaces challenge.
        val current = challenge

        // Reads the first page, up to challengesToLoad entries, with preLoad on. Cached, fresh and
        // cannot-refresh results all reach readPreviousChallengesCallback.
        ReadChallenges(
            callback = readPreviousChallengesCallback,
            executor = CoroutineScope(Dispatchers.IO),
            mainThread = lifecycleScope,
            repository = challengeRepository,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            preLoad = true,
            fromPage = 1,
            limit = challengesToLoad,
        ).perform()

        Logger.logIfDebug(BaseChallengeFragment::class.simpleName, "profile: $profile")
        Logger.logIfDebug(BaseChallengeFragment::class.simpleName, "current: $current")
        // Presents here only when profile, challenge and previousChallenges were all held when
        // this line ran.
        if (current != null) {
            val profile = profile
            if (profile != null) {
                previousChallenges?.let {
                    presentData(
                        profile = profile,
                        challenge = current,
                        previous = it,
                    )
                }
            }
        }
    }

    /**
     * Animates from -99 to 99 and only logs each value; the animation starts once the fragment is
     * resumed.
     */
    protected fun testProgressBar() {
        context?.let {
            ResourceResolver.savingsColor
            ResourceResolver.emissionsColor
            val animator = ValueAnimator.ofFloat(
                -99F,
                99F
            ).apply {
                addUpdateListener(testProgressBarListener())
            }
            lifecycleScope.launchWhenResumed {
                testProgressBarAnimation(animator)
            }
        }
    }

    /**
     * Rotates the expand button back to 0 and hides the expanded section; it does nothing without
     * a context. It leaves collapsed unchanged, so callers such as expandClicked and onViewCreated
     * set that flag.
     */
    override fun collapse(animate: Boolean) {
        context?.let {
            requireView().findViewById<StyleableImageButton>(R.id.view_challenge_expand).animate().rotation(0F)
            requireView().findViewById<ConstraintLayout>(R.id.view_challenge_expanded_layout).visibility = View.GONE
            if (animate) {
                animateTransition()
            }
            expandListener.onCollapse(this)
        }
    }

    /**
     * Mirrors collapse: turns the button 180 degrees and shows the expanded section, without
     * touching collapsed.
     */
    override fun expand(animate: Boolean) {
        context?.let {
            requireView().findViewById<StyleableImageButton>(R.id.view_challenge_expand).animate().rotation(180F)
            requireView().findViewById<ConstraintLayout>(R.id.view_challenge_expanded_layout).visibility = View.VISIBLE
            if (animate) {
                animateTransition()
            }
            expandListener.onExpand(this)
        }
    }

    fun showProgressBar() {
        if (context != null) {
            requireView().findViewById<View>(R.id.view_challenge_progress_bar_layout).visibility = View.VISIBLE
        }
    }

    fun hideProgressBar() {
        if (context != null) {
            requireView().findViewById<View>(R.id.view_challenge_progress_bar_layout).visibility = View.GONE
        }
    }

    private fun openSettings() {
        context?.let {
            it.startActivity(ChallengeSettingsActivity.newIntent(context = it, startWithTeamsFragment = true))
        }
    }

    /**
     * Clicks on the expand button while animating is true are dropped, not queued. The icon opens
     * the settings screen on its teams fragment.
     */
    protected fun setupTitle(rootView: View) {
        Applanga.setText(rootView.findViewById<AppCompatTextView>(R.id.view_challenge_header_rank), getTranslation().tr(R.string.rank))
        Applanga.setText(rootView.findViewById<AppCompatTextView>(R.id.view_challenge_header_team), getTranslation().tr(R.string.team))
        requireView().findViewById<StyleableImageButton>(R.id.view_challenge_expand)?.setOnClickListener {
            if (!animating) {
                expandClicked()
            }
        }
        requireView().findViewById<StyleableImageButton>(R.id.view_challenge_icon)?.setOnClickListener {
            openSettings()
        }
    }

    /**
     * Skipped while the fragment is not added. Each button unchecks the other, stores its page,
     * swaps which results layout is visible and then re-presents, so loadData can react to
     * currentPage.
     */
    private fun setupRadioButtons() {
        if (isAdded.not()) {
            return
        }
        val me = requireView().findViewById<StyleableCheckButton>(R.id.view_challenge_radio_me)
        Applanga.setText(me, getTranslation().tr(R.string.me))
        me.setOnClickListener {
            requireView().findViewById<StyleableCheckButton>(R.id.view_challenge_radio_company).isChecked = false
            currentPage = ME
            requireView().findViewById<LinearLayout>(R.id.view_challenge_myResults).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.view_challenge_companyResults).visibility = View.GONE
            reloadData()
        }
        val company = requireView().findViewById<StyleableCheckButton>(R.id.view_challenge_radio_company)
        Applanga.setText(company, getTranslation().tr(R.string.company))
        company.setOnClickListener {
            requireView().findViewById<StyleableCheckButton>(R.id.view_challenge_radio_me).isChecked = false
            currentPage = COMPANY
            requireView().findViewById<LinearLayout>(R.id.view_challenge_myResults).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.view_challenge_companyResults).visibility = View.VISIBLE
            reloadData()
        }
    }

    /**
     * Does nothing unless profile, challenge and previousChallenges are all present.
     */
    protected fun reloadData() {
        profile?.let { profile ->
            val current = challenge ?: return@let
            previousChallenges?.let { previous ->
                presentData(
                    profile = profile,
                    challenge = current,
                    previous = previous,
                )
            }
        }
    }

    /**
     * collapsed flips after expand or collapse runs, so the choice between them is made on the old
     * state.
     */
    protected open fun expandClicked() {
        if (collapsed) {
            expand(true)
        } else {
            collapse(true)
        }
        collapsed = !collapsed
    }

    /**
     * The footer is inflated without a parent; removeSelf detaches it from any parent before
     * addView. With showIcon false, the link's compound drawables are cleared.
     */
    open fun addFooterTo(layout: LinearLayout, showIcon: Boolean = true) {
        context?.let {
            val footer = LayoutInflater.from(it).inflate(R.layout.home_challenge_footer_view, null)
            footer.findViewById<AppCompatTextView>(R.id.view_challengeResultsFooter_link).also {
                Applanga.setText(it, Utils.fromHtml(getTranslation().tr(R.string.see_all_challenge_results)))
                if (showIcon.not()) {
                    it.setCompoundDrawables(null, null, null, null)
                }
            }
            footer.setOnClickListener {
                activity?.let { activity ->
                    activity.startActivity(ChallengeResultsActivity.newIntent(activity))
                }
            }
            footer.removeSelf()
            layout.addView(footer)
        }
    }

    /**
     * The challenge type is set before the rankings are passed in.
     */
    protected fun setupRankingView(rankings: List<RankingData>, challengeType: ChallengeType) {
        requireView().findViewById<RankingsOverview>(R.id.view_challenge_rankings).setChallengeType(challengeType)
        requireView().findViewById<RankingsOverview>(R.id.view_challenge_rankings).setRankings(rankings)
    }

    /**
     * Returns the card frame inside the inflated view.
     */
    protected override fun rootView(): View {
        return requireView().findViewById<StyleableFrameLayout>(R.id.view_challenge_card)
    }

    /**
     * Skips translation when the layout has no savings label.
     */
    protected fun loadTranslations() {
        val savings = requireView().findViewById<StyleableTextView>(R.id.viewChallenge_co2SavingsLabel)
        if (savings != null) {
            Applanga.setText(savings, getTranslation().tr(R.string.overview_savings_label))
        }
    }

    protected fun presentTitle(title: String) {
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.view_challenge_title), title)
    }


    private fun setupListeners() {
        requireView().findViewById<RankingsOverview>(R.id.view_challenge_rankings).setUserPictureClickListener {
            openProfile()
        }
        requireView().findViewById<RankingsOverview>(R.id.view_challenge_rankings).setRankingClickListener {
            onRankingClicked(it)
        }
    }

    /**
     * The user row calls onUserInOrganisationClicked. A team row passes its rankId, which is the
     * team type id or 0 when missing. Other ranking types are ignored.
     */
    private fun onRankingClicked(item: RankingData) {
        context?.let {
            when (item.type) {
                RankingType.USER_IN_ORGANISATION -> {
                    listener?.onUserInOrganisationClicked()
                }
                RankingType.TEAM_IN_TEAM_TYPE -> {
                    listener?.teamInTeamTypeClicked(item.rankId)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Builds the rankings on the calling thread, then shows them with the challenge's name and the
     * user's picture and name on the main thread, as long as the fragment still has its view.
     */
    private suspend fun presentDataCoroutine(coroutineCallContext: BaseChallengeFragment, profile: Profile, challenge: Challenge) {
        // Built on the dispatcher of the calling coroutine, which is IO when started from
        // presentData.
        val rankings = rankingStatsFrom(profile, challenge)
        withContext(Dispatchers.Main) {
            // The view may have been destroyed while the rankings were being built; the UI is then
            // left alone and hasData keeps its value.
            if (coroutineCallContext.view == null) return@withContext
            presentTitle(challenge.name.orEmpty())
            loadProfile(profile.user.image.orEmpty(), profile.user.firstname.orEmpty())
            // If fromCode gives null for an unknown type code, the ranking view is not updated.
            ChallengeType.fromCode(challenge.type)?.let { setupRankingView(rankings, it) }
            // Set even when the ranking view was skipped for an unknown type.
            hasData = true
        }
    }

    private fun testProgressBarListener() = ValueAnimator.AnimatorUpdateListener {
        Logger.logIfDebug(TAG, "test progress ${it.animatedValue}")
    }

    private fun testProgressBarAnimation(animator: ValueAnimator) = animator.start()

    /**
     * Newest start date first; challenges without a start date go last.
     */
    protected open fun previousChallengesComparator(): Comparator<Challenge> =
        compareBy(nullsLast(reverseOrder())) { it.startDate }

    /**
     * Does nothing before the profile arrives.
     */
    private fun openProfile() {
        val profile = profile ?: return
        listener?.onOpenUserProfile(profile)
    }

    protected abstract fun loadData(
        profile: Profile,
        challenge: Challenge,
        previous: List<Challenge>,
    )


    protected open val layoutRes: Int = R.layout.home_challenge_fragment

    protected abstract val TAG: String

    protected abstract val challengesToLoad: Int

    /**
     * Guards onStart so that only one read is started while the flag is true.
     */
    protected val isRefreshing = AtomicBoolean(false)

    protected var currentPage = ME

    /**
     * Becomes true after the first presentation that found a view.
     */
    protected var hasData = false

    /**
     * Starts true, which matches the collapse(false) call in onViewCreated.
     */
    var collapsed = true
        protected set

    /**
     * Cached, cannot-refresh and success results all replace the stored challenges; onError keeps
     * whatever was held before.
     */
    private val readPreviousChallengesCallback = object : ReadEntity.Callback<List<Challenge>> {
        override fun onCachedResultReady(cachedVersion: List<Challenge>) {
            super.onCachedResultReady(cachedVersion)
            usePreviousChallenges(newPreviousChallenges = cachedVersion)
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<Challenge>) {
            usePreviousChallenges(newPreviousChallenges = cachedVersion)
        }

        override fun onSuccess(entity: List<Challenge>) {
            usePreviousChallenges(newPreviousChallenges = entity)
        }

        override fun onError(throwable: Throwable) {
            return
        }

        private fun usePreviousChallenges(newPreviousChallenges: List<Challenge>) {
            Logger.logIfDebug(this@BaseChallengeFragment::class.simpleName, "GOT PREVIOUS $newPreviousChallenges")
            // A null current flag counts as not current, so such an entry ends up among the
            // previous challenges.
            challenge = newPreviousChallenges.firstOrNull { it.current == true }
            // Example: given A (current), B (start 2), C (no start) and D (start 5), the default
            // comparator orders D, B, C, and only D and B are kept. An empty list stays empty.
            val previous = newPreviousChallenges.filterNot {
                it.current == true
            }.sortedWith(
                previousChallengesComparator(),
            ).let {
                val size = it.size
                if (it.isEmpty()) {
                    emptyList()
                } else {
                    it.subList(
                        0,
                        min(2, size),
                    )
                }
            }
            previousChallenges = previous
            Logger.logIfDebug(this@BaseChallengeFragment::class.simpleName, "FIRST TWO PREVIOUS $previous")

            Logger.logIfDebug(
                this@BaseChallengeFragment::class.simpleName,
                """
                        PREVIOUS CHALLENGES CALLBACK:
                        profile? $profile
                        previous? $previous
                        current? $challenge 
                    """.trimIndent(),
            )
            // Presents only if the profile has already arrived; otherwise the profile observer
            // presents later.
            challenge?.let { current ->
                profile?.let { profile ->
                    presentData(
                        profile = profile,
                        challenge = current,
                        previous = previous,
                    )
                }
            }
        }
    }

    /**
     * Implemented by the host activity; the link is made in onAttach through a safe cast.
     */
    interface Listener {
        fun onUserInOrganisationClicked()
        fun teamInTeamTypeClicked(teamTypeId: Long)
        fun onOpenUserProfile(profile: Profile)
    }
}
