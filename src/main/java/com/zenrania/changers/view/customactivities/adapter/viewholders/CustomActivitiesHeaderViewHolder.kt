/*
 * Holds a plain section-header row of the custom-activities list and, on bind, writes the item's
 * first line into its single text view through Applanga.
 */
package com.zenrania.changers.view.customactivities.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.customactivities.adapter.CustomActivitiesListItem
import com.zenrania.changers.view.customviews.StyleableTextView
import kotlinx.android.extensions.LayoutContainer

class CustomActivitiesHeaderViewHolder (override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Only firstLine is read from the item, and the color argument plays no part in the binding.
     */
    internal fun bindHeaderViewHolder(item: CustomActivitiesListItem, color: Int) {
        Applanga.setText(containerView.findViewById<StyleableTextView>(R.id.item_customactivitiesHeader_text), item.firstLine)
    }


}
