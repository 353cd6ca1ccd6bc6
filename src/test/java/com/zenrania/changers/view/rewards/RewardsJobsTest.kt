package com.zenrania.changers.view.rewards

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.data.web.rewards.RewardsWebApi
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.UibJobs
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.rewards.lotteryDetails.LotteryDetailsActivity
import com.zenrania.changers.view.rewards.offerDetials.OfferDetailsActivity
import com.zenrania.changers.view.rewards.offerPurchaseResult.OfferPurchaseResultActivity
import com.zenrania.changers.view.rewards.purchasedLottery.PurchasedLotteryActivity
import com.zenrania.changers.view.rewards.purchasedVoucher.PurchasedVoucherActivity
import com.zenrania.changers.view.rewards.selectOffer.SelectOfferActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Issue 10, rewards: the offers of the rewards tab, buying one with the coins of a walk, the voucher it
 * gives and marking it redeemed, buying a lottery lot, the location alert, and a climate partner's QR code
 * scanned from home: its offer wishlisted, located on the map and bought on site.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsJobsTest : UibJobs() {

    private fun openRewards(): HomeActivity {
        val home = home()
        tapTab(home, R.id.bottomnav_rewards)
        waitFor("the offers") { scrollTo(home, "Coffee voucher") }
        return home
    }

    @Test
    fun offerIsBoughtAndItsVoucherMarkedRedeemed() {
        signIn()
        ride()
        val home = openRewards()
        screenshot(home, "rewards-offers")
        tapRowShowing(home, "Coffee voucher")
        val details = opened(home, OfferDetailsActivity::class.java)
        waitFor("the offer to buy") { details.findViewById<TextView>(R.id.offer_details_main_action_button)?.run { isEnabled && text.contains("buy voucher") } == true }
        details.findViewById<View>(R.id.offer_details_main_action_button).performClick()
        dialogShowing("offer confirmation").confirm()
        screenshot(opened(details, PurchasedVoucherActivity::class.java), "rewards-voucher")

        // Back on the vouchers tab the user swipes the voucher away: it is redeemed.
        home.findViewById<View>(R.id.rewards_tab_vouchers).performClick()
        waitFor("the voucher in the list") { shows(home, "Coffee voucher") }
        val list = home.findViewById<RecyclerView>(R.id.vouchers_list_recyclerView)
        val swipe = ReflectionHelpers.getField<ItemTouchHelper.Callback>(list.getItemDecorationAt(0), "mCallback")
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.last()
        swipe.onSwiped(row, ItemTouchHelper.LEFT)
        val rewards = RewardsWebApi(WebClient.forRewards)
        waitFor("the voucher to be redeemed") { runBlocking { rewards.getPurchasedVouchers(AuthStorageService.load(), 1).data.isNotEmpty() } }
    }

    @Test
    fun lotteryLotIsBoughtAndListed() {
        signIn()
        ride()
        val home = openRewards()
        waitFor("the lottery") { shows(home, "Weekend trip raffle") }
        tapRowShowing(home, "Weekend trip raffle")
        val lottery = opened(home, LotteryDetailsActivity::class.java)
        waitFor("the lottery details") { shows(lottery, "Weekend trip raffle") }
        lottery.findViewById<View>(R.id.lottery_details_purchase_button).performClick()
        val purchased = opened(lottery, PurchasedLotteryActivity::class.java)
        waitFor("the lot's code") { shows(purchased, "Weekend trip raffle") }
        screenshot(purchased, "rewards-lot")

        home.findViewById<View>(R.id.rewards_tab_lots).performClick()
        waitFor("the lot in my lots") { shows(home, "Weekend trip raffle") }
    }

    @Test
    fun locationIsAskedForBeforeOnsiteOffersAreShown() {
        signIn()
        val home = openRewards()
        dialogShowing("Climate partner location permission alert message").confirm()
        waitFor("the permission request") {
            generateSequence { shadowOf(home).nextStartedActivity }.any { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS &&
                it.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.contains(Manifest.permission.ACCESS_COARSE_LOCATION) }
        }
    }

    @Test
    fun partnersCodeIsScannedAndItsOfferWishlistedLocatedAndBoughtOnSite() {
        signIn()
        ride(TransactionType.ACTIVITY_WALKING) // a walk earns the 80 coins of the partner's offer
        allowCamera()
        val home = home()
        home.findViewById<View>(R.id.toolbar_qrcode).performClick()
        waitFor("the scanner") { home.findViewById<View>(R.id.activity_barcode_firePreview) != null }
        screenshot(home.findViewById<View>(R.id.coordinatorLayout), "qr-scanner")
        showQrCode(home.window.decorView, "https://api.app.example/climate-partner/1")
        val select = opened(home, SelectOfferActivity::class.java)
        waitFor("the partner's offers") { shows(select, "Organic lunch") && shows(select, "Bottle refill") }
        screenshot(select, "rewards-select-offer")

        tapRowShowing(select, "Organic lunch")
        val details = opened(select, OfferDetailsActivity::class.java)
        val action = { details.findViewById<TextView>(R.id.offer_details_main_action_button) }
        waitFor("the offer to get") { action()?.run { isEnabled && text.contains("get it now") } == true }
        details.findViewById<View>(R.id.offer_details_wishlisted_checkBox).performClick()
        waitFor("the offer on the wishlist") { details.findViewById<CheckBox>(R.id.offer_details_wishlisted_checkBox).isChecked }
        details.findViewById<View>(R.id.offer_details_address_textView).performClick()
        dialogShowing("Climate partner display climate partner on the map confirmation").confirm()
        assertTrue(shadowOf(details).nextStartedActivity.dataString!!.startsWith("https://www.google.com/maps/search/"))

        action().performClick()
        dialogShowing("offer confirmation").confirm()
        val result = opened(details, OfferPurchaseResultActivity::class.java)
        waitFor("the bought offer") { shows(result, "Organic lunch") }
        screenshot(result, "rewards-purchase-result")
    }
}
