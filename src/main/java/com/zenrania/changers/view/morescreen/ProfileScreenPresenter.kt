/*
 * Presents the profile and privacy settings screen: each onUiShown reads the profile through
 * ReadProfile, and the two toggle methods send visibility changes through ToggleVisibility and
 * ToggleProfileVisibility. All three use cases run on an IO scope, report back on a Main scope,
 * and share one ProfileCallback, which binds the resulting Profile into the weakly held View or
 * shows an error. An AtomicBoolean lets only one read run at a time, and build flags decide which
 * community and leaderboard rows are shown.
 */
package com.zenrania.changers.view.morescreen

import com.zenrania.changers.BuildConfig
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.statistics.UserStatisticsRepository
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.settings.ToggleProfileVisibility
import com.zenrania.changers.domain.usecase.settings.ToggleVisibility
import com.zenrania.changers.presentation.BasePresenter
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.service.translation.ITranslationService

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ProfileScreenPresenter(
  view: View,
  translation: ITranslationService
) : BasePresenter<ProfileScreenPresenter.View>(WeakReference(view), translation) {

  interface View : BasePresenter.BaseView {
    fun bindProfile(profile: Profile)
    fun bindVisibility(visible: Boolean)
    fun hideLoadingVisibility()
    fun showCannotRefreshProfile(e: Throwable)
    fun showErrorReadingProfile(e: Throwable)
    fun showLoadingVisibility()

    fun showLoadingProfile()
    fun hideLoadingProfile()

    fun showProfileVisibility()
    fun hideProfileVisibility()

    fun bindPublicProfileVisibility(publicProfileVisible: Boolean)

    fun showAboutMe()
    fun hideAboutMe()
    fun showPreviewProfile()
    fun hidePreviewProfile()
    fun showShowMyStats()
    fun hideShowMyStats()
    fun showShowMeInLeaderboard()
    fun hideShowMeInLeaderboard()
    fun hideOrganizationDetails()
    fun showPrivacyHeader()
    fun hidePrivacyHeader()
  }

  /**
   * Both repositories are created once per presenter and handed to every use case it starts.
   */
  private val profileRepository: ProfileRepository = RepositoryFactory.createProfileRepository()
  private val userStatisticsRepository =
    UserStatisticsRepository(AuthStorageService, App.room, WebClient.forActivity)

  private inner class ProfileCallback : ToggleVisibility.Callback, ToggleProfileVisibility.Callback, ReadEntity.Callback<Profile> {
    override fun onSuccess(entity: Profile) {
      bindProfile(entity)
    }

    // A null visibility flag counts as false: with user.visible = null the leaderboard switch is
    // bound off and the public-profile row is hidden; with visible = true the row is shown and
    // bound from publicProfileVisible. Each step reads viewReference again, so a view that has
    // been collected just skips the call.
    private fun bindProfile(entity: Profile) {
      viewReference.get()?.bindProfile(entity)
      viewReference.get()?.bindVisibility(entity.user.visible ?: false)
      if (entity.user.visible ?: false) {
        viewReference.get()?.showProfileVisibility()
        viewReference.get()?.bindPublicProfileVisibility(entity.user.publicProfileVisible ?: false)
        viewReference.get()?.hideLoadingProfile()
      } else {
        viewReference.get()?.hideLoadingProfile()
        viewReference.get()?.hideProfileVisibility()
      }

      if (!BuildUtils.kudosEnabled(entity)) {
        viewReference.get()?.hideOrganizationDetails()
      }

      viewReference.get()?.hideLoadingVisibility()

      updateVisibilityOfCommunityViews()
      updateVisibilityOfChallengeViews()

      // Cleared last so that loadData can run again; toggle results pass through here too, so they
      // also clear it.
      isRefreshing.set(false)
    }

    // A failed refresh still binds the cached Profile, so the screen shows older data instead of
    // an error.
    override fun onCannotRefresh(e: Throwable, cachedVersion: Profile) {
      bindProfile(cachedVersion)
    }

    // Both spinners are hidden because the same callback serves the read and either toggle.
    override fun onError(throwable: Throwable) {
      viewReference.get()?.hideLoadingVisibility()
      viewReference.get()?.hideLoadingProfile()
      viewReference.get()?.showErrorReadingProfile(throwable)

      isRefreshing.set(false)
    }

  }

  private val callback = ProfileCallback()
  private val isRefreshing = AtomicBoolean(false)

  /**
   * Applies the community build flag before any profile arrives; bindProfile applies it again
   * along with the organisations flag.
   */
  override fun onUiCreated() {
    super.onUiCreated()

    updateVisibilityOfCommunityViews()
  }

  private fun updateVisibilityOfCommunityViews() {
    if (!BuildConfig.SUPPORTS_COMMUNITY) {
      viewReference.get()?.hideAboutMe()
      viewReference.get()?.hidePreviewProfile()
      viewReference.get()?.hideShowMyStats()
      viewReference.get()?.hidePrivacyHeader()
    } else {
      viewReference.get()?.showAboutMe()
      viewReference.get()?.showPreviewProfile()
      viewReference.get()?.showShowMyStats()
      viewReference.get()?.showPrivacyHeader()
    }
  }

  private fun updateVisibilityOfChallengeViews() {
    if (!BuildConfig.SUPPORTS_ORGANISATIONS) {
      viewReference.get()?.hideShowMeInLeaderboard()
    } else {
      viewReference.get()?.showShowMeInLeaderboard()
    }
  }

  /**
   * The spinner shown here is hidden by the shared callback once the use case reports success or
   * error.
   */
  fun onToggleLeaderboardVisibility(visible: Boolean) {
    viewReference.get()?.showLoadingVisibility()
    ToggleVisibility(callback, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main), profileRepository, userStatisticsRepository, visible).perform()
  }

  fun onToggleProfileVisibility(visible: Boolean) {
    viewReference.get()?.showLoadingProfile()
    ToggleProfileVisibility(callback, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main), profileRepository, userStatisticsRepository, visible).perform()
  }

  override fun onUiShown() {
    super.onUiShown()

    loadData()
  }

  private fun loadData() {
    // getAndSet returns the old value: the first call sees false, sets true and starts the read; a
    // second onUiShown before the callback finishes sees true and returns at once.
    if (isRefreshing.getAndSet(true)) return // Don't refresh twice at once

    viewReference.get()?.showLoadingVisibility()
    viewReference.get()?.showLoadingProfile()

    ReadProfile(callback, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main), profileRepository, LastSynced, LastFailure).perform()
  }
}
