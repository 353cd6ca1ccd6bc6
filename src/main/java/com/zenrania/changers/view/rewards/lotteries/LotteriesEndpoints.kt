/*
 * Derives every lottery API URL from one base path.
 */
package com.zenrania.changers.view.rewards.lotteries

object LotteriesEndpoints {
    const val LOTTERIES_URL = "https://api.app.example/api/lottery"
    const val PURCHASED_LOTTERIES_URL = "$LOTTERIES_URL/lots/purchased"

    /**
     * For example, lotteryId 7 gives "$LOTTERIES_URL/7/purchase".
     */
    fun getPurchaseUrl(lotteryId: Int) =
        "$LOTTERIES_URL/$lotteryId/purchase"
}
