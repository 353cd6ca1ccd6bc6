/*
 * Linear layout container that loads its style map like the other styleable views, but after
 * inflation uses only the background-color entry. That colour tints the chip_group_bg drawable,
 * which then becomes the layout's background. When the key is absent, the existing background is
 * left untouched.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableCheckButtonGroup : LinearLayoutCompat, IStyleable {

    constructor(context: Context) : super(context) { init(context, null, 0) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    override val styleInfo = StyleInfo()

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableCheckButtonGroup, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        val style = styleInfo.resultingStyle
        style["background-color"]?.let {
            val colour = Colour.fromHex(it)
            // If chip_group_bg cannot be loaded, the ?. leaves drawable null and the assignment
            // below clears the background.
            val drawable = ContextCompat.getDrawable(context, R.drawable.chip_group_bg)?.apply {
                setTint(colour.asInt)
            }
            background = drawable
            // The tint is a single colour, so unlike the buttons the group shows no checked or
            // focused variants.
            Logger.logIfDebug("StyleableChipGroup", "BACKGROUND -> $it")
        }
    }

    private companion object {
        const val ACTIVE_MODIFIER = ":active"
    }
}
