/*
 * Binds a list of Offer items into RecyclerView rows. onCreateViewHolder creates a holder that
 * inflates its own binding. onBindViewHolder reads the offer from allData, which comes from
 * BaseListAdapter, at the holder's bindingAdapterPosition. It then fills in the title, the
 * formatted coin cost and a remaining-count label, starts a Coil image load, and sets a click
 * handler that passes the offer to the caller's onItemClicked.
 */
package com.zenrania.changers.view.rewards.nearby

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.NearbyOfferListItemBinding
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.shared.utils.BaseListAdapter
import com.zenrania.commonclient.shared.Formatter

class NearbyOffersAdapter(private val onItemClicked: (offer: Offer) -> Unit) : BaseListAdapter<Offer, NearbyOffersAdapter.ViewHolder>() {

    /**
     * The default binding is inflated with attachToParent false because RecyclerView attaches each
     * row's root view itself.
     */
    inner class ViewHolder(
        parent: ViewGroup,
        val binding: NearbyOfferListItemBinding = NearbyOfferListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentOffer = allData[holder.bindingAdapterPosition]

        with(holder.binding) {
            // offer name
            Applanga.setText(tvOfferTitle, currentOffer.title)
            // offer coin value
            Applanga.setText(
                tvOfferCost,
                ErrorFactory.translation.tr(
                    R.string.s_coin_name_abbreviated,
                    Formatter.getFormattedDecimal(currentOffer.cost)
                )
            )
            // Both visibilities are set on every bind because recycled rows keep their previous
            // state. For example, remaining 10 shows only the "more than 10" label, while
            // remaining 3 shows the "less" label filled with "3".
            when {
                currentOffer.remaining >= 10 -> {
                    tvOfferRemainingMore.visibility = View.VISIBLE
                    tvOfferRemainingLess.visibility = View.GONE

                    Applanga.setText(tvOfferRemainingMore, ErrorFactory.translation.tr(R.string.climate_partner_remaining_offers_more_than_10))
                }
                else -> {
                    tvOfferRemainingMore.visibility = View.GONE
                    tvOfferRemainingLess.visibility = View.VISIBLE

                    Applanga.setText(tvOfferRemainingLess, ErrorFactory.translation.tr(R.string.climate_partner_remaining_offers_less_than_10, currentOffer.remaining.toString()))
                }
            }

            val imageUrl = currentOffer.image_file?.url ?: ""
            // The request targets imgOffer, so the image is loaded asynchronously and put straight
            // into that view.
            Coil.imageLoader(imgOffer.context).enqueue(
                ImageRequest.Builder(imgOffer.context).data(imageUrl).target(imgOffer).build()
            )

            // The listener captures the offer bound at this moment, and it is set again on each
            // bind, so a recycled row reports its current offer.
            root.setOnClickListener { onItemClicked(currentOffer) }
        }
    }
}
