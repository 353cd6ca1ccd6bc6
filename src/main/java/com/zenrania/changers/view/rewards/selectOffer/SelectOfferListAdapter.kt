/*
 * Shows a list of offers as rows with price, title, wishlist checkbox, image and a
 * remaining-quantity badge, and passes row clicks and checkbox clicks to the two callbacks given
 * at construction. ListAdapter diffs each submitted list with the companion callback: rows are
 * matched by offerId and rebound only when the Offer differs by equality. onCreateViewHolder
 * inflates a row binding without attaching it, and onBindViewHolder hands the offer at that
 * position to Holder.bind, which sets each view it shows from that offer so a recycled row carries
 * nothing it touches from its previous offer.
 */
package com.zenrania.changers.view.rewards.selectOffer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.OffersListItemBinding
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter

class SelectOfferListAdapter(
    private val translation: ITranslationService,
    private val onItemClicked: (Int) -> Unit,
    private val toggleWishlist: (Int, Boolean) -> Unit
) : ListAdapter<Offer, SelectOfferListAdapter.Holder>(diffUtil) {

    inner class Holder(private val binding: OffersListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(offer: Offer) {
            Applanga.setText(
                binding.offerPriceTextView,
                translation.tr(
                    R.string.s_coin_name_abbreviated,
                    Formatter.getFormattedDecimal(offer.cost)
                )
            )
            Applanga.setText(binding.offerTitleTextView, offer.title)

            binding.offerDistanceTextView.visibility = View.GONE

            binding.offerWishlistedCheckBox.isChecked = offer.wishlisted
            // The value sent is the inverse of the bound Offer's wishlisted flag, not the
            // checkbox's own checked state, so it stays the same for repeated clicks until a new
            // list rebinds this row with an updated Offer.
            binding.offerWishlistedCheckBox.setOnClickListener { toggleWishlist(offer.offerId, !offer.wishlisted) }

            // Null when the offer has no image file or that file has no url; the null still goes
            // into the request, where Coil shows the fallback drawable instead of loading.
            val imageUrl: String? = offer.image_file?.url

            // Load image using Coil
            val imageLoader = Coil.imageLoader(binding.offerImageImageView.context)
            // The same light gray fills all three slots: placeholder while loading, error when
            // loading fails, fallback when the data is null.
            val request = ImageRequest.Builder(binding.offerImageImageView.context)
                .data(imageUrl)
                .target(binding.offerImageImageView)
                .crossfade(true)
                .fallback(ColorDrawable(Color.LTGRAY))
                .placeholder(ColorDrawable(Color.LTGRAY))
                .error(ColorDrawable(Color.LTGRAY))
                .build()
            imageLoader.enqueue(request)

            val quantityRemaining = offer.remaining

            // Exactly one badge is visible for any count: for 3 remaining the less-than badge
            // shows with "3" inserted into its translated text, and for 10 or more the other badge
            // shows a fixed text with no count.
            binding.offerLessThanTenLeftTextView.visibility =
                when (quantityRemaining < 10) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }

            binding.offerTenLeftTextView.visibility =
                when (quantityRemaining >= 10) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            if (quantityRemaining >= 10) {
                Applanga.setText(
                    binding.offerTenLeftTextView,
                    translation.tr(R.string.climate_partner_remaining_offers_more_than_10)
                )
            } else {
                Applanga.setText(
                    binding.offerLessThanTenLeftTextView,
                    translation.tr(
                        R.string.climate_partner_remaining_offers_less_than_10,
                        quantityRemaining.toString()
                    )
                )
            }

            // Row clicks report only the offerId, and the listener is replaced on each bind so a
            // recycled row reports its current offer.
            itemView.setOnClickListener { onItemClicked(offer.offerId) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = OffersListItemBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        /**
         * Matching by offerId keeps a row in place when its wishlist flag changes, and because the
         * view model builds that change with copy on a data class, equality fails and the row is
         * rebound.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<Offer>() {
            override fun areItemsTheSame(oldItem: Offer, newItem: Offer): Boolean {
                return oldItem.offerId == newItem.offerId
            }

            override fun areContentsTheSame(oldItem: Offer, newItem: Offer): Boolean {
                return oldItem == newItem
            }
        }
    }
}
