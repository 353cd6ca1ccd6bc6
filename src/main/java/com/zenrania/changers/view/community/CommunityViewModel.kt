/*
 * Loads a profile and notification statistics when the view model is created and publishes them
 * through state flows. Each load passes a result callback, an IO scope, the view model scope, a
 * repository, LastSynced and LastFailure to a use case, then calls perform. Callbacks push results
 * into private mutable flows, which observers read through the public properties.
 */
package com.zenrania.changers.view.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.notification.NotificationStats
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.notification.ReadNotificationStats
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class CommunityViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val prefs: IPreferencesService,
) :
    ViewModel() {

    /**
     * Starts as null, and filterNotNull drops it, so collectors of userProfileFlow receive nothing
     * until the first profile arrives.
     */
    private val _userProfileFlow = MutableStateFlow<Profile?>(null)
    val userProfileFlow = _userProfileFlow.filterNotNull()

    /**
     * Starts at 0, so collectors see zero before stats load; as a StateFlow it skips emitting a
     * count equal to the current value.
     */
    private val _unseenNotificationsCountFlow = MutableStateFlow(0)
    val unseenNotificationsCountFlow: Flow<Int> get() = _unseenNotificationsCountFlow

    init {
        loadProfile()
        readNotificationStats()
    }


    private fun loadProfile() {
        ReadProfile(
            ReadEntityCallback<Profile> { profile: Profile ->
                viewModelScope.launch {
                    _userProfileFlow.emit(profile)
                }
            },
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            profileRepository,
            LastSynced,
            LastFailure
        ).perform()
    }

    /**
     * Public, so callers can refresh the count; each call builds a fresh use case and notification
     * stats repository.
     */
    fun readNotificationStats() {
        ReadNotificationStats(
            ReadEntityCallback<NotificationStats> { stats: NotificationStats ->
                prefs.newNotifications = stats.unseen
                // The unseen count is saved to preferences first, then emitted inside a coroutine
                // because emit is a suspend function.
                viewModelScope.launch {
                    _unseenNotificationsCountFlow.emit(stats.unseen)
                }
            },
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            RepositoryFactory.createNotificationStatsRepository(),
            LastSynced,
            LastFailure
        ).perform()
    }


}
