/*
 * An auto-complete text field styled from a stylesheet through IStyleable. Each constructor loads
 * styles into styleInfo unless running in the layout editor, and applyStyles, called after
 * inflation, reads text-size, text-color, background-color and font-variant from the resolved
 * style. Missing keys leave the current values in place, except the background tint, which is
 * always reset to transparent first. Text colours pass through colorStateList, which prefers an
 * ":active" variant of a key.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.graphics.drawable.DrawableCompat
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableAutoCompleteTextView : AppCompatAutoCompleteTextView, IStyleable {
    private companion object {
        const val ACTIVE_MODIFIER = ":active"
    }

    /**
     * Filled by loadStyles and read through resultingStyle when styles are applied.
     */
    override val styleInfo = StyleInfo()

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Shared by all three constructors so styles load the same way however the view is created.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Load attributes
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableAutoCompleteTextView, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // No constructor calls applyStyles, so styling takes effect here once inflation finishes.
        applyStyles()
    }

    override fun applyStyles() {
        val resolvedStyle = styleInfo.resultingStyle

        // Transparent by default, replaced below when a text colour is defined.
        backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)

        val fontSize: Float? =
            resolvedStyle["text-size"]?.toFloat()
        if (fontSize != null) {
            // The stylesheet size passes through adjustedFontSize and is then applied in sp units.
            val adjustedFontSize = IStyleable.adjustedFontSize(fontSize, context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, adjustedFontSize)
        }

        val colorsText: ColorStateList? = colorStateList("text-color")
        if (colorsText != null) {
            setTextColor(colorsText)

            // The same colour list goes to the text, the hint and the background tint, and the
            // background drawable is wrapped and tinted with it as well.
            setHintTextColor(colorsText)
            backgroundTintList = colorsText

            background?.let {
                val wrappedDrawable = DrawableCompat.wrap(it)
                DrawableCompat.setTintList(wrappedDrawable, colorsText)
                background = wrappedDrawable
            }
        }
        // This runs after the tinting above and replaces the background with a plain colour.
        resolvedStyle["background-color"]?.let {
            Colour.fromHex(it).apply {
                setBackgroundColor(asInt)
            }
        }

        val fontVariant: Typeface? =
            resolvedStyle["font-variant"]?.let {
                // Unknown variant names fall back to regular; an absent key leaves the typeface
                // untouched.
                when (it) {
                    "regular" -> FontCreatorImpl.regular
                    "medium" -> FontCreatorImpl.medium
                    "bold" -> FontCreatorImpl.bold
                    "regular_condensed" -> FontCreatorImpl.regular_condensed
                    else -> FontCreatorImpl.regular
                }
            }
        fontVariant?.let {
            typeface = it
        }
    }

    /**
     * Returns null if the base key is missing, even when an ":active" variant exists. With
     * text-color and text-color:active both set, the active colour is used, and it fills both the
     * focused and the default state.
     */
    private fun colorStateList(parameter: String): ColorStateList? {
        styleInfo.resultingStyle[parameter]?.let {
            var color = Colour.fromHex(it)
            // An ":active" variant, when present, replaces the base colour
            styleInfo.resultingStyle["$parameter$ACTIVE_MODIFIER"]?.let { active ->
                color = Colour.fromHex(active)
            }

            val states = arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf())
            val colors = intArrayOf(color.asInt, color.asInt)
            return ColorStateList(states, colors)
        }
        return null
    }
}
