/*
 * Constraint layout that loads its style map at construction and, after inflation, hands its
 * background to handleBackground. Its companion also styles any ConstraintLayout, styleable or
 * not, straight from a Stylesheet, so plain layouts can follow the same background-colour rule.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableConstraintLayout : ConstraintLayout, IStyleable {

    constructor(context: Context) : super(context) { init(context, null, 0) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    override val styleInfo = StyleInfo()

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableConstraintLayout, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        handleBackground(this)
    }

    companion object {

        /**
         * An existing background drawable is multiplied by the stylesheet colour. This keeps the
         * drawable's shape but scales its own colours: a white drawable shows the colour
         * unchanged, while a grey one shows it darker. With no drawable, the colour is set as a
         * plain background. Without a background-color key, nothing changes.
         */
        fun applyStylesTo(constraintLayout: ConstraintLayout, stylesheet: Stylesheet) {
            stylesheet["background-color"]?.let {
                val color = Colour.fromHex(it).asInt
                val background = constraintLayout.background
                if (background != null) {
                    background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                } else {
                    constraintLayout.setBackgroundColor(color)
                }
            }
        }

        /** The receiver form HabitSettingsAdapter calls. */
        @JvmName("applyStylesToReceiver")
        fun ConstraintLayout.applyStylesTo(stylesheet: Stylesheet) = applyStylesTo(this, stylesheet)
    }
}
