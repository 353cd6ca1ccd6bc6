/*
 * Material chip styled from its StyleInfo map the same way as StyleableCheckButton. loadStyles
 * reads the chip's styleable attributes at construction, and applyStyles, run after inflation,
 * sets text size, text colour, chip background colour and typeface. Each colour key can pair with
 * a ":active" variant, which colorStateList combines so the checked and focused states take the
 * active colour. The debug-dp text prefix works as on the button, but line count and ellipsizing
 * are left to Chip.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo
import com.google.android.material.chip.Chip

class StyleableChip : Chip, IStyleable {

    constructor(context: Context) : super(context) { init(context, null, 0) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    override val styleInfo = StyleInfo()

    override fun applyStyles() {
        val style = styleInfo.resultingStyle
        style["text-size"]?.toFloat()?.let {
            // The size is treated as sp and adjusted by IStyleable.adjustedFontSize.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, IStyleable.adjustedFontSize(it, context))
        }

        colorStateList("text-color")?.let {
            setTextColor(it)
            Logger.logIfDebug("StyleableCheckButton", "TEXT -> $it")
        }

        colorStateList("background-color")?.let {
            // The list goes to the chip's background colour setting instead of replacing its
            // background drawable as the button does.
            setChipBackgroundColor(it)
            Logger.logIfDebug("StyleableCheckButton", "BACKGROUND -> $it")
        }

        style["font-variant"]?.let {
            // Unknown font-variant values fall back to the regular typeface.
            typeface = when(it) {
                "regular_condensed" -> FontCreatorImpl.regular_condensed
                "medium" -> FontCreatorImpl.medium
                "bold" -> FontCreatorImpl.bold
                "regular" -> FontCreatorImpl.regular
                else -> FontCreatorImpl.regular
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Edit-mode previews skip style loading.
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableChip, 1, 0)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // With BuildConfig.DEBUG_DP on, the formatted ViewUtils.textSizeDp value and a space are
        // put in front of the text.
        if (BuildConfig.DEBUG_DP) {
            super.setText("${Formatter.getFormattedDecimal(ViewUtils.textSizeDp(this))} $text", type)
        } else {
            super.setText(text, type)
        }
    }

    override fun onFinishInflate() {
        // A chip built in code gets no onFinishInflate, so its styles wait for an explicit
        // applyStyles call.
        super.onFinishInflate()
        applyStyles()
    }

    private fun colorStateList(parameter: String): ColorStateList? {
        val style = styleInfo.resultingStyle
        var color = style[parameter]?.let { Colour.fromHex(it) }
        // The ":active" colour falls back to the base colour. If the base key is missing, the
        // function returns null and nothing is applied.
        var activeColor: Colour? = style["$parameter:active"]?.let { Colour.fromHex(it) }
            ?: color

        if (color != null && activeColor != null) {
            Logger.logIfDebug("StyleableCheckButton", "$parameter -> $color")
            Logger.logIfDebug("StyleableCheckButton", "$parameter:active -> $activeColor")

            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled),
                IntArray(0)
            )
            // The first matching state wins. For example, base grey with active blue gives blue
            // when checked or focused, and grey when disabled or otherwise.
            val colors = intArrayOf(activeColor.asInt, activeColor.asInt, color.asInt, color.asInt)
            return ColorStateList(states, colors)
        }
        return null
    }
}
