/*
 * Shows the outcome of buying an offer: the climate partner name, offer image, title, purchase
 * time and a countdown to the voucher's expiry with a progress bar. onCreate inflates the binding
 * first, then starts four coroutines. Each coroutine collects one view-model flow and updates the
 * views; flowWithLifecycle pauses collection while the activity is below STARTED. The expiry flag
 * restyles the whole screen through handleUIState. The back action can be redirected to the
 * vouchers list through an intent extra.
 */
package com.zenrania.changers.view.rewards.offerPurchaseResult

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.ActivityOfferPurchaseResultBinding
import com.zenrania.changers.domain.model.rewards.VoucherWithOfferAndClimatePartners
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.shared.utils.TimeUtil
import com.zenrania.changers.shared.utils.extensions.setProgressAnimated
import com.zenrania.changers.view.customviews.StyleableConstraintLayout
import com.zenrania.changers.view.rewards.RewardsFragment
import com.zenrania.commonclient.view.theming.Stylesheets
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@AndroidEntryPoint
class OfferPurchaseResultActivity : Hilt_OfferPurchaseResultActivity() {
    private val viewModel: OfferPurchaseResultViewModel by viewModels()
    /**
     * Assigned in onCreate before any collector starts, because every collector writes to these
     * views.
     */
    private lateinit var binding: ActivityOfferPurchaseResultBinding

    override fun attachBaseContext(newBase: Context) {
        // Applanga wraps the base context here so that the activity's resources go through
        // Applanga from the start.
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOfferPurchaseResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleScope.launchWhenCreated {
            // Null emissions are dropped, so displayData only ever receives a loaded voucher.
            // collectLatest cancels a render that is still running when a newer voucher arrives.
            viewModel.voucherFlow.filterNotNull().flowWithLifecycle(lifecycle).collectLatest {
                displayData(it)
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.voucherRemainingTimeFlow.flowWithLifecycle(lifecycle).collectLatest {
                Applanga.setText(
                    binding.offerPurchaseResultUntilExpirationTextView,
                    translation.tr(
                        R.string.climate_partner_offer_purchase_result_expiration_time,
                        it
                    )
                )
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.voucherRemainingTimePercentageFlow.flowWithLifecycle(lifecycle)
                .collectLatest { (remainingPercentage, animate) ->
                    binding.offerPurchaseResultExpirationProgressBar.setProgressAnimated(
                        remainingPercentage,
                        animate
                    )
                }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.isExpiredFlow.flowWithLifecycle(lifecycle)
                .collectLatest { handleUIState(it) }
        }
    }

    private fun displayData(
        voucherWithOffer: VoucherWithOfferAndClimatePartners
    ) = binding.apply {
        val voucher = voucherWithOffer.voucher
        val offer = voucherWithOffer.offerWithClimatePartners.offer
        // Only the first partner is shown. If the list is empty, the name is passed as null.
        val climatePartner = voucherWithOffer.offerWithClimatePartners.climatePartners.firstOrNull()

        Applanga.setText(offerPurchaseResultClimatePartnerNameTextView, climatePartner?.name)
        // When the offer has no image file, the URL is null and Coil shows the fallback drawable.
        // Placeholder and error drawables use the same light grey, so the slot never looks empty
        // while loading or after a failure.
        val imageUrl = offer.image_file?.url
        val imageLoader = Coil.imageLoader(offerPurchaseResultOfferImageImageView.context)
        val request = ImageRequest.Builder(offerPurchaseResultOfferImageImageView.context)
            .data(imageUrl)
            .target(offerPurchaseResultOfferImageImageView)
            .apply {
                crossfade(true)
                fallback(ColorDrawable(Color.LTGRAY))
                placeholder(ColorDrawable(Color.LTGRAY))
                error(ColorDrawable(Color.LTGRAY))
            }
            .build()
        imageLoader.enqueue(request)
        Applanga.setText(offerPurchaseResultOfferTitleTextView, offer.title)
        // purchased_at is read in the UTC zone id and formatted as weekday, day and month, then a
        // newline and hours and minutes. The date and time therefore sit on two lines.
        Applanga.setText(
            offerPurchaseResultPurchaseDateTextView,
            TimeUtil.getLocalFormattedTime(
                TimeUtil.coordinatedUniversalTimeZoneId,
                voucher.purchased_at,
                "EEE dd MMM\nHH:mm"
            )
        )
    }

    private fun handleUIState(
        isExpired: Boolean
    ) {
        // The background stylesheet is chosen by the expiry flag and applied to the root layout.
        val stylesheet =
            Stylesheets.get(
                if (isExpired) ".expired-onsite-voucher-background"
                else ".marketplace-background"
            )
        StyleableConstraintLayout.applyStylesTo(binding.purchaseResultParentLayout, stylesheet)

        val icon = when {
            isExpired -> R.drawable.ic_offer_purchase_result_expired
            else -> R.drawable.ic_offer_purchase_successful
        }

        // first is the progress colour, used for both the indicator and the icon tint. second is
        // the circle colour, used for the track. The !! means a stylesheet missing either key
        // throws.
        val colorValue = if (isExpired) {
            Stylesheets.get(".offer-purchase-result-climate-partner-expired-progress-bar")
        } else {
            Stylesheets.get(".offer-purchase-result-climate-partner-valid-progress-bar")
        }.let { stylesheet ->
            val progressBarColor =
                Colour.fromHex(stylesheet.get("progress-bar-color")!!).asInt
            val circleColor = Colour.fromHex(stylesheet.get("circle-color")!!).asInt
            Pair(progressBarColor, circleColor)
        }

        binding.offerPurchaseResultImageView.apply {
            setImageResource(icon)
            imageTintList = ColorStateList.valueOf(colorValue.first)
        }


        binding.offerPurchaseResultExpirationProgressBar.apply {
            setIndicatorColor(colorValue.first)
            setTrackColor(colorValue.second)
            // An expired voucher shows a full bar and replaces the countdown text with the expired
            // message. A valid voucher's progress is left to the percentage flow.
            if (isExpired) {
                progress = 100
                Applanga.setText(
                    binding.offerPurchaseResultUntilExpirationTextView,
                    translation.tr(R.string.climate_partner_offer_purchase_result_expired)
                )
            }
        }
    }

    override fun onBackPressed() {
        // When the extra is true, back opens the rewards screen with true instead of running the
        // default back behaviour.
        if (intent.getBooleanExtra(NAVIGATE_TO_VOUCHERS_ON_BACK_PRESSED, false)) {
            startActivity(RewardsFragment.newIntent(this, true))
        } else super.onBackPressed()
    }

    companion object {
        /**
         * Intent extra key that callers set to choose the back behaviour above. It defaults to
         * false when absent.
         */
        const val NAVIGATE_TO_VOUCHERS_ON_BACK_PRESSED = "NAVIGATE_TO_VOUCHERS_ON_BACK_PRESSED"
    }
}
