/*
 * Shows GIF search results, one item per row, loading the downsized GIF of each Media item into an
 * ImageView with a per-holder Coil ImageLoader that can decode animated GIFs. While a row loads it
 * shows a progress view, and if the load fails it shows an error view instead. onBindViewHolder
 * always clears the holder before binding, so a recycled row drops its old request and click
 * handler. A tap reaches the Listener only after that row's image has loaded. Setting list only
 * swaps the backing list and calls no notify method, so the RecyclerView sees a change only when
 * the caller notifies it.
 */
package com.zenrania.changers.view.oldCommunity

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import coil.util.CoilUtils
import com.zenrania.changers.R
import com.zenrania.commonclient.shared.Logger
import com.giphy.sdk.core.models.Media

class GiphySearchResultsAdapter : RecyclerView.Adapter<GiphySearchResultsAdapter.ViewHolder>() {
    private var listener: Listener? = null
    fun setListener(listener: Listener?) { this.listener = listener }
    /**
     * Backing list read by the list property, getItemCount and onBindViewHolder; it starts empty,
     * so the adapter shows no rows until list is set.
     */
    private var _list = listOf<Media>()
    var list: List<Media>
        get() = _list
        set(value) {
            _list = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_giphyresult, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = list[position]
        // Disposing the previous request first keeps a late result for the row's old item from
        // replacing the new image or attaching a click for the wrong Media.
        viewHolder.clear()
        viewHolder.bindTo(item, listener)
    }

    interface Listener {
        fun onItemClicked(item: Media)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.item_giphyresult_imageView)
        val progressBar: View = itemView.findViewById(R.id.item_giphyresult_progressBar)
        val errorView: View = itemView.findViewById(R.id.item_giphyresult_errorView)
        /**
         * Every ViewHolder builds its own loader, so loaders are not shared between rows.
         */
        val loader = ImageLoader.Builder(itemView.context).components {
            // On API 28 and above, GIFs are decoded through the platform ImageDecoder; on older
            // versions Coil's GifDecoder is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()

        fun bindTo(
            item: Media,
            listener: Listener?
        ) {
            // Reset before loading because a recycled holder may still show the error view from
            // its previous item.
            progressBar.isVisible = true
            errorView.isVisible = false
            Logger.logIfDebug(
                GiphySearchResultsAdapter::class.simpleName,
                "GIF SIZE: ${item.images.downsized.gifSize}"
            )
            imageView.load(item.images.downsized.gifUrl, loader) {
                scale(Scale.FILL)
                listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {
                            progressBar.isVisible = true
                            errorView.isVisible = false
                        }

                        override fun onCancel(request: ImageRequest) {
                            // not handled
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            progressBar.isVisible = false
                            errorView.isVisible = true
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            progressBar.isVisible = false
                            errorView.isVisible = false
                            // The click is attached only on success, so rows that are still
                            // loading or have failed ignore taps until clear() or a later
                            // successful bind.
                            imageView.setOnClickListener {
                                listener?.onItemClicked(item)
                            }
                        }
                    }
                )
            }
        }

        fun clear() {
            CoilUtils.dispose(imageView)
            imageView.setOnClickListener(null)
        }
    }
}
