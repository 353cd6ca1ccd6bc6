/*
 * Loads a cached voucher whose id comes from saved state, narrows it to one climate partner and,
 * when it has a redeem-by time, runs a one-second countdown toward that time. The countdown feeds
 * three state flows: formatted remaining time, percentage of a five-minute window paired with an
 * unredeemed flag, and an expired flag.
 */
package com.zenrania.changers.view.rewards.offerPurchaseResult

import android.os.CountDownTimer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.domain.model.rewards.VoucherWithOfferAndClimatePartners
import com.zenrania.changers.domain.model.rewards.VoucherWithOfferAndClimatePartners.Companion.onlyThisClimatePartner
import com.zenrania.changers.shared.utils.TimeUtil
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class OfferPurchaseResultViewModel @Inject constructor(
    private val rewardsRepository: RewardsRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing "voucher_id" reads as 0, and flatMapLatest drops the previous repository query
     * whenever the id changes.
     */
    private val _voucherFlow = savedStateHandle.getStateFlow("voucher_id", 0)
        .flatMapLatest { voucherId -> rewardsRepository.getCachedVoucherById(voucherId) }.filterNotNull()
        .map {
            val climatePartnerId = savedStateHandle.get<Int>("climate_partner_id") ?: 0
            val result = it.onlyThisClimatePartner(climatePartnerId)
            // This runs on every voucher emission, and only while some collector is active, so
            // each new voucher restarts the countdown.
            result.voucher.redeem_by?.let { startCountDown(it) }
            result
        }
    val voucherFlow: Flow<VoucherWithOfferAndClimatePartners> = _voucherFlow

    private val _voucherRemainingTimeFlow = MutableStateFlow("")
    val voucherRemainingTimeFlow: Flow<String> = _voucherRemainingTimeFlow

    private val _voucherRemainingTimePercentage = MutableStateFlow(100 to false)
    val voucherRemainingTimePercentageFlow: Flow<Pair<Int, Boolean>> =
        _voucherRemainingTimePercentage

    private val _isExpiredFlow = MutableStateFlow(false)
    val isExpiredFlow: Flow<Boolean> = _isExpiredFlow

    private var lastCountDownTimer: CountDownTimer? = null

    /**
     * The time is parsed as UTC, so the remaining time is independent of the device time zone; an
     * already-past time marks the voucher expired without starting a timer.
     */
    private fun startCountDown(expirationTime: String) {
        val expirationMillis = TimeUtil.getUTCMillis(TimeUtil.coordinatedUniversalTimeZoneId, expirationTime)
        val difference = expirationMillis - System.currentTimeMillis()
        if (difference <= 0) {
            setIsExpired(true)
        } else {
            val totalTime = 5 * 60 * 1000 // 5 Min expiration
            // Cancelling the old timer keeps just one timer emitting, so repeated emissions don't
            // interleave ticks.
            lastCountDownTimer?.cancel()
            lastCountDownTimer = object : CountDownTimer(difference, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    setRemainingTime(millisUntilFinished)
                    // With 150000 ms left: 150000 * 100 / 300000 = 50. More than five minutes left
                    // gives a value above 100.
                    val percentage = (millisUntilFinished * 100) / totalTime
                    setRemainingTimePercentage(percentage)
                }

                override fun onFinish() {
                    setIsExpired(true)
                }
            }.start()
        }
    }

    private fun setRemainingTime(millis: Long) = viewModelScope.launch {
        _voucherRemainingTimeFlow.emit(TimeUtil.getFormattedTime(millis))
    }

    private fun setRemainingTimePercentage(percentage: Long) = viewModelScope.launch {
        // If the voucher is already redeemed, the flag is false.
        val isUnredeemed = voucherFlow.first()?.voucher?.let { !it.redeemed } ?: false
        _voucherRemainingTimePercentage.emit(percentage.toInt() to isUnredeemed)
    }

    private fun setIsExpired(isExpired: Boolean) = viewModelScope.launch {
        _isExpiredFlow.emit(isExpired)
    }

    override fun onCleared() {
        // Stops the ticks once the ViewModel is cleared.
        lastCountDownTimer?.cancel()
    }
}
