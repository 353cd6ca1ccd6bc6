/*
 * Backs a rewards screen with three things: the organisation's marketplace settings, a stream of
 * GPS permission requests, and a location upload done at most once per successful save.
 * Construction starts a profile read. Its callback pushes the marketplace settings into a state
 * flow, which observers see only once it is non-null.
 */
package com.zenrania.changers.view.rewards

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RewardsViewModel @Inject constructor(
    private val rewardsRepository: RewardsRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {
    private val _marketplaceSettings = MutableStateFlow<Profile.MarketplaceSettings?>(null)
    /**
     * filterNotNull hides the initial null, so collectors get nothing until the first profile read
     * has delivered settings.
     */
    val marketplaceSettings: Flow<Profile.MarketplaceSettings> = _marketplaceSettings.filterNotNull()

    var isLocationUpdated = false
        private set

    private val callback = ReadEntityCallback<Profile> {
        viewModelScope.launch {
            // If either settings or marketplace is null, all three marketplace flags default to
            // false.
            val marketplaceSettings = it.organisation.settings?.marketplace
                ?: Profile.MarketplaceSettings(false, false, false)
            _marketplaceSettings.emit(marketplaceSettings)
        }
    }

    /**
     * The buffered channel keeps requests sent before the UI collects, and receiveAsFlow hands
     * each request to only one collector.
     */
    private val askForGPSPermissionChannel = Channel<Unit>(Channel.BUFFERED)
    val askForGPSPermissionFlow: Flow<Unit> = askForGPSPermissionChannel.receiveAsFlow()

    init {
        // The read is public, so callers can repeat it later to refresh the settings.
        readProfile()
    }

    fun readProfile() {
        ReadProfile(
            callback,
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            profileRepository,
            LastSynced,
            LastFailure,
            true,
            true
        ).perform()
    }

    fun saveLocation(location: Location): Job = viewModelScope.launch {
        // The flag is set only after saveLatestLocation returns, so if that call throws, a later
        // call tries again.
        if (isLocationUpdated) return@launch

        rewardsRepository.saveLatestLocation(location)
        isLocationUpdated = true
    }

    fun askForGPSPermission(): Job = viewModelScope.launch {
        askForGPSPermissionChannel.send(Unit)
    }
}
