/*
 * Shows one lottery and lets the user buy it with recoins. onCreate sets up the buttons, web view
 * and toolbar, then starts three collectors on the view model's flows. Profile and lottery data
 * feed displayUI, or close the screen when no lottery comes. The loading flag toggles a progress
 * overlay. A successful purchase opens PurchasedLotteryActivity with the lottery id and closes
 * this screen. The lottery field keeps the latest lottery for the terms button.
 */
package com.zenrania.changers.view.rewards.lotteryDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.ActivityLotteryDetailsBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.rewards.Lottery
import com.zenrania.changers.domain.model.rewards.LotteryPrize
import com.zenrania.changers.view.rewards.purchasedLottery.PurchasedLotteryActivity
import com.zenrania.changers.view.shared.TitleAndWebActivity
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class LotteryDetailsActivity : Hilt_LotteryDetailsActivity() {
    private lateinit var binding: ActivityLotteryDetailsBinding

    val viewModel: LotteryDetailsViewModel by viewModels()

    /**
     * Null until the first emission arrives; the terms click handler reads it then, so a tap
     * before data loads passes null terms to completeHtmlFrom.
     */
    var lottery: Lottery? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLotteryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.lotteryDetailsPurchaseButton.text =
            translation.tr(R.string.climate_partner_offer_details_get_it_now)
        binding.lotteryDetailsTermsButton.text =
            translation.tr(R.string.climate_partner_offer_details_terms)

        // The lottery is read when the button is tapped, not when the listener is set, so it shows
        // the latest terms.
        binding.lotteryDetailsTermsButton.setOnClickListener {
            startActivity(
                TitleAndWebActivity.forRawContent(
                    this,
                    translation.tr(R.string.offer_terms_title),
                    ViewUtils.completeHtmlFrom(lottery?.terms),
                )
            )
        }

        // With the wide viewport off, the description is laid out to the view's own width, and the
        // horizontal scrollbar is hidden too.
        val webViewSettings = binding.lotteryDetailsDescriptionWebView.settings
        webViewSettings.loadWithOverviewMode = true
        webViewSettings.useWideViewPort = false
        webViewSettings.javaScriptEnabled = true
        webViewSettings.builtInZoomControls = false
        binding.lotteryDetailsDescriptionWebView.isHorizontalScrollBarEnabled = false

        binding.lotteryDetailsPurchaseButton.setOnClickListener {
            viewModel.purchaseLottery()
        }

        // Goes with the isEnabled check in displayUI, which disables the button only when the
        // balance is below the cost.
        binding.lotteryDetailsPurchaseButton.setOnDisableClickListener {
            Toast.makeText(
                this,
                R.string.voucherdetails_not_enough_recoins,
                Toast.LENGTH_SHORT
            ).show()
        }

        setupToolbar()

        // flowWithLifecycle stops collecting below STARTED and restarts it on return.
        // collectLatest cancels an unfinished block when a newer value arrives.
        lifecycleScope.launchWhenCreated {
            viewModel.profileAndLotteryFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { (profile, lotteryWithData) ->
                    if (lotteryWithData == null) {
                        // A missing lottery leaves nothing to show, so the screen closes rather
                        // than staying blank.
                        finish()
                    } else {
                        lottery = lotteryWithData.lottery
                        displayUI(
                            profile,
                            lotteryWithData.lottery,
                            lotteryWithData.prizes
                        )
                    }
                }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.isLoadingFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { isLoading ->
                    binding.lotteryDetailsLoadingProgressBar.root.isVisible = isLoading
                }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.successfulPurchaseFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { lotteryId ->
                    val purchasedLotteryIntent = Intent(
                        this@LotteryDetailsActivity,
                        PurchasedLotteryActivity::class.java
                    )
                    purchasedLotteryIntent.putExtra("lottery_id", lotteryId)
                    startActivity(purchasedLotteryIntent)

                    // Closing here means Back from the purchased screen skips these details.
                    finish()
                }
        }
    }

    /**
     * Runs again on every emission, so each step overwrites or rebuilds what an earlier call set.
     */
    fun displayUI(
        profile: Profile?,
        lottery: Lottery,
        prizes: List<LotteryPrize>,
    ) = binding.apply {
        // The user's balance is compared as a whole number of recoins
        val recoins = (profile?.user?.recoins ?: 0.0).toInt()
        // A missing price counts as 0.0, which any balance covers, so the button is enabled.
        val cost = lottery.recoins ?: 0.0

        Coil.imageLoader(lotteryDetailsImageImageView.context).enqueue(
            ImageRequest.Builder(lotteryDetailsImageImageView.context)
                .data(lottery.image)
                .target(lotteryDetailsImageImageView)
                .build()
        )

        // Int and Double are compared. For example, a balance of 49.9 is cut to 49, and 49 >= 50.0
        // is false, so the button is disabled.
        lotteryDetailsPurchaseButton.isEnabled = recoins >= cost

        lotteryDetailsCostTextView.text =
            translation.tr(R.string.s_coin_name_abbreviated, Formatter.getFormattedDecimal(cost))

        lotteryDetailsTitleTextView.text = lottery.title

        // Clearing first keeps repeated emissions from stacking duplicate prize rows.
        prizeList.removeAllViews()

        for (i in prizes.indices) {
            val prize = prizes[i]
            // Inflated with no parent, so layout params on the XML root are dropped and addView
            // supplies defaults.
            val row =
                LayoutInflater.from(this@LotteryDetailsActivity).inflate(R.layout.prize_list_item, null)
                        as TableRow

            // Labels count from 1 by list position: index 0 becomes prize "1".
            row.findViewById<TextView>(R.id.id).text =
                translation.tr(R.string.s_prize, "${i + 1}")
            row.findViewById<TextView>(R.id.name).text = prize.prize_name
            row.findViewById<TextView>(R.id.amount).text = "${prize.amount}x"

            prizeList.addView(row)
        }
        prizeList.requestLayout()

        // Loaded with a null base URL, and a missing description shows an empty page. The HTML
        // runs with JavaScript enabled by the settings above.
        lotteryDetailsDescriptionWebView.loadDataWithBaseURL(
            null,
            lottery.description ?: "",
            "text/html",
            "utf-8",
            null
        )
    }

    private fun setupToolbar() {
        binding.apply {
            setSupportActionBar(lotteryDetailsToolbar.root)
            lotteryDetailsToolbar.toolbarTitle.text = translation.tr(R.string.offer_title)
        }
    }

    /**
     * Applanga wraps the base context before the activity uses it, so resource lookups pass
     * through its localization layer.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
