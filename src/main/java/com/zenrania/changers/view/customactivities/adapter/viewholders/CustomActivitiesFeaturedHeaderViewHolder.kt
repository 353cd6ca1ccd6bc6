/*
 * Binds one featured-header row of the custom-activities list: it writes the item's first line
 * through Applanga, then either shows the second line or collapses it, depending on whether that
 * line has text, and finally sets the item's icon drawable.
 */
package com.zenrania.changers.view.customactivities.adapter.viewholders

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.customactivities.adapter.CustomActivitiesListItem
import com.zenrania.changers.view.customviews.StyleableTextView
import kotlinx.android.extensions.LayoutContainer

class CustomActivitiesFeaturedHeaderViewHolder (override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {



    fun bindFeaturedHeaderViewHolder(item: CustomActivitiesListItem, color: Int) {

        Applanga.setText(containerView.findViewById<StyleableTextView>(R.id.item_customactivitiesFeaturedHeader_textline1), item.firstLine)

        // TextUtils.isEmpty treats both null and zero-length text as empty, and GONE removes the
        // line from layout so the header shrinks instead of keeping a blank gap.
        if (TextUtils.isEmpty(item.secondLine)){
            containerView.findViewById<StyleableTextView>(R.id.item_customactivitiesFeaturedHeader_textline2).visibility = View.GONE
        } else {
            // Visibility is set back here because a recycled holder may still be GONE from an
            // earlier item that had no second line.
            containerView.findViewById<StyleableTextView>(R.id.item_customactivitiesFeaturedHeader_textline2).visibility = View.VISIBLE
            Applanga.setText(containerView.findViewById<StyleableTextView>(R.id.item_customactivitiesFeaturedHeader_textline2), item.secondLine)
        }


        containerView.findViewById<AppCompatImageView>(R.id.item_customactivitiesFeaturedHeader_icon).setImageDrawable(item.icon)
    }

}
