/*
 * Shows badges in a RecyclerView list. ListAdapter diffs each submitted list with diffUtil,
 * onCreateViewHolder inflates one item binding per holder, and onBindViewHolder passes the badge
 * at that position to ViewHolder.bind. bind chooses the icon from whether the badge has an
 * achieved_at value and from the build flavor, loading remote icons through Coil's shared image
 * loader. It also forwards taps to the onBadgeClicked callback given to the constructor.
 */
package com.zenrania.changers.view.badges.allBadges

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.databinding.AllBadgesListBadgesListItemBinding
import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.shared.utils.extensions.applyBlackAndWhite
import com.zenrania.changers.shared.utils.extensions.clearBlackAndWhite

class BadgesListAdapter(private val onBadgeClicked: (Badge) -> Unit) : ListAdapter<Badge, BadgesListAdapter.ViewHolder>(diffUtil) {

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<Badge>() {
            // Rows are matched by type, so a badge whose achieved_at changes keeps its row and is
            // rebound rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: Badge, newItem: Badge) = oldItem.type == newItem.type

            // Any difference under Badge equality makes the adapter call onBindViewHolder again
            // for that row.
            override fun areContentsTheSame(oldItem: Badge, newItem: Badge) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = AllBadgesListBadgesListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }

    inner class ViewHolder(private val binding: AllBadgesListBadgesListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are reused, so every path calls either applyBlackAndWhite or clearBlackAndWhite
         * and sets a new image, and the click listener is replaced on each bind, so nothing from
         * the previously bound badge stays on the view.
         */
        fun bind(badge: Badge) {
            if (badge.achieved_at == null) {
                // Theme check resolved at build time: only the classic theme shows unachieved badges greyed out
                if (BuildConfig.FLAVOR == "ikkclassic") {
                    binding.allBadgesListBadgeIconImageView.applyBlackAndWhite()

                    val iconView: ImageView = binding.allBadgesListBadgeIconImageView
                    val loader: ImageLoader = Coil.imageLoader(iconView.context)
                    val request = ImageRequest.Builder(iconView.context)
                        .data(badge.icon)
                        .target(iconView)
                        .crossfade(true)
                        .build()
                    // The load runs asynchronously and fills iconView when it finishes; bind
                    // returns before that.
                    loader.enqueue(request)
                } else {
                    binding.allBadgesListBadgeIconImageView.clearBlackAndWhite()
                    // Other flavors show a local lock drawable in place of the badge icon, so no
                    // network request is made.
                    binding.allBadgesListBadgeIconImageView.setImageResource(R.drawable.ic_locked_badge_small)
                }
            } else {
                binding.allBadgesListBadgeIconImageView.clearBlackAndWhite()

                val iconView: ImageView = binding.allBadgesListBadgeIconImageView
                val loader: ImageLoader = Coil.imageLoader(iconView.context)
                val request = ImageRequest.Builder(iconView.context)
                    .data(badge.icon)
                    .target(iconView)
                    .crossfade(true)
                    .build()
                loader.enqueue(request)
            }

            // The lambda captures this badge, so a tap reports the badge from the most recent
            // bind.
            binding.root.setOnClickListener {
                onBadgeClicked(badge)
            }
        }
    }
}
