/*
 * Shows a mixed RecyclerView list of section headers, purchased vouchers, offers and a wishlist
 * explanation row, and opens a detail screen when a voucher or offer row is tapped. Each item's
 * subtype picks a view type, that view type picks a holder, and the holder fills its views from
 * the item. Voucher rows for on-site offers run a per-voucher CountDownTimer kept in a map shared
 * by every VoucherHolder. The adapter calls the expired callback when a voucher runs out.
 * cancelCountDownTimers stops all running timers.
 */
package com.zenrania.changers.view.rewards.vouchers

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.VouchersListExplainationItemBinding
import com.zenrania.changers.databinding.VouchersListHeaderItemBinding
import com.zenrania.changers.databinding.VouchersListItemBinding
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.shared.utils.TimeUtil
import com.zenrania.changers.shared.utils.extensions.applySpannedStylesheet
import com.zenrania.changers.shared.utils.extensions.setProgressAnimated
import com.zenrania.changers.view.rewards.offerDetials.OfferDetailsActivity
import com.zenrania.changers.view.rewards.offerPurchaseResult.OfferPurchaseResultActivity
import com.zenrania.changers.view.rewards.purchasedVoucher.PurchasedVoucherActivity
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.theming.Stylesheets

/**
 * The expired callback runs in two cases: when an unredeemed voucher is already past its redeem
 * time at bind, and when a running countdown finishes. It can therefore fire more than once for
 * the same voucher.
 */
class VouchersListAdapter(private val translation: ITranslationService, private val expired: () -> Unit) :
    ListAdapter<VouchersListItem, RecyclerView.ViewHolder>(
        diffUtil
    ) {

    /**
     * Maps voucher id to that voucher's running timer. A null value marks a voucher whose old
     * timer was cancelled and which has no new one, because it has expired.
     */
    private val countDownTimers: MutableMap<Int, CountDownTimer?> = mutableMapOf()

    /**
     * The when has no else branch, so it compiles only if these four cases cover every subtype of
     * VouchersListItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is VouchersListItem.HeaderItem -> VIEW_TYPE_HEADER
            is VouchersListItem.VoucherItem -> VIEW_TYPE_VOUCHER
            is VouchersListItem.OfferItem -> VIEW_TYPE_OFFER
            is VouchersListItem.WishlistExplanationItem -> VIEW_TYPE_WISHLIST_EXPLANATION
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Voucher and offer rows inflate the same layout but get different view types. A recycled
        // view is therefore only ever rebound by the same holder class.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = VouchersListHeaderItemBinding.inflate(inflater, parent, false)
                HeaderHolder(binding)
            }
            VIEW_TYPE_VOUCHER -> {
                val binding = VouchersListItemBinding.inflate(inflater, parent, false)
                VoucherHolder(binding)
            }
            VIEW_TYPE_WISHLIST_EXPLANATION -> {
                val binding = VouchersListExplainationItemBinding.inflate(inflater, parent, false)
                WishlistExplanationHolder(binding)
            }
            VIEW_TYPE_OFFER -> {
                val binding = VouchersListItemBinding.inflate(inflater, parent, false)
                OfferHolder(binding)
            }
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    /**
     * The casts hold only while getItemViewType and onCreateViewHolder map each item subtype to
     * the same holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is HeaderHolder -> holder.bind(item as VouchersListItem.HeaderItem)
            is VoucherHolder -> holder.bind(item as VouchersListItem.VoucherItem)
            is WishlistExplanationHolder -> holder.bind()
            is OfferHolder -> holder.bind(item as VouchersListItem.OfferItem)
        }
    }

    /**
     * Cancels every stored timer but leaves the map entries in place. A later bind of the same
     * voucher id cancels and replaces its entry again.
     */
    fun cancelCountDownTimers() {
        countDownTimers.values.forEach { it?.cancel() }
    }

    inner class HeaderHolder(private val binding: VouchersListHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VouchersListItem.HeaderItem) {
            Applanga.setText(binding.vouchersListHeaderTextView, translation.tr(item.headerTitleRes))

            // A startDrawable of 0 means no icon. The image view is then hidden rather than left
            // showing an icon from an earlier bind.
            if (item.startDrawable != 0) {
                binding.vouchersListHeaderImageView.setImageResource(item.startDrawable)
            }
            binding.vouchersListHeaderImageView.visibility = if (item.startDrawable != 0)
                View.VISIBLE
             else
                View.GONE
        }
    }

    inner class VoucherHolder(val binding: VouchersListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each lazy stylesheet is looked up once per holder, on its first use, and then reused on
         * every rebind.
         */
        private val expiredProgressbarStylesheet: Stylesheet by lazy {
            Stylesheets.get(".offer-purchase-cell-climate-partner-expired-progress-bar")
        }
        val timeStylesheet: Stylesheet by lazy {
            Stylesheets.get(".vouchers-list-voucher-count-down-number")
        }
        private val validProgressbarStylesheet: Stylesheet by lazy {
            Stylesheets.get(".offer-purchase-cell-climate-partner-valid-progress-bar")
        }

        fun bind(item: VouchersListItem.VoucherItem) {
            val voucher = item.voucher.voucher
            val offer = item.voucher.offerWithClimatePartners.offer
            val climatePartner = item.voucher.offerWithClimatePartners.climatePartners.firstOrNull()

            Applanga.setText(binding.voucherTitleTextView, offer.title)

            // Because holders are recycled, every bind sets each view's visibility again.
            // Otherwise state from the previous voucher would stay on screen.
            val isOnsite = offer.offer_type_id == Offer.TYPE_ON_SITE
            binding.voucherDistanceTextView.visibility = View.GONE
            binding.voucherCostTextView.visibility = View.GONE
            binding.voucherLessThanTenRemainingTextView.visibility = View.GONE
            binding.voucher10OrMoreRemainingTextView.visibility = View.GONE
            Applanga.setText(binding.voucherExpiredTextView, translation.tr(R.string.climate_partner_offer_purchase_result_expired))

            // IMAGE
            binding.voucherImageImageView.load(offer.image_file?.url) {
                crossfade(true)
                fallback(ColorDrawable(Color.LTGRAY))
                placeholder(ColorDrawable(Color.LTGRAY))
                error(ColorDrawable(Color.LTGRAY))
            }

            // CLICK
            itemView.setOnClickListener {
                // On-site vouchers open OfferPurchaseResultActivity and others open
                // PurchasedVoucherActivity. climate_partner_id falls back to 0 when the offer has
                // no climate partners.
                val cls = if (isOnsite) OfferPurchaseResultActivity::class.java else PurchasedVoucherActivity::class.java
                val intent = Intent(itemView.context, cls)
                intent.putExtra("climate_partner_id", climatePartner?.climatePartnerId ?: 0)
                intent.putExtra("voucher_id", voucher.id)
                itemView.context.startActivity(intent)
            }

            // COUNTDOWN
            countDownTimers[voucher.id]?.cancel()
            countDownTimers[voucher.id] = null

            val utcId = TimeUtil.coordinatedUniversalTimeZoneId
            // Remaining time is the redeem_by instant converted to epoch millis in the UTC zone,
            // minus the current time. For example, a voucher due 90000 ms from now gets a timer of
            // 90000 ms ticking every second. A value of 0 or less takes the expired branch.
            val remainingMillis = TimeUtil.getUTCMillis(utcId, voucher.redeem_by) - System.currentTimeMillis()
            val isExpired = remainingMillis <= 0L

            // Only on-site vouchers show countdown state. When not expired, the expiration bar and
            // countdown text show. When expired, the expired bar and expired text show.
            // Non-on-site vouchers hide all four views.
            binding.voucherExpirationProgressBar.visibility = if (!isOnsite || isExpired) View.GONE else View.VISIBLE
            binding.voucherExpiredProgressBar.visibility = if (!isOnsite || !isExpired) View.GONE else View.VISIBLE
            binding.voucherExpirationCountDownTextView.visibility = if (!isOnsite || isExpired) View.GONE else View.VISIBLE
            binding.voucherExpiredTextView.visibility = if (!isOnsite || !isExpired) View.GONE else View.VISIBLE

            if (isExpired) {
                binding.voucherExpiredProgressBar.progress = 100
                // If the stylesheet has no progress-bar-color or the hex does not parse,
                // return@let leaves the bar's current tint unchanged.
                expiredProgressbarStylesheet.get("progress-bar-color")?.let {
                    val color = Colour.fromHex(it)?.asInt ?: return@let
                    binding.voucherExpiredProgressBar.progressTintList = ColorStateList.valueOf(color)
                }
                // A redeemed voucher past its time is shown as expired but does not trigger the
                // callback.
                if (!voucher.redeemed) {
                    expired()
                }
            } else {
                validProgressbarStylesheet.get("progress-bar-color")?.let {
                    val color = Colour.fromHex(it)?.asInt ?: return@let
                    binding.voucherExpirationProgressBar.progressTintList = ColorStateList.valueOf(color)
                }
                // No timer is started for expired vouchers, so their map entry stays null from the
                // reset above.
                countDownTimers[voucher.id] = object : CountDownTimer(remainingMillis, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        // The text is rebuilt on every tick from the remaining millis. The
                        // stylesheet is applied to the character range 0 to 5 of the result.
                        val text = translation.tr(R.string.climate_partner_vouchers_list_purchased_voucher_expiration, TimeUtil.getFormattedTime(millisUntilFinished))
                        binding.voucherExpirationCountDownTextView.applySpannedStylesheet(text, timeStylesheet, 0, 5)

                        // Progress in percent of a 5 minute (300000 ms) span
                        val progress = (millisUntilFinished * 100 / 300000).toInt()
                        binding.voucherExpirationProgressBar.setProgressAnimated(progress)
                    }

                    override fun onFinish() {
                        // The views are left as they were at the last tick. The callback is the
                        // only thing notified when the time runs out.
                        expired()
                    }
                }.apply { start() }
            }
        }
    }

    inner class OfferHolder(private val binding: VouchersListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Read once per holder at construction. It uses the tint-color entry of the .icon
         * stylesheet, which the !! requires to be present.
         */
        private val iconColor: Int

        init {
            val iconStylesheet = Stylesheets.get(".icon")
            iconColor = Colour.fromHex(iconStylesheet["tint-color"]!!).asInt
        }

        fun bind(item: VouchersListItem.OfferItem) {
            val offer = item.offer.offer
            val climatePartner = item.offer.climatePartners.firstOrNull()

            Applanga.setText(binding.voucherTitleTextView, offer.title)
            // Offer rows reuse the voucher layout, so the countdown and expired views are hidden
            // and the distance and cost views are shown on each bind.
            binding.voucherExpiredTextView.visibility = View.GONE
            binding.voucherExpirationCountDownTextView.visibility = View.GONE
            binding.voucherExpirationProgressBar.visibility = View.GONE
            binding.voucherExpiredProgressBar.visibility = View.GONE
            binding.voucherDistanceTextView.visibility = View.VISIBLE
            binding.voucherCostTextView.visibility = View.VISIBLE

            // IMAGE
            binding.voucherImageImageView.load(offer.image_file?.url) {
                crossfade(true)
                fallback(ColorDrawable(Color.LTGRAY))
                placeholder(ColorDrawable(Color.LTGRAY))
                error(ColorDrawable(Color.LTGRAY))
            }

            // DISTANCE
            val distanceString = climatePartner?.distance?.let {
                translation.tr(R.string.number_and_km, Formatter.getFormattedNoDecimal(it.div(1000)))
            } ?: "N/A"
            Applanga.setText(binding.voucherDistanceTextView, distanceString)
            // The distance icon is wrapped and tinted with iconColor on each bind before it is set
            // as the start compound drawable.
            val distanceDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(itemView.context, R.drawable.ic_climate_partner_distance_green)!!)
            DrawableCompat.setTint(distanceDrawable, iconColor)
            binding.voucherDistanceTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(distanceDrawable, null, null, null)

            // COST
            Applanga.setText(binding.voucherCostTextView, translation.tr(R.string.s_coin_name_abbreviated, Formatter.getFormattedDecimal(offer.cost)))

            // REMAINING
            val remainingNumber = offer.remaining
            // Exactly one of the two remaining views is visible. For example, 9 remaining shows
            // the less-than-ten view with "9", and 10 or more shows the fixed more-than-10 text.
            binding.voucher10OrMoreRemainingTextView.visibility = if (remainingNumber < 10) View.GONE else View.VISIBLE
            binding.voucherLessThanTenRemainingTextView.visibility = if (remainingNumber >= 10) View.GONE else View.VISIBLE
            if (remainingNumber >= 10) {
                Applanga.setText(binding.voucher10OrMoreRemainingTextView, translation.tr(R.string.climate_partner_remaining_offers_more_than_10))
            } else {
                Applanga.setText(binding.voucherLessThanTenRemainingTextView, translation.tr(R.string.climate_partner_remaining_offers_less_than_10, remainingNumber.toString()))
            }

            // CLICK
            itemView.setOnClickListener {
                val intent = Intent(itemView.context, OfferDetailsActivity::class.java)
                intent.putExtra("offer_id", offer.offerId)
                // Passes is_main_list as false to the detail screen for every offer opened from
                // this list.
                intent.putExtra("is_main_list", false)
                itemView.context.startActivity(intent)
            }
        }
    }

    inner class WishlistExplanationHolder(private val binding: VouchersListExplainationItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            Applanga.setText(binding.voucherListExplainationTextView, translation.tr(R.string.climate_partner_vouchers_list_wishlist_explanation))
        }
    }

    companion object {

        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_VOUCHER = 2
        private const val VIEW_TYPE_WISHLIST_EXPLANATION = 3
        private const val VIEW_TYPE_OFFER = 4

        /**
         * Identity comes from the header title resource, the voucher id or the offerId. There is
         * at most one wishlist explanation row, since any two of them count as the same item.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<VouchersListItem>() {
            override fun areItemsTheSame(oldItem: VouchersListItem, newItem: VouchersListItem): Boolean {
                return (oldItem is VouchersListItem.HeaderItem && newItem is VouchersListItem.HeaderItem && oldItem.headerTitleRes == newItem.headerTitleRes)
                        || (oldItem is VouchersListItem.VoucherItem && newItem is VouchersListItem.VoucherItem && oldItem.voucher.voucher.id == newItem.voucher.voucher.id)
                        || (oldItem is VouchersListItem.OfferItem && newItem is VouchersListItem.OfferItem && oldItem.offer.offer.offerId == newItem.offer.offer.offerId)
                        || (oldItem is VouchersListItem.WishlistExplanationItem && newItem is VouchersListItem.WishlistExplanationItem)
            }

            // Two headers always count as equal in content here. Their identity is already matched
            // on the title resource in areItemsTheSame. Voucher and offer contents are compared
            // with equals on the inner voucher or offer objects only.
            override fun areContentsTheSame(oldItem: VouchersListItem, newItem: VouchersListItem): Boolean {
                return (oldItem is VouchersListItem.HeaderItem && newItem is VouchersListItem.HeaderItem)
                        || (oldItem is VouchersListItem.VoucherItem && newItem is VouchersListItem.VoucherItem && oldItem.voucher.voucher == newItem.voucher.voucher)
                        || (oldItem is VouchersListItem.OfferItem && newItem is VouchersListItem.OfferItem && oldItem.offer.offer == newItem.offer.offer)
                        || (oldItem is VouchersListItem.WishlistExplanationItem && newItem is VouchersListItem.WishlistExplanationItem)
            }
        }
    }
}
