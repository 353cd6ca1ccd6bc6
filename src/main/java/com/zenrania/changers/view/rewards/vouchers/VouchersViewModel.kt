/*
 * Builds the sectioned list for the vouchers screen from three cached repository flows and tracks
 * the state of a server refresh. Whenever any of those flows emits, populateList reads the latest
 * value of each one and moves expired on-site vouchers into the redeemed group. It then emits
 * purchased, wishlist and redeemed sections, each under a HeaderItem. refreshData runs at
 * construction and on demand, cancelling any earlier refresh before starting a new one.
 * markVoucherAsRedeemed changes the cache first and restores it if the server call throws.
 */
package com.zenrania.changers.view.rewards.vouchers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.R
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.domain.model.rewards.VoucherWithOfferAndClimatePartners
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.shared.utils.TimeUtil
import com.zenrania.changers.shared.utils.extensions.report
import com.zenrania.changers.view.rewards.vouchers.VouchersListItem.HeaderItem
import com.zenrania.changers.view.rewards.vouchers.VouchersListItem.OfferItem
import com.zenrania.changers.view.rewards.vouchers.VouchersListItem.VoucherItem
import com.zenrania.changers.view.rewards.vouchers.VouchersListItem.WishlistExplanationItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import javax.inject.Inject

class VouchersViewModel @Inject constructor(private val rewardsRepository: RewardsRepository) :
    ViewModel() {

    private var refreshJob: Job? = null

    /**
     * Argument 0 gives the list treated below as purchased; argument 1 in redeemedVouchersFlow
     * gives the list treated as redeemed.
     */
    private val purchasedVouchersFlow =
        rewardsRepository.getCachedVouchersByRedeemStatus(0)
    private val offersWishlistFlow = rewardsRepository.getCachedOffersWishlist()
    private val redeemedVouchersFlow =
        rewardsRepository.getCachedVouchersByRedeemStatus(1)

    /**
     * merge emits whenever any single source emits and never combines their values, so
     * populateList reads every source again with first() instead of using the emitted item.
     */
    private val mergedFlows = merge(
        purchasedVouchersFlow,
        offersWishlistFlow,
        redeemedVouchersFlow
    )

    private val latestLocationFlow = rewardsRepository.getLatestLocationFlow()

    /**
     * Starts empty, so collectors see an empty list until populateList first emits.
     */
    private val _vouchersListFlow = MutableStateFlow<List<VouchersListItem>>(listOf())
    val vouchersListFlow: Flow<List<VouchersListItem>> = _vouchersListFlow

    /**
     * Starts as Loading because init launches a refresh straight away.
     */
    private val _apiCallState = MutableStateFlow<ApiCallState<Unit>>(ApiCallState.Loading())
    val apiCallState: Flow<ApiCallState<Unit>> = _apiCallState

    init {
        refreshData(repopulateCurrentList = false)
        viewModelScope.launch {
            // collectLatest cancels an unfinished populateList when another source emits, so only
            // the run on the newest data reaches the list flow.
            mergedFlows.collectLatest {
                populateList()
            }
        }
    }

    private suspend fun populateList() {
        // A mutable copy is needed because expired on-site vouchers are appended to it below.
        val redeemedVouchersList = redeemedVouchersFlow.first().toMutableList()
        val availableVouchersList = mutableListOf<VoucherWithOfferAndClimatePartners>()
        val purchasedVouchersList = purchasedVouchersFlow.first()
        // Expired vouchers of offer type 2 are listed as redeemed
        purchasedVouchersList.forEach { voucher ->
            if (TimeUtil.getUTCMillis(
                    TimeUtil.coordinatedUniversalTimeZoneId,
                    voucher.voucher.redeem_by
                ) <= System.currentTimeMillis() &&
                voucher.offerWithClimatePartners.offer.offer_type_id == Offer.TYPE_ON_SITE
            ) {
                // The copy marks only this list entry as redeemed and leaves the cache unchanged,
                // so the voucher goes through this check again on every rebuild. For example, a
                // voucher whose redeem_by has passed and whose offer is TYPE_ON_SITE lands here,
                // while one with the same date and another offer type stays available.
                redeemedVouchersList.add(voucher.copy(voucher = voucher.voucher.copy(redeemed = true)))
            } else {
                availableVouchersList.add(voucher)
            }
        }
        val offersWishlist = offersWishlistFlow.first()
        val newList = mutableListOf<VouchersListItem>()
        if (availableVouchersList.isNotEmpty()) {
            newList.add(HeaderItem(R.string.climate_partner_vouchers_list_purchased_vouchers_header))
            // Sorting by redeem_by descending puts the voucher with the latest deadline first.
            newList.addAll(
                availableVouchersList.sortedByDescending { voucher ->
                    TimeUtil.getUTCMillis(
                        TimeUtil.coordinatedUniversalTimeZoneId,
                        voucher.voucher.redeem_by
                    )
                }.map { VoucherItem(it) })
        }
        if (offersWishlist.isNotEmpty()) {
            newList.add(
                HeaderItem(
                    R.string.climate_partner_vouchers_list_wishlist_header,
                    R.drawable.ic_wishlist_on
                )
            )
            // The explanation row always sits directly under the wishlist header.
            newList.add(WishlistExplanationItem)
            newList.addAll(offersWishlist.map { OfferItem(it) })
        }
        if (redeemedVouchersList.isNotEmpty()) {
            newList.add(HeaderItem(R.string.climate_partner_vouchers_list_redeemed_vouchers_header))
            newList.addAll(
                redeemedVouchersList.sortedByDescending { voucher ->
                    TimeUtil.getUTCMillis(
                        TimeUtil.coordinatedUniversalTimeZoneId,
                        voucher.voucher.redeem_by
                    )
                }.map { VoucherItem(it) })
        }
        // Sections whose lists are empty are skipped entirely, so if all three inputs are empty,
        // an empty list is emitted.
        _vouchersListFlow.emit(newList)
    }

    fun refreshData(repopulateCurrentList: Boolean) {
        // Cancelling the earlier job also cancels its child coroutines, so a pending repopulation
        // or network refresh from it stops.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            if (repopulateCurrentList) {
                // Runs alongside the network refresh, so the cached list shows without waiting for
                // the server.
                launch {
                    populateList()
                }
            }

            launch {
                _apiCallState.emit(ApiCallState.Loading())
                try {
                    rewardsRepository.refreshVouchersList()
                    _apiCallState.emit(ApiCallState.Succeed(Unit))
                } catch (e: Exception) {
                    // Rethrown so that cancellation by a newer refreshData call or by the
                    // ViewModel scope is neither reported nor emitted as a failure.
                    if (e is CancellationException) throw e
                    e.report()
                    _apiCallState.emit(ApiCallState.Failed(e))
                }
            }
        }
    }

    fun markVoucherAsRedeemed(voucher: VoucherWithOfferAndClimatePartners) {
        viewModelScope.launch {
            // The cache is changed first, so the cached flows emit and the list moves the voucher
            // before the server answers.
            rewardsRepository.updateVoucher(voucher.voucher.copy(redeemed = true))
            try {
                rewardsRepository.markVoucherRedeemedInServer(voucher.voucher.id)
            } catch (e: Exception) {
                // Restores the cached voucher to unredeemed so the list shows it as available
                // again, then reports a connection error.
                rewardsRepository.updateVoucher(voucher.voucher.copy(redeemed = false))
                e.report()
                ErrorReportService.report(ErrorFactory.connectionError())
            }
        }
    }
}
