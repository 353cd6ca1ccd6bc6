/*
 * For every lottery id emitted by the view model, opens PurchasedLotteryActivity for that id and
 * records it in prefs.lotteryResultsDisplayed.
 */
package com.zenrania.changers.view.home

import android.content.Intent

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

import com.zenrania.changers.view.rewards.purchasedLottery.PurchasedLotteryActivity

suspend fun HomeActivity.collectLastLotteryResults() {
    viewModel.lastLotteryFlow
        .flowWithLifecycle(lifecycle)
        .collectLatest {
            val intent =
                Intent(this, PurchasedLotteryActivity::class.java).apply {
                    putExtra("lottery_id", it)
                }
            startActivity(intent)
            prefs.lotteryResultsDisplayed = prefs.lotteryResultsDisplayed + it.toLong()
        }
}
