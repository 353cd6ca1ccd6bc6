/*
 * Adds stylesheet background handling to RelativeLayout. At construction the XML attributes go to
 * loadStyles with the frame layout styleable array, and handleBackground runs once inflation
 * finishes.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.zenrania.changers.R
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, and the init block below
 * runs for each of them.
 */
class StyleableRelativeLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IStyleable {

    override val styleInfo: StyleInfo = StyleInfo()

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (isInEditMode) return

        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableFrameLayout, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        handleBackground(this)
    }
}
