/*
 * Material button that styles itself from the style map in its StyleInfo. The constructors call
 * loadStyles with the button's styleable attributes, and once XML inflation finishes, applyStyles
 * turns the resulting style's text size, colours, background and font variant into view
 * properties. Each colour key can pair with the same key plus ":active". colorStateList folds the
 * pair into one ColorStateList, so checked and focused states show the active colour. In debug-dp
 * builds, every text set on the button gets its measured text size in front.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo
import com.google.android.material.button.MaterialButton

class StyleableCheckButton : MaterialButton, IStyleable {

    constructor(context: Context) : super(context) { init(context, null, 0) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * applyStyles and colorStateList both read the style through resultingStyle on this object.
     */
    override val styleInfo = StyleInfo()

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // With BuildConfig.DEBUG_DP on, the shown text becomes the ViewUtils.textSizeDp value
        // formatted by Formatter, then a space, then the given text. Otherwise the text passes
        // through unchanged.
        if (BuildConfig.DEBUG_DP) {
            super.setText("${Formatter.getFormattedDecimal(ViewUtils.textSizeDp(this))} $text", type)
        } else {
            super.setText(text, type)
        }
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // In the layout editor preview, both style loading and the single-line setup are skipped.
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableCheckButton, 1, 0)
        // Keeps the label on one line and cuts any overflow with a trailing ellipsis.
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
    }


    /**
     * Styles are applied here, after inflation. A button built in code never gets onFinishInflate,
     * so it stays unstyled until applyStyles is called.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        val style = styleInfo.resultingStyle
        // The size is treated as sp and passed through IStyleable.adjustedFontSize before it is
        // set.
        style["text-size"]?.toFloat()?.let {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, IStyleable.adjustedFontSize(it, context))
        }

        colorStateList("text-color")?.let {
            setTextColor(it)
            Logger.logIfDebug("StyleableCheckButton", "TEXT -> $it")
        }

        colorStateList("background-color")?.let {
            // The switch_bg drawable replaces the current background and the colour list tints it.
            // The !! makes a missing drawable throw.
            setBackground(ContextCompat.getDrawable(context, R.drawable.switch_bg)!!)
            backgroundTintList = it
            Logger.logIfDebug("StyleableCheckButton", "BACKGROUND -> $it")
        }

        style["font-variant"]?.let {
            // Any font-variant other than the four names, including a misspelling, falls back to
            // the regular typeface.
            typeface = when(it) {
                "regular_condensed" -> FontCreatorImpl.regular_condensed
                "medium" -> FontCreatorImpl.medium
                "bold" -> FontCreatorImpl.bold
                "regular" -> FontCreatorImpl.regular
                else -> FontCreatorImpl.regular
            }
        }
    }

    private fun colorStateList(parameter: String): ColorStateList? {
        val style = styleInfo.resultingStyle
        // A list is built only when both colours resolve. A missing base key gives null even if
        // the ":active" key is set. A missing ":active" key reuses the base colour, so every state
        // then gets the same colour.
        var color = style[parameter]?.let { Colour.fromHex(it) }
        var activeColor: Colour? = style[parameter + ACTIVE_MODIFIER]?.let { Colour.fromHex(it) }
            ?: color

        if (color != null && activeColor != null) {
            Logger.logIfDebug("StyleableCheckButton", "$parameter -> $color")
            Logger.logIfDebug("StyleableCheckButton", "$parameter$ACTIVE_MODIFIER -> $activeColor")

            // ColorStateList uses the first entry whose states match, so the order matters:
            // checked wins over focused, and the empty array last acts as the default.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled),
                IntArray(0)
            )
            // The colours line up with the states above. For example, base white with active black
            // gives black when checked or focused, and white when disabled or in any other state.
            val colors = intArrayOf(activeColor.asInt, activeColor.asInt, color.asInt, color.asInt)
            return ColorStateList(states, colors)
        }
        return null
    }

    // Same states as colorStateList, with the normal and active colours swapped
    private fun strokeColorStateList(parameter: String): ColorStateList? {
        val style = styleInfo.resultingStyle
        var color = style[parameter]?.let { Colour.fromHex(it) }
        var activeColor: Colour? = style[parameter + ACTIVE_MODIFIER]?.let { Colour.fromHex(it) }
            ?: color

        if (color != null && activeColor != null) {
            Logger.logIfDebug("StyleableCheckButton", "$parameter -> $color")
            Logger.logIfDebug("StyleableCheckButton", "$parameter$ACTIVE_MODIFIER -> $activeColor")

            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled),
                IntArray(0)
            )
            val colors = intArrayOf(color.asInt, color.asInt, activeColor.asInt, activeColor.asInt)
            return ColorStateList(states, colors)
        }
        return null
    }

    private companion object {
        const val ACTIVE_MODIFIER = ":active"
    }
}
