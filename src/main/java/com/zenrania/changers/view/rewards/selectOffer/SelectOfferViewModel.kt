/*
 * Loads the offers for a scanned payload into a state flow and keeps each offer's wishlist flag in
 * that state in step with repository writes. getClimatePartnerOffers cancels any earlier load,
 * then emits Loading followed by Succeed with the partner id and offer list, or Failed; a null
 * payload or one without either marker gets an empty success with id 0 and no repository call.
 * toggleWishlistState writes to the repository first and only then patches the current Succeed
 * state, so observers get a new list with that one offer copied.
 */
package com.zenrania.changers.view.rewards.selectOffer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.R
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.shared.utils.extensions.report
import com.zenrania.commonclient.service.translation.ITranslationService
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import retrofit2.HttpException

class SelectOfferViewModel @Inject constructor(
    private val rewardsRepository: RewardsRepository,
    private val translation: ITranslationService,
) : ViewModel() {

    /**
     * Starts as Loading so collectors see a loading state before the first load is requested.
     */
    private val _offersStateFlow = MutableStateFlow<ApiCallState<Pair<Int, List<Offer>>>>(
        ApiCallState.Loading()
    )
    /**
     * Tracks only the latest load; wishlist toggle jobs are not stored here and are never
     * cancelled by a new load.
     */
    private var lastJob: Job? = null

    val offersStateFlow: Flow<ApiCallState<Pair<Int, List<Offer>>>> = _offersStateFlow

    fun getClimatePartnerOffers(payload: String?) {
        // Cancelling first keeps a slower response for an earlier payload from overwriting the
        // state of a later one.
        lastJob?.cancel()
        lastJob = viewModelScope.launch {
            if (payload == null) {
                _offersStateFlow.emit(ApiCallState.Succeed(Pair(0, emptyList())))
            } else {
                // Plain substring test anywhere in the payload, so any text containing either
                // marker reaches the repository.
                if (payload.contains("qrcodes") || payload.contains("climate-partner")) {
                    _offersStateFlow.emit(ApiCallState.Loading())
                    try {
                        val (climatePartnerId, offerList) = rewardsRepository.getOffersByPayload(payload)
                        _offersStateFlow.emit(
                            ApiCallState.Succeed(
                                Pair(
                                    climatePartnerId,
                                    offerList
                                )
                            )
                        )
                    } catch (e: Exception) {
                        // Rethrown so a cancel from a newer load ends this coroutine instead of
                        // emitting Failed.
                        if (e is CancellationException) throw e
                        e.report()
                        // Only a 404 gets a translated message; any other error emits Failed with
                        // a null exception.
                        var exception: Exception? = null
                        if (e is HttpException && e.code() == 404) {
                            exception = Exception(
                                translation.tr(R.string.climate_partner_invalid_qr_code_scanned)
                            )
                        }
                        _offersStateFlow.emit(ApiCallState.Failed(exception))
                    }
                } else {
                    _offersStateFlow.emit(ApiCallState.Succeed(Pair(0, emptyList())))
                }
            }
        }
    }

    fun toggleWishlistState(offerId: Int, wishlisted: Boolean): Job {
        return viewModelScope.launch {
            try {
                rewardsRepository.setIsOfferWishlisted(offerId, wishlisted)

                // first() on this StateFlow returns its current value at once rather than waiting
                // for a new emission.
                when (val state = _offersStateFlow.first()) {
                    is ApiCallState.Succeed -> {
                        val updatedList = state.data.second.map {
                            if (it.offerId == offerId) {
                                it.copy(wishlisted = wishlisted)
                            } else {
                                it
                            }
                        }
                        // The partner id is kept; if the state is Loading or Failed at this point,
                        // the repository write stands but the state is left unchanged.
                        _offersStateFlow.emit(ApiCallState.Succeed(Pair(state.data.first, updatedList)))
                    }

                    else -> {}
                }
            } catch (exception: Exception) {
                // Errors from the write or the state update are only reported, so the state keeps
                // its old wishlist flag.
                exception.report()
            }
        }
    }
}
