package com.zenrania.changers.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

/**
 * View whose background-color prop can be styled
 */
class StyleableView : View, IStyleable {

    override val styleInfo: StyleInfo = StyleInfo()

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

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Return, and do not perform the following operations, if we are in edit mode
        if (isInEditMode) {
            return
        }
        // Styles are loaded in the constructor, so styleInfo is filled before onFinishInflate
        // applies them.
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableView, 1, 0)
    }

    /**
     * Called as soon as the corresponding xml file is fully loaded
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Unlike init, there is no edit-mode guard here, so applyStyles also runs in the layout
        // preview, where styles were never loaded.
        applyStyles()
    }

    override fun applyStyles() {
        val styles = styleInfo.resultingStyle
        // Only background-color is read. Without it, the background from XML stays.
        styles.get("background-color")?.let {
            setBackgroundColor(Colour.fromHex(it).asInt)
        }.run { Logger.logIfDebug("StyleableView", "background-color: $this") }
    }
}
