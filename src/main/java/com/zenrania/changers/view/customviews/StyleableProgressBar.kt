/*
 * Tints a ProgressBar from the "primary" entry of its resulting stylesheet once it has been
 * inflated. It colours the indeterminate drawable and gives the progress background a fixed white
 * overlay tint.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ProgressBar
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableProgressBar : ProgressBar, IStyleable {

    override val styleInfo: StyleInfo = StyleInfo("color")

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        // Without a primary entry nothing is changed, including the background tint below.
        val primaryStr = styleInfo.resultingStyle["primary"] ?: return

        val primaryColour = Colour.fromHex(primaryStr)

        indeterminateDrawable?.setColorFilter(primaryColour.asInt)

        // The background tint is white in OVERLAY mode whatever the primary colour is.
        progressBackgroundTintList = ColorStateList.valueOf(Color.WHITE)

        progressBackgroundTintMode = PorterDuff.Mode.OVERLAY
    }

    private fun Drawable.setColorFilter(color: Int) {
        // From API 29 the BlendMode filter is used. Older versions get Drawable's PorterDuff
        // overload, which takes two arguments and so does not call this extension again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
