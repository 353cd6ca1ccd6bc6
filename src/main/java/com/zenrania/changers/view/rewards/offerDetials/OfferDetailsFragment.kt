/*
 * Shows one reward offer and lets the user buy it, wishlist it or scan a climate partner's QR code
 * first. Three flows from the activity-scoped OfferDetailsViewModel drive the screen. The
 * offer/profile/scanned triple fills the views through handleUI. The loading flow toggles the
 * progress bar and main button. The purchase flow opens a result screen and finishes the host
 * activity. handleUI also stores offer, climatePartner and canPurchase, which the click listeners
 * read later, so before the first emission they see null or false.
 */
package com.zenrania.changers.view.rewards.offerDetials

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.load
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentOfferDetailsBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.rewards.ClimatePartner
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.domain.model.rewards.OfferWithClimatePartners
import com.zenrania.changers.view.rewards.DisplayClimatePartnerOnMapDialog
import com.zenrania.changers.view.rewards.nearby.NearbyOffersActivity
import com.zenrania.changers.view.rewards.offerPurchaseResult.OfferPurchaseResultActivity
import com.zenrania.changers.view.rewards.purchasedVoucher.PurchasedVoucherActivity
import com.zenrania.changers.view.shared.TitleAndWebActivity
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.BackgroundDrawable
import com.zenrania.commonclient.view.theming.Stylesheets
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class OfferDetailsFragment : Hilt_OfferDetailsFragment() {

    /**
     * Exists only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding : FragmentOfferDetailsBinding? = null
    val binding : FragmentOfferDetailsBinding
        get() = _binding!!

    /**
     * Scoped to the host activity, so it outlives this fragment's view and is shared with other
     * fragments in the same activity.
     */
    val viewModel: OfferDetailsViewModel by activityViewModels()

    var offer: Offer? = null
    private var canPurchase = false
    /**
     * Only the first climate partner of the latest emission; null when the list is empty, and then
     * the map dialog gets null coordinates.
     */
    private var climatePartner: ClimatePartner ? = null
    /**
     * Parsed on first use in onViewCreated; Color.parseColor throws if the stylesheet value is not
     * a parsable color.
     */
    private val locationIconBackgroundColor by lazy {
        Color.parseColor(Stylesheets.get(".icon").get("tint-color"))
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        _binding = FragmentOfferDetailsBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupStrings()
        setupListeners()

        // Configured once here, before handleUI loads any description HTML.
        binding.offerDetailsDescriptionWebView.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = false
            javaScriptEnabled = true
            builtInZoomControls = false
        }
        binding.offerDetailsDescriptionWebView.isHorizontalScrollBarEnabled = false

        binding.offerDetailsAddressIconImageView.background = BackgroundDrawable().apply {
            rectRadius = ViewUtils.dpToPx(requireContext(), 100)
            backgroundColor = locationIconBackgroundColor
        }

        binding.offerDetailsWishlistedCheckBox.setOnClickListener {
            viewModel.toggleWishlistState()
        }

        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, and
        // collectLatest cancels an unfinished handling when a newer triple arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.offerAndProfileAndIsScannedFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { triple ->
                offer = triple.first.offer
                handleUI(triple.first, triple.second, triple.third)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.isLoadingFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { isLoading ->
                binding.offerDetailsLoadingProgressBar.root.visibility = if (isLoading) View.VISIBLE else View.GONE

                // handleUI also writes isEnabled, so the button keeps whichever value was written
                // last.
                binding.offerDetailsMainActionButton.isEnabled = !isLoading
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The pair carries the climate partner id first and the purchased voucher second.
            viewModel.successfulPurchaseAndCPIdFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { climatePartnerIdAndVoucher ->
                // Offer type 2 is an onsite offer
                val isOnsiteOffer = offer?.offer_type_id == Offer.TYPE_ON_SITE

                val resultIntent = Intent(requireContext(), if (isOnsiteOffer) OfferPurchaseResultActivity::class.java else PurchasedVoucherActivity::class.java)
                resultIntent.putExtra("climate_partner_id", climatePartnerIdAndVoucher.first)
                resultIntent.putExtra("voucher_id", climatePartnerIdAndVoucher.second.id)

                if (isOnsiteOffer) {
                    resultIntent.putExtra("NAVIGATE_TO_VOUCHERS_ON_BACK_PRESSED", true)
                }

                startActivity(resultIntent)

                // Finishing the host activity means Back from the result screen does not return to
                // this offer.
                requireActivity().finish()
            }
        }
    }
    override fun onDestroyView() {
        // Cleared so the destroyed view hierarchy is not held by the fragment.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Sets the fixed labels once; offer-dependent texts are set in handleUI.
     */
    private fun setupStrings() = binding.apply {
        Applanga.setText(offerDetailsOnsiteOfferExplanation, getTranslation().tr(R.string.climate_partner_onsite_offer_explanation))

        Applanga.setText(offerDetailsNearbyOffersButton, getTranslation().tr(R.string.climate_partner_offer_details_see_nearby_offers))
        Applanga.setText(offerDetailsTermsButton, getTranslation().tr(R.string.climate_partner_offer_details_terms))
        Applanga.setText(offerDetailsHowToButton, getTranslation().tr(R.string.climate_partner_offer_details_how_to))
    }

    private fun setupListeners() = binding.apply {
        offerDetailsTermsButton.setOnClickListener {
            // terms may be null and is passed to completeHtmlFrom unchanged.
            startActivity(TitleAndWebActivity.forRawContent(requireContext(), getTranslation().tr(R.string.offer_terms_title), ViewUtils.completeHtmlFrom(offer?.terms)))
        }

        offerDetailsHowToButton.setOnClickListener {
            // The offer's own how_to is used as is, while the fallback translation is wrapped by
            // completeHtmlFrom first.
            val howToContainer = offer?.how_to ?: ViewUtils.completeHtmlFrom(getTranslation().tr(R.string.climate_partner_offer_details_how_to_explanation))
            startActivity(TitleAndWebActivity.forRawContent(requireContext(), getTranslation().tr(R.string.climate_partner_offer_details_how_to), howToContainer))
        }

        offerDetailsMainActionButton.setOnClickListener {
            // canPurchase comes from the last handleUI run; before that it is false, so the QR
            // scan path is taken.
            if (canPurchase) {
                PurchaseOfferConfirmationDialog().apply {
                    // offer_type is null if no offer has been emitted yet.
                    arguments = bundleOf("offer_type" to offer?.offer_type_id)
                    show(this@OfferDetailsFragment.parentFragmentManager, null)
                }
            } else {
                // Added with a back stack entry, so Back removes the scanner and reveals the
                // details again.
                parentFragmentManager.beginTransaction()
                    .add(R.id.offer_details_fragmentContainerView, ScanClimatePartnerQRCodeFragment())
                    .addToBackStack(null)
                    .commit()
            }
        }
        // Shows the not-enough-recoins message when the disabled button is pressed, even if
        // loading rather than the recoin check disabled it.
        offerDetailsMainActionButton.setOnDisableClickListener {
            showToast(R.string.voucherdetails_not_enough_recoins)
        }

        offerDetailsNearbyOffersButton.setOnClickListener {
            startActivity(NearbyOffersActivity.newIntent(requireContext()))
        }

        offerDetailsAddressTextView.setOnClickListener {
            // Latitude and longitude are null when the offer has no climate partner.
            DisplayClimatePartnerOnMapDialog().apply {
                arguments = bundleOf(
                    "latitude" to climatePartner?.latitude,
                    "longitude" to climatePartner?.longitude
                )
                show(this@OfferDetailsFragment.parentFragmentManager, null)
            }
        }
    }

    fun handleUI(offerWithClimatePartners: OfferWithClimatePartners, profile: Profile, isScanned: Boolean) = with(binding) {
        // A null recoin balance counts as 0.0, so any offer with a positive cost is unaffordable;
        // with 50 recoins and a cost of 80, enoughCoins is false.
        val available_recoins = profile.user.recoins ?: 0.0
        val offer = offerWithClimatePartners.offer
        climatePartner = offerWithClimatePartners.climatePartners.firstOrNull()
        val enoughCoins = available_recoins >= offer.cost
        // Offer type 2 is an onsite offer
        val isOnsiteOffer = offer.offer_type_id == Offer.TYPE_ON_SITE

        with(offerDetailsImageImageView) {
            // A null URL shows the gray fallback and a failed load shows the gray error drawable.
            load(offer.image_file?.url) {
                crossfade(true)
                fallback(ColorDrawable(Color.LTGRAY))
                placeholder(ColorDrawable(Color.LTGRAY))
                error(ColorDrawable(Color.LTGRAY))
            }
        }
        Applanga.setText(offerDetailsTitleTextView, offer.title)

        offerDetailsAddressIconImageView.isVisible = isOnsiteOffer
        offerDetailsAddressTextView.isVisible = isOnsiteOffer
        offerDetailsOnsiteOfferExplanation.isVisible = isOnsiteOffer
        offerDetailsHowToButton.isVisible = isOnsiteOffer
        Applanga.setText(offerDetailsAddressTextView, climatePartner?.address)

        Applanga.setText(
            offerDetailsCostTextView,
            getTranslation().tr(R.string.s_coin_name_abbreviated, Formatter.getFormattedDecimal(offer.cost))
        )
        val remaining = offer.remaining
        // Exactly one of the two labels is visible: 10 remaining shows the "more than 10" text, 9
        // shows the other text filled with "9".
        offerDetailsRemainingTenOrMoreTextView.isVisible = remaining >= 10
        offerDetailsRemainingLessThanTenTextView.isVisible = remaining < 10
        if (remaining >= 10) {
            Applanga.setText(offerDetailsRemainingTenOrMoreTextView, getTranslation().tr(R.string.climate_partner_remaining_offers_more_than_10))
        } else {
            Applanga.setText(offerDetailsRemainingLessThanTenTextView, getTranslation().tr(R.string.climate_partner_remaining_offers_less_than_10, remaining.toString()))
        }

        offerDetailsWishlistedCheckBox.isVisible = isOnsiteOffer
        offerDetailsWishlistedCheckBox.isChecked = offer.wishlisted

        // A null base URL means relative links in the description have no base to resolve against.
        offerDetailsDescriptionWebView.loadDataWithBaseURL(null, ViewUtils.completeHtmlFrom(offer.description), "text/html", "utf-8", null)

        offerDetailsNearbyOffersButton.isVisible = isOnsiteOffer

        val mainActionButtonDrawableId : Int
        val mainActionButtonStringId : Int

        // Onsite offers need a scan before purchase; other offer types can always be bought, so
        // canPurchase is false only for an unscanned onsite offer.
        if (isOnsiteOffer) {
            if (!isScanned) {
                canPurchase = false
                mainActionButtonDrawableId = R.drawable.ic_qr_code
                mainActionButtonStringId = R.string.climate_partner_offer_details_scan_qr_code
            } else {
                canPurchase = true
                // A drawable id of 0 clears the start icon.
                mainActionButtonDrawableId = 0
                mainActionButtonStringId = R.string.climate_partner_offer_details_get_it_now
            }
        } else {
            canPurchase = true
            mainActionButtonDrawableId = 0
            mainActionButtonStringId = R.string.climate_partner_offer_details_buy_voucher
        }

        // Reduces to !canPurchase || enoughCoins: an unscanned onsite offer stays enabled so the
        // user can scan, while a buyable offer with 50 recoins against a cost of 80 is disabled.
        offerDetailsMainActionButton.isEnabled = !canPurchase || (canPurchase && enoughCoins)
        Applanga.setText(offerDetailsMainActionButton, getTranslation().tr(mainActionButtonStringId))
        offerDetailsMainActionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(mainActionButtonDrawableId, 0, 0, 0)
    }
}
