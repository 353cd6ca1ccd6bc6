/*
 * Exposes the user's purchased lotteries and the state of the latest network refresh as one flow
 * for a screen. Construction starts a profile read, whose callback pushes the profile into a state
 * flow, and then starts a lottery refresh. Cached lotteries from the repository are combined with
 * the profile and sorted, then combined with the call state, so the screen gets a new pair
 * whenever the cache, the profile or the state changes.
 */
package com.zenrania.changers.view.rewards.lotteries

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
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.shared.utils.TimeUtil
import com.zenrania.changers.shared.utils.extensions.report
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class LotteriesViewModel @Inject constructor(
    private val rewardsRepository: RewardsRepository,
    profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Kept so a new refresh can cancel the one still running, leaving at most one refresh in
     * flight.
     */
    private var refreshJob: Job? = null

    /**
     * Starts as Loading because init begins a refresh straight away.
     */
    private val _apiCallState = MutableStateFlow<ApiCallState<Unit>>(ApiCallState.Loading())
    /**
     * Null until the profile read delivers; because it has an initial value, combine can emit the
     * list before then, pairing each lottery with 0.
     */
    private val profileFlow = MutableStateFlow<Profile?>(null)
    private val purchasedLotteriesFlow = rewardsRepository.getCachedPurchasedLotteries()

    // Lotteries ordered by end date, latest first, each paired with the current user's id (0 if unknown)
    private val lotteriesListFlow: Flow<List<Pair<LotteryWithFullData, Long>>> =
        combine(purchasedLotteriesFlow, profileFlow) { lotteries, profile ->
            lotteries.sortedByDescending {
                // Each end date is turned into UTC millis so the ordering compares instants rather
                // than strings.
                TimeUtil.getUTCMillis(
                    TimeUtil.centralEuropeanTimeZoneId, it.lottery.end_date, "yyy-MM-dd'T'HH:mm:ssXXX"
                )
            }.map { data ->
                data to (profile?.user?.id ?: 0L)
            }
        }

    val lotteriesListAndApiCallStateFlow = combine(_apiCallState, lotteriesListFlow) { callState, lotteries ->
        callState to lotteries
    }

    init {
        ReadProfile(
            ReadEntityCallback {
                // The callback is bridged into viewModelScope, so the emit runs in a coroutine
                // tied to this view model's lifetime.
                viewModelScope.launch {
                    profileFlow.emit(it)
                }
            },
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            profileRepository,
            LastSynced,
            LastFailure,
            forceRefresh = false,
            preLoad = true
        ).perform()

        refreshData()
    }

    fun refreshData() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            _apiCallState.emit(ApiCallState.Loading())
            try {
                rewardsRepository.refreshPurchasedLotteries("https://backend.example/api/lottery/lots/purchased")
                _apiCallState.emit(ApiCallState.Succeed(Unit))
            } catch (error: CancellationException) {
                // A cancelled refresh, whether replaced by a newer one or stopped with the scope,
                // is rethrown so it never shows as Failed.
                throw error
            } catch (error: Exception) {
                // Any other error is reported and surfaced as Failed, and the cached list keeps
                // flowing unchanged.
                error.report()
                _apiCallState.emit(ApiCallState.Failed(error))
            }
        }
    }
}
