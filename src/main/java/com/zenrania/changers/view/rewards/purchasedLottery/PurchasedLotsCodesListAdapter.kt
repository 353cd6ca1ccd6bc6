/*
 * Lists lot codes as plain strings in a RecyclerView. Each submitted list is diffed against the
 * previous one with the callback below.
 */
package com.zenrania.changers.view.rewards.purchasedLottery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.databinding.LotsListItemBinding

/**
 * One row per purchased lot, showing its code.
 */
class PurchasedLotsCodesListAdapter : ListAdapter<String, PurchasedLotsCodesListAdapter.Holder>(diffUtil) {

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<String>() {
            // A code is its own identity, so equal strings count as the same, unchanged item. An
            // edited code shows up as one removal plus one insertion.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LotsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The row's only content is the raw code at this position.
        Applanga.setText(holder.binding.purchasedLotCodeTextView, getItem(position))
    }

    class Holder(val binding: LotsListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
