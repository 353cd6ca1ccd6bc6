/*
 * Draws a kudos card preview from a background image, a message and a recipient's name and
 * picture, and can capture itself as a bitmap. Each of the four properties stores its value and
 * calls refresh. Refresh merges rapid changes into one delayed update posted on the view's
 * handler. That update reads the latest backing fields, so the order in which properties are set
 * does not matter.
 */
package com.zenrania.changers.view.kudos

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.databinding.SendkudosPreviewBinding
import androidx.constraintlayout.widget.ConstraintLayout

class SendKudosPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = SendkudosPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    private var _backgroundImage = ""
    var backgroundImage: String
        get() = _backgroundImage
        set(value) {
            _backgroundImage = value
            refresh()
        }

    private var _message = ""
    var message: String
        get() = _message
        set(value) {
            _message = value
            refresh()
        }

    private var _recipientName = ""
    var recipientName: String
        get() = _recipientName
        set(value) {
            _recipientName = value
            refresh()
        }

    private var _recipientPicture = ""
    var recipientPicture: String
        get() = _recipientPicture
        set(value) {
            _recipientPicture = value
            refresh()
        }

    init {
        setLayerType(View.LAYER_TYPE_NONE, null)
    }

    private var pendingRefresh: Runnable? = null

    // Drops any pending update so rapid property changes lead to a single redraw.
    private fun refresh() {
        // Example: setting message at 0 ms and recipientName at 40 ms cancels the first post, and
        // one update runs at about 140 ms with both values. With no handler, as before the view is
        // attached, nothing is scheduled.
        pendingRefresh?.let { handler?.removeCallbacks(it) }
        handler?.postDelayed(
            Runnable {
                val previewImage: ImageView = binding.kudosPickthemePreviewImage
                Coil.imageLoader(previewImage.context).enqueue(
                    ImageRequest.Builder(previewImage.context)
                        .data(_backgroundImage)
                        .target(previewImage)
                        .build()
                )
                Applanga.setText(binding.kudosPickthemeMessage, _message)
                Applanga.setText(binding.kudosPickthemeUser, _recipientName)
                binding.kudosPickthemeAvatar.setFallbackText(_recipientName)
                binding.kudosPickthemeAvatar.loadUrl(_recipientPicture)
            }.also { pendingRefresh = it },
            100
        )
    }

    fun getBitmapFromView(): Bitmap {
        // Switches to a software layer before drawing and leaves it set afterwards. The view must
        // already be laid out, because a zero width or height makes createBitmap throw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        draw(canvas)
        return returnedBitmap
    }
}
