/*
 * Shows a paged, mixed list of offers, single lotteries and grouped lotteries in one RecyclerView.
 * getItemViewType maps each item's subtype to a view-type constant, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts the item back to that subtype for the holder's bind.
 * Offer and lottery rows share one item layout, which each holder resizes and partly hides. A
 * lotteries group is a plain RecyclerView fed by a new instance of this adapter. Tapping a row
 * opens its details activity, and the wishlist checkbox reports through toggleWishlist.
 */
package com.zenrania.changers.view.rewards.offers

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.OffersListItemBinding
import com.zenrania.changers.domain.model.rewards.Lottery
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.view.rewards.lotteryDetails.LotteryDetailsActivity
import com.zenrania.changers.view.rewards.offerDetials.OfferDetailsActivity
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.theming.Stylesheets
import java.io.Serializable

/**
 * getLifecycle is used only by LotteriesViewHolder to submit the nested list's data. The nested
 * adapter gets null for it and for toggleWishlist, because its lottery rows use neither.
 */
class OffersListAdapter(
    private val translation: ITranslationService,
    private val getLifecycle: (() -> Lifecycle)?,
    val toggleWishlist: ((offerId: Int, isWishlisted: Boolean) -> Unit)?
) : PagingDataAdapter<OffersListItem, RecyclerView.ViewHolder>(
    diffUtil) {

    companion object {

        /**
         * These only need to be distinct, since they are compared only inside this adapter.
         */
        private const val VIEW_TYPE_OFFER = 1
        private const val VIEW_TYPE_LOTTERY = 2
        private const val VIEW_TYPE_LOTTERIES = 3

        /**
         * Items of different subtypes are never the same item. Offers match by offerId and
         * lotteries by their inner id, while any two lottery groups count as the same item.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<OffersListItem>() {
            override fun areItemsTheSame(oldItem: OffersListItem, newItem: OffersListItem): Boolean {
                return (oldItem is OffersListItem.OfferItem && newItem is OffersListItem.OfferItem &&
                        oldItem.offerWithClimatePartners.offer.offerId == newItem.offerWithClimatePartners.offer.offerId) ||
                        (oldItem is OffersListItem.LotteryItem && newItem is OffersListItem.LotteryItem &&
                                oldItem.lottery.lottery.id == newItem.lottery.lottery.id) ||
                        (oldItem is OffersListItem.LotteriesItem && newItem is OffersListItem.LotteriesItem)
            }

            // Lottery groups always compare equal here. For example, a group whose lotteries list
            // went from two entries to three is not rebound by diffing. Offers and lotteries rely
            // on equals of their wrapped values.
            override fun areContentsTheSame(oldItem: OffersListItem, newItem: OffersListItem): Boolean {
                return (oldItem is OffersListItem.LotteriesItem && newItem is OffersListItem.LotteriesItem) ||
                        (oldItem is OffersListItem.LotteryItem && newItem is OffersListItem.LotteryItem &&
                                oldItem.lottery == newItem.lottery) ||
                        (oldItem is OffersListItem.OfferItem && newItem is OffersListItem.OfferItem &&
                                oldItem.offerWithClimatePartners == newItem.offerWithClimatePartners)
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Placeholders and unknown items fall back to the offer layout
        return try {
            // A null item, such as a placeholder, reaches the else branch. The throw lands in the
            // catch, as does any exception from getItem.
            when (getItem(position)) {
                is OffersListItem.OfferItem -> VIEW_TYPE_OFFER
                is OffersListItem.LotteryItem -> VIEW_TYPE_LOTTERY
                is OffersListItem.LotteriesItem -> VIEW_TYPE_LOTTERIES
                else -> throw IllegalStateException("Invalid view type")
            }
        } catch (e: Exception) {
            VIEW_TYPE_OFFER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type was chosen from this item's subtype, so each cast matches what
        // getItemViewType returned. An unmatched holder is left untouched.
        when (holder) {
            is OfferViewHolder ->
                holder.bind(getItem(position) as OffersListItem.OfferItem)

            is LotteryViewHolder ->
                holder.bind(getItem(position) as OffersListItem.LotteryItem)

            is LotteriesViewHolder ->
                holder.bind(getItem(position) as OffersListItem.LotteriesItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Offer and lottery rows inflate the same binding, and attachToParent is false so that
            // RecyclerView attaches the row itself.
            VIEW_TYPE_OFFER ->
                OfferViewHolder(
                    OffersListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false))

            VIEW_TYPE_LOTTERY ->
                LotteryViewHolder(
                    OffersListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false))

            VIEW_TYPE_LOTTERIES ->
                LotteriesViewHolder(RecyclerView(parent.context).also {
                    // Built in code, this view has no layout params from XML, so they are set
                    // here: full width, and height wrapping its rows.
                    it.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                })

            else ->
                throw IllegalStateException("Invalid view type")
        }
    }

    inner class OfferViewHolder(
        private val binding: OffersListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read once per holder from the ".icon" stylesheet rule. The !! throws when the holder is
         * created if tint-color is absent.
         */
        private val iconColor: Int = Colour.fromHex(Stylesheets[".icon"]["tint-color"]!!).asInt

        fun bind(offerItem: OffersListItem.OfferItem) {

            // Heights are set in code because the same layout is used for lottery rows at 344dp
            // and 266dp. Reassigning layoutParams makes the view lay out again with the new
            // height.
            itemView.layoutParams = itemView.layoutParams.also {
                it.height = ViewUtils.dpToPx(itemView.context, 246)
            }

            binding.offerImageImageView.layoutParams = binding.offerImageImageView.layoutParams.also {
                it.height = ViewUtils.dpToPx(itemView.context, 129)
            }

            val offer: Offer =
                offerItem.offerWithClimatePartners.offer

            val firstClimatePartner =
                offerItem.offerWithClimatePartners
                    .climatePartners.firstOrNull()

            // The cost is formatted with decimals and inserted into the abbreviated coin-name
            // string.
            Applanga.setText(
                binding.offerPriceTextView,
                translation.tr(
                    R.string.s_coin_name_abbreviated,
                    Formatter.getFormattedDecimal(offer.cost)
                )
            )

            // A gray box shows while loading, when the URL is null (fallback) and when loading
            // fails (error).
            binding.offerImageImageView.load(offer.image_file?.url) {
                crossfade(true)
                fallback(ColorDrawable(Color.LTGRAY))
                placeholder(ColorDrawable(Color.LTGRAY))
                error(ColorDrawable(Color.LTGRAY))
            }

            Applanga.setText(binding.offerTitleTextView, offer.title)

            val remaining = offer.remaining

            // Exactly one of the two count views is shown. For example, remaining 12 shows the
            // fixed "more than 10" text, while remaining 3 shows the other view with "3" inserted.
            binding.offerTenLeftTextView.isVisible = remaining >= 10
            binding.offerLessThanTenLeftTextView.isGone = remaining >= 10

            // Only on-site offers can be wishlisted.
            binding.offerWishlistedCheckBox.isVisible = offer.offer_type_id == Offer.TYPE_ON_SITE
            binding.offerWishlistedCheckBox.isChecked = offer.wishlisted
            binding.offerWishlistedCheckBox.setOnClickListener {
                // The offer is captured at bind time, so a click sends the opposite of the bound
                // wishlisted flag rather than the checkbox's current state. A second click before
                // a rebind sends the same value again.
                toggleWishlist?.invoke(offer.offerId, !offer.wishlisted)
            }

            if (remaining >= 10) {
                Applanga.setText(
                    binding.offerTenLeftTextView,
                    translation.tr(R.string.climate_partner_remaining_offers_more_than_10)
                )
            } else {
                Applanga.setText(
                    binding.offerLessThanTenLeftTextView,
                    translation.tr(
                        R.string.climate_partner_remaining_offers_less_than_10,
                        remaining.toString()
                    )
                )
            }

            if (offer.offer_type_id == Offer.TYPE_ON_SITE) {
                // The first climate partner's distance in metres is divided by 1000 and formatted
                // without decimals. For example, 2500 becomes 2500 / 1000 before formatting. With
                // no partner or no distance, the untranslated "N/A" is shown.
                val distanceInKmString = firstClimatePartner?.distance?.let { distanceInMeters ->
                    translation.tr(
                        R.string.number_and_km,
                        Formatter.getFormattedNoDecimal(distanceInMeters / 1000)
                    )
                } ?: "N/A"

                Applanga.setText(
                    binding.offerDistanceTextView,
                    distanceInKmString
                )

                // The distance icon is wrapped, tinted with iconColor and placed at the start
                // side. The !! throws if the drawable cannot be loaded.
                binding.offerDistanceTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_climate_partner_distance_green
                    )!!
                        .let {
                            DrawableCompat.wrap(it).also { drawable ->
                                DrawableCompat.setTint(
                                    drawable,
                                    iconColor
                                )
                            }
                        }, null, null, null
                )
            } else {
                // Offers that are not on-site get the online label and the online icon in the same
                // slot.
                Applanga.setText(
                    binding.offerDistanceTextView,
                    translation.tr(R.string.climate_partner_offers_list_online_cp)
                )

                binding.offerDistanceTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_online_climate_partner
                    )!!
                        .let {
                            DrawableCompat.wrap(it).also { drawable ->
                                DrawableCompat.setTint(
                                    drawable,
                                    iconColor
                                )
                            }
                        }, null, null, null
                )
            }

            itemView.setOnClickListener {
                // The details screen receives the offer id and is_main_list set to true.
                val intent = Intent(itemView.context, OfferDetailsActivity::class.java)
                intent.putExtra("offer_id", offer.offerId)
                intent.putExtra("is_main_list", true)
                itemView.context.startActivity(intent)
            }

        }

    }

    /**
     * Uses the offer row layout, but shows only the price, image and title.
     */
    inner class LotteryViewHolder(
        private val binding: OffersListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(lotteryItem: OffersListItem.LotteryItem) {

            itemView.layoutParams = itemView.layoutParams.also {
                // Lottery rows are taller than offer rows, with a larger image.
                it.height = ViewUtils.dpToPx(itemView.context, 344)
            }

            binding.offerImageImageView.layoutParams = binding.offerImageImageView.layoutParams.also {
                it.height = ViewUtils.dpToPx(itemView.context, 266)
            }

            val lottery: Lottery = lotteryItem.lottery.lottery

            // A null recoins value is shown as a price of zero.
            Applanga.setText(
                binding.offerPriceTextView,
                translation.tr(
                    R.string.s_coin_name_abbreviated,
                    Formatter.getFormattedDecimal(lottery.recoins ?: 0.0)
                )
            )

            // No placeholder or error drawable is set here, unlike offer rows.
            binding.offerImageImageView.load(lottery.image) {
                crossfade(true)
            }

            Applanga.setText(binding.offerTitleTextView, lottery.title)

            // These views are hidden on every bind. This holder binds only lotteries, so they stay
            // hidden.
            binding.offerTenLeftTextView.isGone = true
            binding.offerLessThanTenLeftTextView.isGone = true
            binding.offerDistanceTextView.isGone = true
            binding.offerWishlistedCheckBox.isGone = true

            itemView.setOnClickListener {
                val intent = Intent(itemView.context, LotteryDetailsActivity::class.java)
                // The cast selects the Serializable overload of putExtra, which accepts a null id.
                intent.putExtra("lottery_id", lottery.id as Serializable?)
                itemView.context.startActivity(intent)
            }

        }

    }

    inner class LotteriesViewHolder(
        private val recyclerView: RecyclerView) :
        RecyclerView.ViewHolder(recyclerView) {

        fun bind(lotteriesItem: OffersListItem.LotteriesItem) {
            // Each lottery is wrapped as a LotteryItem so the nested adapter renders it with
            // LotteryViewHolder.
            val lotteryItems: List<OffersListItem.LotteryItem> =
                lotteriesItem.lotteries.map {
                    OffersListItem.LotteryItem(it)
                }

            // Each bind replaces the nested layout manager and adapter with new ones instead of
            // reusing the previous ones.
            recyclerView.apply {
                layoutManager = LinearLayoutManager(itemView.context)
                // toggleWishlist is null here because lottery rows have no wishlist control.
                val adapter = OffersListAdapter(translation, null, null)
                this.adapter = adapter

                // The nested list is submitted as fixed PagingData tied to the supplied lifecycle.
                // If getLifecycle is null, nothing is submitted and the group stays empty.
                getLifecycle?.invoke()?.let { lifecycle ->
                    adapter.submitData(lifecycle, PagingData.from(lotteryItems))
                }
            }
        }

    }

}
