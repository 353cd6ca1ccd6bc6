/*
 * Shows a voucher the user has bought. The view model's voucherFlow emits
 * VoucherWithOfferAndClimatePartners values, and each one goes to displayVoucher. displayVoucher
 * stores the offer and voucher code in fields and fills the image, title, code and redeem-link
 * views. Labels and click listeners are set once in onCreate, before collection starts. The
 * listeners read the offer and voucherCode fields only when tapped, so they act on the voucher
 * shown last, or on null before the first emission.
 */
package com.zenrania.changers.view.rewards.purchasedVoucher

import android.content.Context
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
import com.zenrania.changers.databinding.ActivityPurchasedVoucherBinding
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.domain.model.rewards.VoucherWithOfferAndClimatePartners
import com.zenrania.changers.shared.utils.extensions.copyToClipboard
import com.zenrania.changers.view.shared.TitleAndWebActivity
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.view.shared.launchChromeTab
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class PurchasedVoucherActivity : Hilt_PurchasedVoucherActivity() {
    private lateinit var binding: ActivityPurchasedVoucherBinding

    /**
     * Set by displayVoucher and null until the first emission, so a tap on the redeem link does
     * nothing before then, or when the offer has no website_url.
     */
    private var offer: Offer? = null
    /**
     * While this is null, the copy button copies an empty string, because of orEmpty.
     */
    var voucherCode: String? = null

    internal val viewModel: PurchasedVoucherViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchasedVoucherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both helpers dereference binding, so they must run after it is assigned above; reading a
        // lateinit property earlier throws.
        setStrings()
        setListeners()

        // collectLatest cancels a displayVoucher call still running when a newer voucher arrives.
        // flowWithLifecycle stops collection when the lifecycle drops below STARTED and starts it
        // again when STARTED returns.
        lifecycleScope.launchWhenCreated {
            viewModel.voucherFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { displayVoucher(it) }
        }
    }

    private fun setStrings() = binding.apply {
        Applanga.setText(purchasedVoucherExplainationTextView, translation.tr(R.string.we_have_saved_your_voucher))
        Applanga.setText(purchasedVoucherCodeTitleTextView, translation.tr(R.string.voucher_subtitile))
        Applanga.setText(purchasedVoucherRedeemTitleTextView, translation.tr(R.string.voucher_details_you_can_redeem))
        Applanga.setText(purchasedVoucherGuideTextView, translation.tr(R.string.how_do_i_use_the_voucher))
        Applanga.setText(purchasedVoucherTermsTextView, translation.tr(R.string.climate_partner_offer_details_terms))
        Applanga.setText(purchasedVoucherOkButton, translation.tr(R.string.action_ok))
    }

    private fun setListeners() = binding.apply {
        purchasedVoucherCloseImageButton.setOnClickListener { finish() }
        purchasedVoucherOkButton.setOnClickListener { finish() }
        purchasedVoucherCodeCopyImageButton.setOnClickListener {
            this@PurchasedVoucherActivity.copyToClipboard(root, voucherCode.orEmpty(), translation.tr(R.string.voucher_code_copied_to_clipboard))
        }
        purchasedVoucherRedeemLinkTextView.setOnClickListener {
            offer?.website_url?.let { launchChromeTab(this@PurchasedVoucherActivity, it) }
        }
        purchasedVoucherGuideTextView.setOnClickListener {
            val title = translation.tr(R.string.how_do_i_use_the_voucher)
            // If no voucher has been shown yet, completeHtmlFrom receives null here, and in the
            // terms listener below.
            startActivity(TitleAndWebActivity.forRawContent(this@PurchasedVoucherActivity, title, ViewUtils.completeHtmlFrom(offer?.how_to)))
        }

        purchasedVoucherTermsTextView.setOnClickListener {
            val title = translation.tr(R.string.offer_terms_title)
            startActivity(TitleAndWebActivity.forRawContent(this@PurchasedVoucherActivity, title, ViewUtils.completeHtmlFrom(offer?.terms)))
        }
    }

    internal fun displayVoucher(voucherWithOfferAndClimatePartners: VoucherWithOfferAndClimatePartners) = binding.apply {
        offer = voucherWithOfferAndClimatePartners.offerWithClimatePartners.offer
        voucherCode = voucherWithOfferAndClimatePartners.voucher.code

        // enqueue loads the image asynchronously and returns at once. The light-gray drawable is
        // shown while the image loads, when image_file or its url is null (fallback), and when
        // loading fails.
        val imageLoader = Coil.imageLoader(purchasedVoucherImageImageView.context)
        val request = ImageRequest.Builder(purchasedVoucherImageImageView.context)
            .data(offer!!.image_file?.url)
            .target(purchasedVoucherImageImageView)
            .apply {
                crossfade(true)
                fallback(ColorDrawable(Color.LTGRAY))
                placeholder(ColorDrawable(Color.LTGRAY))
                error(ColorDrawable(Color.LTGRAY))
            }
            .build()
        imageLoader.enqueue(request)

        // The title and redeem-link text also come from the emitted offer, so each new voucher
        // replaces them.
        Applanga.setText(purchasedVoucherTitleTextView, offer!!.title)
        Applanga.setText(purchasedVoucherCodeValueTextView, voucherCode)
        Applanga.setText(purchasedVoucherRedeemLinkTextView, offer?.website_name)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The base context is wrapped before it reaches super, so the activity is built on the
        // context that Applanga.wrap returns.
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
