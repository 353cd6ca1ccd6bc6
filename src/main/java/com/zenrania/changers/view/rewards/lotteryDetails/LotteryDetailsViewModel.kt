/*
 * This view model backs a lottery details screen. It streams the lottery whose id is in saved
 * state and pairs it with the user's profile, which is read once at construction. purchaseLottery
 * buys the current lottery and refreshes the purchased list. It then sends the lottery id as a
 * one-off success event, and isLoadingFlow stays true while the request runs. Failures are
 * reported and turned into user-facing errors, with dedicated messages for two backend error
 * codes.
 */
package com.zenrania.changers.view.rewards.lotteryDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.R
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.room.rewards.LotteryWithFullData
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.rewards.RewardsWebApi
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.shared.utils.extensions.report
import com.zenrania.changers.view.rewards.lotteries.LotteriesEndpoints
import com.zenrania.commonclient.service.translation.ITranslationService
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

class LotteryDetailsViewModel @Inject constructor(
    internal val rewardsRepository: RewardsRepository,
    profileRepository: ProfileRepository,
    savedStateHandle: SavedStateHandle,
    private val translation: ITranslationService
) : ViewModel() {
    /**
     * Starts as null so the combined flow can emit before the profile has been read.
     */
    private val profileFlow: MutableStateFlow<Profile?> = MutableStateFlow(null)
    
    /**
     * The id defaults to 0 when the key is absent. flatMapLatest drops the previous repository
     * query whenever the saved id changes.
     */
    private val lotteryFlow: Flow<LotteryWithFullData?> = savedStateHandle.getStateFlow(LOTTERY_ID_KEY, 0).flatMapLatest { lotteryId ->
        rewardsRepository.getLotteryById(lotteryId, true)
    }
    
    /**
     * combine waits until both flows have emitted once. Because profileFlow starts with null,
     * collectors may first see a pair like (null, lottery) before the profile arrives.
     */
    val profileAndLotteryFlow: Flow<Pair<Profile?, LotteryWithFullData?>> = combine(profileFlow, lotteryFlow) { profile, lottery ->
        profile to lottery
    }
    
    private val _isLoadingFlow = MutableStateFlow(false)
    val isLoadingFlow: Flow<Boolean> = _isLoadingFlow
    
    /**
     * A buffered channel lets send in purchaseLottery proceed while no collector is active.
     * receiveAsFlow delivers each id to only one collector, once.
     */
    private val successfulPurchaseChannel = Channel<Int>(Channel.BUFFERED)
    val successfulPurchaseFlow: Flow<Int> = successfulPurchaseChannel.receiveAsFlow()
    
    /**
     * Emission is launched on viewModelScope, so profiles delivered after the view model is
     * cleared are not emitted.
     */
    private val callback: ReadEntityCallback<Profile> = ReadEntityCallback { profile -> viewModelScope.launch { profileFlow.emit(profile) } }
    
    init {
        // This runs once per view model instance. It is given a fresh IO scope alongside
        // viewModelScope.
        ReadProfile(
            callback,
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            profileRepository,
            LastSynced,
            LastFailure,
            false,
            true
        ).perform()
    }
    
    companion object {
        const val LOTTERY_ID_KEY = "lottery_id"
    }
    
    private var purchaseJob: Job? = null
    
    fun purchaseLottery() {
        // A second call cancels the first, so only the latest purchase attempt can finish.
        purchaseJob?.cancel()
        purchaseJob = viewModelScope.launch {
            // This uses the lottery current at call time. When it is null, the job ends before the
            // loading state is touched.
            val lottery = lotteryFlow.first() ?: return@launch
            _isLoadingFlow.emit(true)
            try {
                // If the id is missing, this throws, and the outer catch turns it into a reported
                // connection error.
                val lotteryId = lottery.lottery.id!!
                rewardsRepository.purchaseLottery(LotteriesEndpoints.getPurchaseUrl(lotteryId))
                // A failed refresh is only reported, so the purchase still counts as successful
                // and the id is still sent.
                try {
                    rewardsRepository.refreshPurchasedLotteries("https://api.example/api/lottery/lots/purchased")
                } catch (e: Exception) {
                    e.report()
                }
                successfulPurchaseChannel.send(lotteryId)
            } catch (e: Exception) {
                // Rethrowing here keeps a cancelled job from surfacing as an error.
                if (e is CancellationException) throw e
                e.report()
                ErrorReportService.report(
                    if (e is HttpException) {
                        // A missing body or one that isn't valid JSON gives a null errorJson. The
                        // when below then falls through to connectionError, as does a body without
                        // a code field, since optInt returns 0 for it.
                        val errorBody = e.response()?.errorBody()?.charStream()?.readText()
                        val errorJson = errorBody?.let {
                            try {
                                JSONObject(it)
                            } catch (jsonException: Exception) {
                                null
                            }
                        }
                        // Backend error codes that have a dedicated user-facing message
                        when (errorJson?.optInt("code")) {
                            RewardsWebApi.ERROR_NO_REMAINING_OFFER -> AppError(translation.tr(R.string.climate_partner_purchase_offer_no_offers_left))
                            RewardsWebApi.ERROR_NOT_ENOUGH_COINS -> AppError(translation.tr(R.string.climate_partner_purchase_offer_not_enough_coins))
                            else -> ErrorFactory.connectionError()
                        }
                    } else {
                        ErrorFactory.connectionError()
                    }
                )
            }
            // Reached after success and after handled failures, but not after cancellation.
            _isLoadingFlow.emit(false)
        }
    }
}
