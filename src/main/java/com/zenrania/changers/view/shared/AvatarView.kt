/*
 * Shows a round avatar, either as an image that Coil loads and circle-crops or as a single letter
 * in a text view. Every load path ends in the same rule: success makes the image visible and
 * removes the letter, while cancel, error or a null source calls setNull to bring the letter back.
 * Construction inflates the layout and reads style attributes. onFinishInflate then applies the
 * styles and resets the letter to the app name's initial. In edit mode both steps return early, so
 * the child views stay unassigned.
 */
package com.zenrania.changers.view.shared

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.CircleCropTransformation
import coil.util.CoilUtils

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class AvatarView : FrameLayout, IStyleable {

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Both views are assigned only in init; in edit mode they stay unset, so any method that
     * touches them would throw.
     */
    private lateinit var imageView : ImageView
    private lateinit var textView: TextView

    /**
     * Supplies the app name whose first letter becomes the default avatar text.
     */
    private val translation : ITranslationService = TranslationService(context, "psd")

    /**
     * Read by applyStyles through resultingStyle for the background colour and the text styles.
     */
    override val styleInfo : StyleInfo = StyleInfo()

    /**
     * Both children get the same tint, so the image background and the letter background match.
     */
    fun setTint(colorStateList: ColorStateList) {
        imageView.backgroundTintList = colorStateList
        textView.backgroundTintList = colorStateList
    }

    // Shows the first letter of the given text, or of the app name when the text is blank.
    fun setFallbackText(text: CharSequence?) {
        // For example, "Maria" gives "M"; null, "" or "  " take the app name's first character
        // instead.
        val finalText = if (text.isNullOrBlank()) {
            translation.tr(R.string.app_name).subSequence(0, 1)
        } else {
            text.subSequence(0, 1)
        }
        Applanga.setText(textView, finalText)
    }

    fun loadUrl(url: String?) {
        if (url == null) {
            setNull()
        } else {
            // Uses the same circle-crop, placeholder and listener setup as loadUri, so every
            // source switches visibility the same way.
            val requestBuilder = requestBuilder()
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .apply(requestBuilder)
                .build()
            imageLoader.enqueue(request)
        }
    }

    fun loadUri(uri: Uri?) {
        if (uri == null) {
            setNull()
        } else {
            val requestBuilder = requestBuilder()
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(uri)
                .target(imageView)
                .apply(requestBuilder)
                .build()
            imageLoader.enqueue(request)
        }
    }

    /**
     * Returned as a plain function and passed to apply, which accepts it as a builder extension.
     * It sets the fallback background for placeholder, error and null data, plus a listener that
     * picks which child is shown.
     */
    private fun requestBuilder(): (ImageRequest.Builder) -> Unit {
        return {
            it.transformations(CircleCropTransformation())
            it.placeholder(R.drawable.fallback_avatar_bg)
            it.error(R.drawable.fallback_avatar_bg)
            it.fallback(R.drawable.fallback_avatar_bg)
            it.listener(object : ImageRequest.Listener {
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    // Success is the only path that hides the letter.
                    imageView.visibility = View.VISIBLE
                    textView.visibility = View.GONE
                }

                override fun onCancel(request: ImageRequest) {
                    setNull()
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    setNull()
                }
            })
        }
    }

    // Falls back to the text avatar while hiding the image.
    fun setNull() {
        textView.visibility = View.VISIBLE
        // The image stays INVISIBLE rather than GONE, so it keeps its layout space for the next
        // load.
        imageView.visibility = View.INVISIBLE
    }

    /**
     * Here success shows the image and hides the letter.
     */
    fun setDrawable(drawable: Drawable?) {
        if (drawable != null) {
            val imageLoader = Coil.imageLoader(imageView.context)
            // Repeats the requestBuilder setup inline, so a change to one must be copied to the
            // other to keep both paths alike.
            val request = ImageRequest.Builder(imageView.context)
                .data(drawable)
                .target(imageView)
                .apply {
                    transformations(CircleCropTransformation())
                    placeholder(R.drawable.fallback_avatar_bg)
                    error(R.drawable.fallback_avatar_bg)
                    fallback(R.drawable.fallback_avatar_bg)
                    listener(object : ImageRequest.Listener {
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            imageView.visibility = View.VISIBLE
                            textView.visibility = View.GONE
                        }

                        override fun onCancel(request: ImageRequest) {
                            setNull()
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            setNull()
                        }
                    })
                }
                .build()
            imageLoader.enqueue(request)
        } else {
            setNull()
        }
    }


    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (isInEditMode) return
        // With attachToRoot true, inflate returns this view, so the lookups below search its
        // inflated children.
        val view = LayoutInflater.from(this.context).inflate(R.layout.avatar_view, this, true)
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableTextView, 1, 0)
        imageView = view.findViewById(R.id.avatar_background)
        textView = view.findViewById(R.id.avatar_text)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return
        applyStyles()
    }

    fun clear() {
        // Cancels any request still running on the image, so a late result cannot show an old
        // image after the reset.
        CoilUtils.dispose(imageView)
        setNull()
    }

    override fun applyStyles() {
        val resultingStyle = styleInfo.resultingStyle
        // Only a background-color entry changes the tint. Its hex value is parsed into a Colour
        // and passed to both children as a ColorStateList. Without that entry, the tint is left as
        // it is.
        resultingStyle.get("background-color")?.let {
            val colour = Colour.fromHex(it)
            setTint(ViewUtils.toColorStateList(colour))
        }
        StyleableTextView.applyStylesTo(textView, resultingStyle)
        // Overwrites any earlier fallback letter, so text set before inflation finishes is
        // replaced by the app name's initial.
        setFallbackText(translation.tr(R.string.app_name))
    }
}
