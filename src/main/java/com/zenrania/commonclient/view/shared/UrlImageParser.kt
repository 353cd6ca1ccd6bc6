/*
 * Supplies images for Html.fromHtml by returning an empty placeholder drawable at once and filling
 * it when Coil has loaded the URL. getDrawable starts the load on an IO coroutine. The target's
 * onSuccess sizes both the image and the placeholder to the image's intrinsic size and stores the
 * image. It then reassigns the TextView's text so layout runs again with the new bounds.
 */
package com.zenrania.commonclient.view.shared

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UrlImageParser(mContext: Context, mTextView: TextView) : Html.ImageGetter {
    internal var mContext: Context = mContext
    internal val mTextView: TextView = mTextView
    private val urlDrawables: ArrayList<UrlDrawable> = arrayListOf()

    override fun getDrawable(url: String): Drawable {
        // The placeholder has zero bounds until a load succeeds, so the image takes no space
        // before then; a failed load leaves it that way.
        val urlDrawable = UrlDrawable()

        val imageRequest = ImageRequest.Builder(mContext)
            .data(url)
            .allowHardware(false)
            .target(object: Target {
                override fun onSuccess(result: Drawable) {
                    super.onSuccess(result)
                    result.setBounds(0, 0, result.intrinsicWidth, result.intrinsicHeight)
                    urlDrawable.setBounds(0, 0, result.intrinsicWidth, result.intrinsicHeight)
                    urlDrawable.drawable = result
                    mTextView.text = mTextView.text
                }
            }).build()

        CoroutineScope(Dispatchers.IO).launch {
            val imageLoader = Coil.imageLoader(mContext)
            imageLoader.execute(imageRequest)
        }

        urlDrawables.add(urlDrawable)
        return urlDrawable
    }

    inner class UrlDrawable : BitmapDrawable() {
        var drawable: Drawable? = null

        /**
         * Draws the loaded image if there is one, and nothing otherwise.
         */
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }
    }
}
