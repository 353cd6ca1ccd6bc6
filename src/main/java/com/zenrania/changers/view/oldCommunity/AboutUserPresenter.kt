/*
 * Presenter for the screen that shows another user's profile: name, avatar, about text, teams,
 * this year's stats and trees. onUiShown starts four asynchronous reads: the user's statistics,
 * their charity, a profile, and their teams. Each success or cached-refresh callback stores its
 * result in a nullable field and calls bindData only once all four fields are set, so whichever
 * read finishes last draws the screen. Read errors call bindLocalData, which draws a private
 * layout from the Competitor passed in. An AtomicBoolean stops a second load from starting until
 * binding clears it.
 */
package com.zenrania.changers.view.oldCommunity

import android.net.Uri
import android.text.TextUtils
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.statistics.CharityRepository
import com.zenrania.changers.data.repository.statistics.UserStatisticsRepository
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.model.statistics.YearStatistics
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.ReadUserTeams
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.statistics.ReadAnotherUserStatistics
import com.zenrania.changers.domain.usecase.statistics.ReadUserCharity
import com.zenrania.changers.presentation.BasePresenter
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.LocalDate
import retrofit2.Call
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * When preview is non-null, visibility is decided by the Competitor's own flags, and the preview's
 * about text and background override the loaded ones; when it is null, the loaded statistics
 * decide.
 */
class AboutUserPresenter(
    view: View,
    translation: ITranslationService,
    val user: Competitor,
    private val preview: AboutUserFragment.Companion.Preview?
) : BasePresenter<AboutUserPresenter.View>(WeakReference(view), translation) {
    /**
     * Each presenter gets its own repositories from the factory; they are only handed to the read
     * use cases in loadRemoteData.
     */
    private val repository = RepositoryFactory.createUserStatisticsRepository()
    private val charityRepository = RepositoryFactory.createCharityRepository()
    private val teamsRepository = RepositoryFactory.createTeamRepository()
    private val profileRepository = RepositoryFactory.createProfileRepository()

    /**
     * Each of these four stays null until its read delivers a fresh or cached value. Every bind
     * path returns early while any of them is missing.
     */
    private var userStatistics: UserStatistics? = null
    private var userCharity: Charity? = null
    private var profile: Profile? = null
    private var userTeams: List<UserTeam>? = null

    /**
     * Stores the teams before checking the other fields, so later callbacks see them even if this
     * one could not bind yet.
     */
    private val readTeamsCallback = object : ReadEntity.Callback<List<UserTeam>> {
        override fun onSuccess(entity: List<UserTeam>) {
            userTeams = entity

            bindData(entity)
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<UserTeam>) {
            Logger.e(AboutUserPresenter::class.simpleName, throwable)

            userTeams = cachedVersion

            bindData(cachedVersion)
        }

        // Only this helper's four-argument call resolves to the presenter's bindData; the
        // one-argument name is local to this callback object.
        private fun bindData(entity: List<UserTeam>) {
            val profile = profile ?: return
            val userStatistics = userStatistics ?: return
            val userCharity = userCharity ?: return

            bindData(userStatistics, userCharity, profile, entity)
        }

        // Unlike the other callbacks' errors, this one is not logged. It goes straight to the
        // local layout.
        override fun onError(throwable: Throwable) {
            bindLocalData()
        }
    }

    private val readProfileCallback = object : ReadEntity.Callback<Profile> {
        override fun onSuccess(entity: Profile) {
            profile = entity

            // The give-kudos action needs both the build-level check and the organisation setting.
            // A missing organisation or settings object fails the == true test and counts as
            // disabled.
            if (with(BuildUtils) { entity.kudosEnabled() }) {
                if (entity.user.organisationEntity?.settings?.kudosEnabled == true) {
                    viewReference.get()?.showGiveKudos()
                }
            }

            val userStatistics = userStatistics ?: return
            val userTeams = userTeams ?: return
            val userCharity = userCharity ?: return

            bindData(userStatistics, userCharity, entity, userTeams)
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
            Logger.e(throwable)
            profile = cachedVersion

            val userStatistics = userStatistics ?: return
            val userTeams = userTeams ?: return
            val userCharity = userCharity ?: return

            bindData(userStatistics, userCharity, cachedVersion, userTeams)
        }

        override fun onError(throwable: Throwable) {
            Logger.e(throwable)
            bindLocalData()
        }
    }

    /**
     * Typed as nullable because a user may have no charity; a null success is a valid result, not
     * an error.
     */
    private val charityCallback = object : ReadEntity.Callback<Charity?> {
        override fun onSuccess(entity: Charity?) {
            bindCharity(entity)
        }

        // A null charity is stored as one without a project, so the bind runs and hides the trees
        // section.
        private fun bindCharity(entity: Charity?) {
            val charity = entity ?: Charity()
            userCharity = charity

            val userStatistics = userStatistics ?: return
            val profile = profile ?: return
            val userTeams = userTeams ?: return

            bindData(userStatistics, charity, profile, userTeams)
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Charity?) {
            Logger.e(throwable)
            bindCharity(cachedVersion)
        }

        // A charity failure hides the trees section and falls back to the local layout, as the
        // other reads' failures do.
        override fun onError(throwable: Throwable) {
            Logger.e(throwable)
            viewReference.get()?.hideTreesSection()
            bindLocalData()
        }
    }

    private val aboutCallback = object : ReadEntity.Callback<UserStatistics> {
        override fun onSuccess(entity: UserStatistics) {
            userStatistics = entity

            val profile = profile ?: return
            val userTeams = userTeams ?: return
            val userCharity = userCharity ?: return

            bindData(entity, userCharity, profile, userTeams)
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: UserStatistics) {
            // Only a stale statistics refresh is logged at debug level; the other callbacks log
            // theirs with Logger.e.
            Logger.logIfDebug(AboutUserFragment::class.simpleName, throwable.toString())
            userStatistics = cachedVersion

            val profile = profile ?: return
            val userTeams = userTeams ?: return
            val userCharity = userCharity ?: return

            bindData(cachedVersion, userCharity, profile, userTeams)
        }

        override fun onError(throwable: Throwable) {
            Logger.e(throwable)
            bindLocalData()
        }
    }

    /**
     * Set by onUiShown when a load starts and cleared at the end of bindData and bindLocalData.
     */
    private val isRefreshing = AtomicBoolean(false)

    /**
     * Chooses one of three layouts. With a preview: leaderboard and about visible gives all
     * public, about visible alone gives stats-private, otherwise local. Without a preview, null
     * visible or about settings count as false, so visible == true with settings.about null gives
     * stats-private.
     */
    private fun bindData(userStatistics: UserStatistics, userCharity: Charity, profile: Profile, teams: List<UserTeam>) {
        if (preview != null) {
            if (user.leaderboardVisible && user.aboutVisible) {
                bindUserAllPublic(userStatistics, userCharity, teams)
            } else if (user.aboutVisible) {
                bindUserStatsPrivate(userStatistics, teams)
            } else {
                bindLocalData()
            }
        } else {
            if (userStatistics.visible == true && userStatistics.settings?.about == true) {
                bindUserAllPublic(userStatistics, userCharity, teams)
            } else if (userStatistics.visible == true) {
                bindUserStatsPrivate(userStatistics, teams)
            } else {
                bindLocalData()
            }
        }

        // The edit link appears only when the loaded profile's user id matches the shown
        // Competitor's id.
        if (profile.user.id == user.id) {
            viewReference.get()?.showEditProfileLink()
        } else {
            viewReference.get()?.hideEditProfileLink()
        }

        // Runs after the layout bind, so these preview values replace what the statistics
        // supplied. A null image throws at !!, and the catch sets the fallback avatar.
        preview?.let { previewWrapper ->
            viewReference.get()?.apply {
                user.firstname?.let { presentUserName(it) }

                try {
                    presentUserAvatar(Uri.parse(user.image!!))
                } catch (t: Throwable) {
                    setFallbackAvatar()
                }

                previewWrapper.backgroundImage?.let {
                    presentBackgroundImage(it.toString())
                }

                presentAboutText(previewWrapper.about)

                // isBlank also hides whitespace-only text, such as "  ", which presentAboutText
                // has just set.
                if (previewWrapper.about.isBlank()) {
                    hideAbout()
                }
            }
        }

        // Hides loading even after the local fallback path, because bindLocalData returns here.
        viewReference.get()?.hideLoading()

        isRefreshing.set(false)
    }

    /**
     * Hides every content section and shows the private-data notice. bindLocalData may then
     * overwrite the avatar and name.
     */
    private fun bindPrivateUser() {
        viewReference.get()?.apply {
            setFallbackAvatar()
            setFallbackName()
            hideBottomView()
            hideAbout()
            hideTeams()
            hideStats()
            showPrivateDataNotice()
            hideLoading()
        }
    }

    /**
     * Shows identity, about text and teams, but always hides stats and shows the private notice,
     * whatever the statistics contain.
     */
    private fun bindUserStatsPrivate(userStatistics: UserStatistics, teams: List<UserTeam>) {
        viewReference.get()?.apply {
            presentUserName(userStatistics.firstname ?: "")

            userStatistics.image?.let {
                presentUserAvatar(Uri.parse(it))
            }

            userStatistics.backgroundImage?.let {
                presentBackgroundImage(it)
            }

            if (TextUtils.isEmpty(userStatistics.about)) {
                hideAbout()
            } else {
                showAbout()
                presentAboutText(userStatistics.about ?: "")
            }

            hideTeams()

            if (teams.isEmpty()) {
                hideTeams()
            } else {
                showTeams()

                // A team whose team object is null falls back to its id. For example, "Runners"
                // plus a null team with id 42 gives "Runners • 42".
                val teamNames = teams.joinToString(" • ") { team -> team.team?.name ?: team.teamId.toString() }

                presentTeams(teamNames)
            }

            hideStats()

            showPrivateDataNotice()
        }
    }

    /**
     * Shows stats and hides the private notice first. The trees and this-year stats below depend
     * on the stored userTeams field, not the teams parameter.
     */
    private fun bindUserAllPublic(userStatistics: UserStatistics, userCharity: Charity, teams: List<UserTeam>) {
        Logger.logIfDebug(AboutUserFragment::class.simpleName, userStatistics.toString())

        viewReference.get()?.apply {
            hidePrivateDataNotice()
            showStats()

            if (TextUtils.isEmpty(userStatistics.about)) {
                hideAbout()
            } else {
                showAbout()
                presentAboutText(userStatistics.about ?: "")
            }
        }

        userStatistics.about?.let {
            viewReference.get()?.presentAboutText(it)
            Logger.logIfDebug(AboutUserFragment::class.simpleName, it)
        }

        viewReference.get()?.apply {
            userStatistics.backgroundImage?.let {
                presentBackgroundImage(it)
            }

            presentUserName(userStatistics.firstname ?: "")

            userStatistics.image?.let {
                presentUserAvatar(Uri.parse(it))
            }

            hideTeams()

            if (teams.isEmpty()) {
                hideTeams()
            } else {
                showTeams()

                val teamNames = teams.joinToString(" • ") { team -> team.team?.name ?: team.teamId.toString() }

                presentTeams(teamNames)
            }
        }

        userTeams?.let { teams ->
            val year = LocalDate.now().year.toString()
            val statistics = userStatistics.years?.let { years -> years.find { it.year == year } }
            if (statistics != null) {
                // The last argument is true only when the build flavor is exactly "psd".
                viewReference.get()?.presentStats(userStatistics, statistics, teams, BuildConfig.FLAVOR == "psd")
            } else {
                viewReference.get()?.hideStats()
            }

            // A null anywhere in the treePlanting chain gives 0 trees; toInt drops any fraction of
            // the count.
            val trees = userCharity.treePlanting?.project?.user?.trees?.toInt() ?: 0

            // isTree alone shows the section, so a tree charity with zero planted trees still
            // presents a count of 0.
            if (trees > 0 || userCharity.isTree) {
                viewReference.get()?.showTreesSection()

                viewReference.get()?.presentTrees(userStatistics.firstname ?: "", trees, App.context().treeDrawableFor(trees))
            } else {
                viewReference.get()?.hideTreesSection()
            }
        }
    }

    /**
     * Builds a CommunityMember from the shown Competitor's id, names and image. It is only
     * delivered if a view is present.
     */
    fun getUserForKudos() {
        CommunityMember(user.id, user.firstname, user.lastname, user.image)
                .let { view?.giveKudo(it) }
    }

    /**
     * All four reads start together, each with its own IO and Main scopes. They can complete in
     * any order, and each callback checks the others' fields.
     */
    private fun loadRemoteData() {
        ReadAnotherUserStatistics(user.id, aboutCallback, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
                repository, LastSynced, LastFailure)
                .perform()

        ReadUserCharity(user.id, charityCallback, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
                charityRepository, LastSynced, LastFailure).perform()

        ReadProfile(readProfileCallback, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
                profileRepository, LastSynced, LastFailure)
                .perform()

        ReadUserTeams(readTeamsCallback, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
                teamsRepository, LastSynced, LastFailure, true, user.id)
                .perform()
    }

    /**
     * Can run several times in one load, once per failing read and from bindData's fallback
     * branch. Each run redraws the private layout from scratch.
     */
    private fun bindLocalData() {
        viewReference.get()?.apply {
            bindPrivateUser()

            // Only a Competitor with visible == true gets a real avatar and name. A failed parse
            // of the image sets the fallback avatar, and a null first name sets the fallback name.
            if (user.visible == true) {
                try {
                    presentUserAvatar(Uri.parse(user.image))
                } catch (t: Throwable) {
                    setFallbackAvatar()
                }
                user.firstname?.let { presentUserName(it) } ?: setFallbackName()
            }
        }

        // Clears the flag even though other reads from the same load may still be pending.
        isRefreshing.set(false)
    }

    /**
     * A second onUiShown while a load is in flight returns early instead of starting four more
     * reads.
     */
    override fun onUiShown() {
        super.onUiShown()

        // getAndSet makes a second onUiShown return here while the flag is still set. The shown
        // code clears it at the end of bindData and of bindLocalData.
        if (isRefreshing.getAndSet(true)) {
            return
        }

        loadRemoteData()
    }

    /**
     * The presenter calls these only through viewReference.get()?, so a view that has been
     * released skips every call.
     */
    interface View : BasePresenter.BaseView {

        fun showGiveKudos()

        fun giveKudo(user: CommunityMember)

        fun hidePrivateDataNotice()

        fun showPrivateDataNotice()

        fun presentAboutText(about: String)

        fun showAbout()

        fun hideAbout()

        fun hideBottomView()

        fun setFallbackName()

        fun setFallbackAvatar()

        fun presentUserAvatar(uri: Uri)

        fun presentUserName(name: String)

        fun hideEditProfileLink()

        fun showEditProfileLink()

        fun hideTreesSection()

        fun showTreesSection()

        fun presentBackgroundImage(url: String)

        fun showTeams()

        fun hideTeams()

        fun presentTeams(teams: String)

        fun showStats()

        fun hideStats()

        fun presentTrees(username: String, treeCount: Int, picture: Int)

        fun presentStats(userStatistics: UserStatistics, thisYearStats: YearStatistics, userTeams: List<UserTeam>, isPsdVariant: Boolean)

        fun reportError(throwable: Throwable, call: Call<*>, retryFunction: () -> Unit)

        fun hideLoading()

        fun showLoading()
    }
}
