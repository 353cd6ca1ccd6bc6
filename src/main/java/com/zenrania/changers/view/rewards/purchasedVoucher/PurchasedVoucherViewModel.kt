/*
 * Streams one purchased voucher, with its offer and climate partners, from the rewards
 * repository's cache, picked by the "voucher_id" saved-state entry.
 */
package com.zenrania.changers.view.rewards.purchasedVoucher

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.domain.model.rewards.VoucherWithOfferAndClimatePartners
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

@HiltViewModel
class PurchasedVoucherViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val rewardsRepository: RewardsRepository
): ViewModel() {
    /**
     * The id defaults to 0 when unset; flatMapLatest drops the previous lookup whenever the id
     * changes, and filterNotNull suppresses cache misses.
     */
    private val _voucherFlow: Flow<VoucherWithOfferAndClimatePartners> = savedStateHandle.getStateFlow("voucher_id", 0).flatMapLatest { id ->
        rewardsRepository.getCachedVoucherById(id)
    }.filterNotNull()
    /**
     * Still cold: each collector starts its own repository lookup.
     */
    val voucherFlow: Flow<VoucherWithOfferAndClimatePartners> = _voucherFlow
}
