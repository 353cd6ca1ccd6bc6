/*
 * Backs a community posts list by paging posts from CommunityApi, with the saved-state flag
 * choosing whether the source loads only the user's own posts, and exposes the profile loaded by
 * ReadProfile. Like, delete and report actions call the API and then invalidate the most recently
 * created paging source, which makes the Pager build a fresh source and reload. Reports need the
 * profile id, so they suspend until the profile flow holds a non-null value. A successful report
 * also sends a one-shot signal for the view to observe.
 */
package com.zenrania.changers.view.community.posts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.zenrania.changers.data.paging.community.PostsPagingSource
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.community.CommunityApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.community.ContentReportBody
import com.zenrania.changers.domain.model.community.Post
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PostsViewModel @Inject constructor(
    private val communityApi: CommunityApi,
    handle: SavedStateHandle,
    profileRepository: ProfileRepository,
) : ViewModel() {

    companion object {
        const val IS_MY_POSTS_ARGUMENT = "is_my_posts"
        private const val POSTS_PAGE_SIZE = 10
    }

    private val _userProfileFlow = MutableStateFlow<Profile?>(null)
    val userProfileFlow: Flow<Profile?> = _userProfileFlow
    /**
     * A buffered channel exposed through receiveAsFlow hands each signal to one collector only
     * once, and keeps signals sent while nobody is collecting.
     */
    private val userReportedChannel = Channel<Unit>(Channel.BUFFERED)
    val userReportedFlow: Flow<Unit> = userReportedChannel.receiveAsFlow()
    private val postReportedChannel = Channel<Unit>(Channel.BUFFERED)
    val postReportedFlow: Flow<Unit> = postReportedChannel.receiveAsFlow()

    /**
     * The factory overwrites this each time the Pager creates a source, so refresh always
     * invalidates the current one. It stays null until the first load starts, and refresh does
     * nothing then.
     */
    private var pagingSource: PostsPagingSource? = null
    /**
     * The flag defaults to false when the handle holds no value. cachedIn keeps loaded pages in
     * viewModelScope, so a collector that restarts, for example after a configuration change, gets
     * the cached data instead of a new load.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val postsFlow: Flow<PagingData<Post>> = handle.getStateFlow(
        IS_MY_POSTS_ARGUMENT,
        false
    )
        .flatMapConcat { isMyPosts ->
            Pager(
                PagingConfig(POSTS_PAGE_SIZE, enablePlaceholders = false),
                pagingSourceFactory = {
                    PostsPagingSource(
                        communityApi,
                        getAuth(),
                        isMyPosts
                    ).also { pagingSource = it }
                }
            )
                .flow
        }
        .cachedIn(viewModelScope)

    /**
     * The header is read from storage on every call, so each new source and each action uses
     * whatever credentials are stored at that moment.
     */
    private fun getAuth(): String {
        return AuthStorageService.load().authHeaderFrom()
    }

    init {
        ReadProfile(
            ReadEntityCallback { profile: Profile ->
                viewModelScope.launch {
                    // Each delivery replaces the StateFlow's value, so collectors always see the
                    // latest profile.
                    _userProfileFlow.emit(profile)
                }
            },
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            profileRepository,
            LastSynced,
            LastFailure,
            false,
            true
        ).perform()
    }

    fun refresh() {
        pagingSource?.invalidate()
    }

    /**
     * Errors are swallowed and refresh runs either way, so the list reloads to the server's state
     * whether or not the like succeeded.
     */
    fun like(postId: Long) {
        viewModelScope.launch {
            try {
                communityApi.like(getAuth(), "post", postId)
            } catch (_: Exception) {
            }
            refresh()
        }
    }

    /**
     * Like the like action, a failed delete is ignored and the list still reloads.
     */
    fun delete(postId: Long) {
        viewModelScope.launch {
            try {
                communityApi.deletePost(getAuth(), postId)
            } catch (_: Exception) {
            }
            refresh()
        }
    }

    fun reportUser(userId: Long) {
        viewModelScope.launch {
            try {
                // The report waits until ReadProfile delivers a profile, so a report made before
                // the profile has loaded is sent once it arrives.
                communityApi.reportContent(
                    getAuth(),
                    ContentReportBody(userProfileFlow.filterNotNull().first().id, "user", userId)
                )
                // The signal and reload sit inside the try, so they happen only when reportContent
                // returns without throwing.
                userReportedChannel.send(Unit)
                refresh()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Follows the same path as reportUser, with the "post" type and the post id as the target.
     */
    fun reportPost(postId: Long) {
        viewModelScope.launch {
            try {
                communityApi.reportContent(
                    getAuth(),
                    ContentReportBody(userProfileFlow.filterNotNull().first().id, "post", postId)
                )
                postReportedChannel.send(Unit)
                refresh()
            } catch (_: Exception) {
            }
        }
    }
}
