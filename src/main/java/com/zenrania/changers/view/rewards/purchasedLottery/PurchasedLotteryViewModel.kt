/*
 * Exposes a pair of a profile and one purchased lottery to the screen, and either value may be
 * null. The lottery id is read from saved state, and each new id restarts the repository query.
 * The profile is delivered once through a ReadProfile callback that is started in init.
 */
package com.zenrania.changers.view.rewards.purchasedLottery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.room.rewards.LotteryWithFullData
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class PurchasedLotteryViewModel @Inject constructor(
    private val rewardsRepository: RewardsRepository,
    profileRepository: ProfileRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        const val LOTTERY_ID_KEY = "lottery_id"
    }

    private val profileFlow = MutableStateFlow<Profile?>(null)

    /**
     * With no saved id the query uses 0. transformLatest cancels the previous repository flow
     * whenever the id changes, so only data for the latest id is emitted.
     */
    private val lotteryFlow: Flow<LotteryWithFullData?> = savedStateHandle
        .getStateFlow(LOTTERY_ID_KEY, 0)
        .transformLatest { id ->
            emitAll(rewardsRepository.getLotteryById(id, false))
        }

    /**
     * Because profileFlow starts at null, a pair appears once the lottery emits, with a null
     * profile until ReadProfile delivers. Each collector starts its own lottery query.
     */
    val profileAndLotteryFlow = combine(profileFlow, lotteryFlow) { profile, data ->
        profile to data
    }

    init {
        ReadProfile(
            ReadEntityCallback { profile: Profile ->
                viewModelScope.launch {
                    // The launch is needed because emit is a suspend call inside a plain callback.
                    // It is cancelled if the view model is cleared first.
                    profileFlow.emit(profile)
                }
            },
            CoroutineScope(Dispatchers.IO),
            this.viewModelScope,
            profileRepository,
            LastSynced,
            LastFailure,
            false,
            true
        ).perform()
    }
}
