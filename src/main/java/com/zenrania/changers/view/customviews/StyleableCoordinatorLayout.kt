/*
 * Coordinator layout that loads its style map from its styleable attributes at construction and,
 * once XML inflation finishes, hands its background to handleBackground. A layout built in code
 * never gets onFinishInflate, so applyStyles must then be called by hand.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zenrania.changers.R
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableCoordinatorLayout : CoordinatorLayout, IStyleable {

    constructor(context: Context) : super(context) { init(context, null, 0) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    override val styleInfo = StyleInfo()

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // The layout editor preview skips style loading.
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableCoordinatorLayout, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        handleBackground(this)
    }
}
