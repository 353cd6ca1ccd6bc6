/*
 * A LinearLayoutCompat styled from styleInfo. Unless the view is shown in the layout editor,
 * construction loads styles with the StyleableLinearLayout styleable. After inflation finishes,
 * applyStyles passes the view to handleBackground.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.zenrania.changers.R
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableLinearLayout : LinearLayoutCompat, IStyleable {

    override val styleInfo = StyleInfo()

    constructor(context: Context) : super(context) { init(context, null, 0) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs, defStyleAttr) }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (isInEditMode) return
        // The result of loadStyles is discarded, and no attribute is read here.
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableLinearLayout, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    /**
     * Only the background is handled; child views are not styled by this layout.
     */
    override fun applyStyles() {
        handleBackground(this)
    }
}
