/*
 * Shows a list of badges in a RecyclerView, loads each badge image with Coil and passes taps to a
 * callback supplied by the caller. setData replaces the whole backing list and redraws every row.
 * onBindViewHolder picks the image from whether the badge has been achieved and from the build
 * flavor. An unachieved badge shows its own icon in black and white on the "ikkclassic" flavor and
 * a locked drawable on any other flavor.
 */
package com.zenrania.changers.view.badges.widget

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.databinding.ItemBadgeBinding
import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.shared.utils.extensions.applyBlackAndWhite
import com.zenrania.changers.shared.utils.extensions.clearBlackAndWhite

class BadgesWidgetListAdapter(private val onBadgeClick: (Badge) -> Unit) : RecyclerView.Adapter<BadgesWidgetListAdapter.BadgesViewHolder>() {

    /**
     * The adapter owns this list; setData copies the given items into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val data = mutableListOf<Badge>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newList: List<Badge>) {
        this.data.clear()
        this.data.addAll(newList)
        // There is no diffing here, so every bound row is redrawn on each call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgesViewHolder {
        return BadgesViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BadgesViewHolder, position: Int) {
        // The badge is looked up by the holder's bindingAdapterPosition rather than by the
        // position parameter.
        val badge = data[holder.bindingAdapterPosition]
        with (holder.binding) {
            if (badge.achieved_at == null) {
                if (BuildConfig.FLAVOR == "ikkclassic") {
                    // Each branch sets or clears the black-and-white effect itself, because a
                    // recycled view may still carry the look of the badge it showed before.
                    imgBadge.applyBlackAndWhite()
                    Coil.imageLoader(imgBadge.context).enqueue(
                        ImageRequest.Builder(imgBadge.context)
                            .data(badge.icon)
                            .target(imgBadge)
                            .crossfade(true)
                            .build()
                    )
                } else {
                    imgBadge.clearBlackAndWhite()
                    Coil.imageLoader(imgBadge.context).enqueue(
                        ImageRequest.Builder(imgBadge.context)
                            .data(R.drawable.ic_locked_badge_small)
                            .target(imgBadge)
                            .build()
                    )
                }
            } else {
                imgBadge.clearBlackAndWhite()
                Coil.imageLoader(imgBadge.context).enqueue(
                    ImageRequest.Builder(imgBadge.context)
                        .data(badge.icon)
                        .target(imgBadge)
                        .crossfade(true)
                        .build()
                )
            }
            // The listener is set again on every bind, so a recycled view reports the badge it
            // shows now.
            imgBadge.setOnClickListener {
                onBadgeClick(badge)
            }
        }
    }

    /**
     * Each holder inflates its own ItemBadgeBinding from the parent's context without attaching
     * it, since RecyclerView adds the view itself.
     */
    inner class BadgesViewHolder(parent: ViewGroup, val binding: ItemBadgeBinding = ItemBadgeBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
}
