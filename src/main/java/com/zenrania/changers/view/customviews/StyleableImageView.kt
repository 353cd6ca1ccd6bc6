/*
 * An image view whose background and image tint come from the style sheet in styleInfo. Styles are
 * loaded at construction, outside the layout editor, and applied once inflation finishes.
 * applyStyles builds a BackgroundDrawable from "background-color", rounds it when "shape" is
 * "circular", and sets a single-colour image tint from "tint-color".
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.view.BackgroundDrawable
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableImageView : AppCompatImageView, IStyleable {

    override val styleInfo = StyleInfo()

    constructor(context: Context) : super(context) { init(context, null, 0) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs, defStyleAttr) }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableImageButton, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        styleInfo.resultingStyle.let { sheet ->
            sheet.get("background-color")?.let {
                val drawable = BackgroundDrawable()
                drawable.setBackgroundColor(Colour.fromHex(it).asInt)

                if (sheet.get("shape") == "circular") {
                    // 100 dp is converted to pixels for the corner radius.
                    drawable.setRectRadius(ViewUtils.dpToPx(context, 100).toFloat())
                }

                background = drawable
            }

            sheet.get("tint-color")?.let {
                // One colour for every state, with no pressed or focused variant.
                imageTintList = ColorStateList.valueOf(Colour.fromHex(it).asInt)
            }
        }
    }
}
