/*
 * Gives RecyclerView adapters a backing list: setData replaces its contents and redraws every row,
 * and the item count follows the list size.
 */
package com.zenrania.changers.shared.utils

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<TData, TViewHolder : RecyclerView.ViewHolder?> : RecyclerView.Adapter<TViewHolder>() {
    val allData = mutableListOf<TData>()

    override fun getItemCount(): Int {
        return allData.size
    }

    open fun setData(newList: List<TData>) {
        allData.clear()
        allData.addAll(newList)
        notifyDataSetChanged()
    }
}
