/*
 * Wraps one custom-activity row and gives the adapter small setters for it: the row text and its
 * style, a remotely loaded info icon plus an add-button drawable, a spinner swapped in for the add
 * button, and click handlers on the icon, text and add button. Each setter looks its view up by id
 * on every call, so the holder keeps no state of its own and the adapter decides which setters to
 * call on each bind.
 */
package com.zenrania.changers.view.customactivities.adapter.viewholders

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.view.customviews.StyleableTextView
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.android.extensions.LayoutContainer

class CustomActivitiesViewHolder (override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {


    /**
     * INVISIBLE rather than GONE keeps both views' space, so swapping the add button and spinner
     * does not shift the row; show = true hides the button and shows the spinner, and false does
     * the reverse.
     */
    fun showAddProgress(show: Boolean) {
        val addImage = containerView.findViewById<AppCompatImageView>(R.id.item_customactivities_add)
        addImage.visibility = if(show) View.INVISIBLE else View.VISIBLE
        val addProgress = containerView.findViewById<ProgressBar>(R.id.item_customactivities_addloading)
        addProgress.visibility = if(show) View.VISIBLE else View.INVISIBLE
    }


    fun setText(text: String) {
        containerView.findViewById<StyleableTextView>(R.id.item_customactivities_text).text = text
    }

    fun setTextStyle(stylesheet: Stylesheet) {
        StyleableTextView.applyStylesTo(containerView.findViewById<StyleableTextView>(R.id.item_customactivities_text), stylesheet)
    }

    /**
     * The info icon loads asynchronously through Coil's shared image loader with a crossfade,
     * while the add drawable is set at once, so the icon may appear only after this method
     * returns.
     */
    fun setImages(iconUrl: String?, add: Drawable) {
        val infoImage: ImageView = containerView.findViewById<ShapeableImageView>(R.id.item_customactivities_info)
        val imageLoader = Coil.imageLoader(infoImage.context)
        val request = ImageRequest.Builder(infoImage.context)
                .data(iconUrl)
                .target(infoImage)
                .crossfade(true)
                .build()
        imageLoader.enqueue(request)

        containerView.findViewById<AppCompatImageView>(R.id.item_customactivities_add).setImageDrawable(add)
    }


    /**
     * MULTIPLY blends the given color with the spinner's indeterminate drawable rather than
     * replacing its pixels outright.
     */
    fun setProgressColor(color: Int) {
        containerView.findViewById<ProgressBar>(R.id.item_customactivities_addloading).indeterminateDrawable
                .setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * The Kotlin lambda is wrapped in a click listener and receives the clicked view.
     */
    internal fun setIconListener(l: (View) -> Unit) {
        containerView.findViewById<ShapeableImageView>(R.id.item_customactivities_info).setOnClickListener { l(it) }
    }

    internal fun setTextListener(l: (View) -> Unit) {
        containerView.findViewById<StyleableTextView>(R.id.item_customactivities_text).setOnClickListener { l(it) }
    }

    internal fun setAddListener(l: (View) -> Unit) {
        containerView.findViewById<AppCompatImageView>(R.id.item_customactivities_add).setOnClickListener { l(it) }
    }

    /**
     * Clearing the handler keeps a recycled row from still calling back for an earlier item.
     */
    internal fun removeIconListener() {
        containerView.findViewById<ShapeableImageView>(R.id.item_customactivities_info).setOnClickListener(null)
    }

    internal fun removeTextListener() {
        containerView.findViewById<StyleableTextView>(R.id.item_customactivities_text).setOnClickListener(null)
    }
}
