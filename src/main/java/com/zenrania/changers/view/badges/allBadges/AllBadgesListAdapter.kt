/*
 * Shows a flat list of AllBadgesListModel rows as three kinds of view: category titles, category
 * subtitles, and rows that each hold a nested RecyclerView of badges. getItemViewType maps each
 * sealed subtype to a view-type id, and onCreateViewHolder inflates the matching binding for that
 * id. onBindViewHolder then casts the item back to the subtype that matches the holder. Identity
 * for diffing is the row's subtype plus its title, subtitle or group, and content is compared by
 * data-class equality. Badge taps are passed on to the constructor's onBadgeClicked lambda through
 * a new nested adapter that is built on every bind.
 */
package com.zenrania.changers.view.badges.allBadges

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.databinding.AllBadgesListBadgesItemBinding
import com.zenrania.changers.databinding.AllBadgesListCategorySubtitleItemBinding
import com.zenrania.changers.databinding.AllBadgesListCategoryTitleItemBinding
import com.zenrania.changers.domain.model.badges.Badge

/**
 * The adapter's own rows never call onBadgeClicked; it is only handed to each nested
 * BadgesListAdapter.
 */
class AllBadgesListAdapter(private val onBadgeClicked: (Badge) -> Unit) :
    ListAdapter<AllBadgesListModel, RecyclerView.ViewHolder>(diffUtil) {

    companion object {
        /**
         * These ids only need to be distinct from one another, and getItemViewType and
         * onCreateViewHolder must agree on them.
         */
        private const val VIEW_TYPE_CATEGORY_TITLE = 1

        private const val VIEW_TYPE_CATEGORY_SUBTITLE = 2

        private const val VIEW_TYPE_BADGES_LIST = 3

        /**
         * Rows of different subtypes are never the same item. A BadgesListModel whose group is
         * kept but whose badges change counts as the same item with new contents, so it is rebound
         * in place. A renamed title counts as a removal plus an insertion.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<AllBadgesListModel>() {
            override fun areItemsTheSame(
                oldItem: AllBadgesListModel,
                newItem: AllBadgesListModel
            ): Boolean {
                return (oldItem is AllBadgesListModel.CategoryTitleModel && newItem is AllBadgesListModel.CategoryTitleModel && oldItem.title == newItem.title) ||
                        (oldItem is AllBadgesListModel.CategorySubtitleModel && newItem is AllBadgesListModel.CategorySubtitleModel && oldItem.subtitle == newItem.subtitle) ||
                        (oldItem is AllBadgesListModel.BadgesListModel && newItem is AllBadgesListModel.BadgesListModel && oldItem.group == newItem.group)
            }

            override fun areContentsTheSame(
                oldItem: AllBadgesListModel,
                newItem: AllBadgesListModel
            ): Boolean {
                // Data-class equality compares every constructor property, so for BadgesListModel
                // the badges lists are compared element by element, in order.
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when covers every subtype of the sealed class, so it needs no else branch, and
        // adding a subtype makes this fail to compile until it is mapped.
        return when (getItem(position)) {
            is AllBadgesListModel.CategoryTitleModel -> VIEW_TYPE_CATEGORY_TITLE
            is AllBadgesListModel.CategorySubtitleModel -> VIEW_TYPE_CATEGORY_SUBTITLE
            is AllBadgesListModel.BadgesListModel -> VIEW_TYPE_BADGES_LIST
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_CATEGORY_TITLE -> CategoryTitleViewHolder(
                AllBadgesListCategoryTitleItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            VIEW_TYPE_CATEGORY_SUBTITLE -> CategorySubtitleViewHolder(
                AllBadgesListCategorySubtitleItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            VIEW_TYPE_BADGES_LIST -> BadgesListViewHolder(
                AllBadgesListBadgesItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // The cast holds because RecyclerView binds a holder made for the view type of this
            // same position, so the holder class and item subtype always match.
            holder is CategoryTitleViewHolder -> (getItem(position) as AllBadgesListModel.CategoryTitleModel).let {
                holder.bind(
                    it.title
                )
            }
            holder is CategorySubtitleViewHolder -> (getItem(position) as AllBadgesListModel.CategorySubtitleModel).let {
                holder.bind(
                    it.subtitle
                )
            }
            holder is BadgesListViewHolder -> (getItem(position) as AllBadgesListModel.BadgesListModel).let {
                holder.bind(
                    it.badges
                )
            }
        }
    }

    class CategoryTitleViewHolder(private val binding: AllBadgesListCategoryTitleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(title: String) {
            Applanga.setText(binding.allBadgesListCategoryTitleTextView, title)
        }

    }

    class CategorySubtitleViewHolder(private val binding: AllBadgesListCategorySubtitleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(subtitle: String) {
            Applanga.setText(binding.allBadgesListCategorySubtitleTextView, subtitle)
        }

    }

    /**
     * It is inner so that bind can reach the outer adapter's onBadgeClicked.
     */
    inner class BadgesListViewHolder(private val binding: AllBadgesListBadgesItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(badges: List<Badge>) {
            // Every bind builds a fresh nested adapter, so a recycled row never diffs against the
            // badges of the group it showed before.
            val adapter = BadgesListAdapter(onBadgeClicked)
            adapter.submitList(badges)
            binding.allBadgesListBadgesItemRecyclerView.apply {
                // Turning off the item animator stops change animations in the nested list.
                itemAnimator = null
                this.adapter = adapter
            }
        }

    }
}
