/*
 * Shows each KudosTheme as a tile with its background image loaded by Coil and a localized title,
 * and highlights the tile at `selected`. Assigning `items` redraws the whole list. Tapping a tile
 * moves `selected`, redraws the old and new tiles and passes the theme to `listener`. When a
 * holder is recycled, its pending image load is cancelled and its text and click handler are
 * cleared, so a reused view does not show or act on another theme.
 */
package com.zenrania.changers.view.kudos

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.kudos.KudosTheme
import com.zenrania.changers.view.shared.ViewUtils

class KudosPickThemeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<KudosTheme> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts at 0, so the first tile is highlighted before any tap.
     */
    var selected = 0
    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.kudos_picktheme_item, parent, false)
        return KudosThemeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as KudosThemeViewHolder
        val item = items[position]
        holder.image.apply {
            Coil.imageLoader(context)
                .enqueue(ImageRequest.Builder(context).data(item.background).target(this).build())
        }
        holder.text.apply {
            // Falls back from title to slug, then to an empty string.
            Applanga.setText(this, item.title ?: item.slug ?: "")
        }

        holder.itemView.setOnClickListener {
            // The old index is kept so that its rebind can drop the highlight.
            val oldSelection = selected
            selected = position

            // Redraw both the newly and the previously selected item
            listOf(position, oldSelection).filter { it >= 0 }.forEach {
                notifyItemChanged(it)
                listener?.onSelectionChanged(item)
            }
        }

        // The highlight is worked out again on every bind. This is why notifyItemChanged on the
        // old and new positions is enough to move it.
        if (position == selected) {
            holder.frame.setBackgroundColor(ViewUtils.primaryColor(holder.frame.context))
        } else {
            holder.frame.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        holder as KudosThemeViewHolder

        holder.image.apply {
            // Cancels the Coil request so that a late image cannot land in this view after it is
            // reused for another position.
            CoilUtils.dispose(this)
        }

        holder.text.apply {
            Applanga.setText(this, "")
        }

        // Replaces the click handler with a no-op so that a recycled view cannot select the
        // position it was last bound to.
        holder.itemView.setOnClickListener {  }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class KudosThemeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val frame: View = itemView.findViewById(R.id.kudos_pickthemeitem_frame)
        val image: ImageView = itemView.findViewById(R.id.kudos_pickthemeitem_image)
        val text: TextView = itemView.findViewById(R.id.kudos_pickthemeitem_text)
    }

    interface Listener {
        fun onSelectionChanged(item: KudosTheme)
    }
}
