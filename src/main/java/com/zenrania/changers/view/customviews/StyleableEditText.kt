/*
 * Gives a Material text input its look from the style sheet in styleInfo, in two phases. The
 * constructors call init, which loads styles through loadStyles and rewrites padding. After
 * inflation, applyStyles reads the sheet's text size, text and hint colours, icon tint, background
 * tint and font variant. colorStateList turns a colour key and its ":active" variant into a
 * focused/default pair. setText prefixes the current text size when the DEBUG_DP build flag is on.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue

import androidx.core.graphics.drawable.DrawableCompat

import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.shared.ViewUtils.toColorStateList
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo
import com.google.android.material.textfield.TextInputEditText

class StyleableEditText : TextInputEditText, IStyleable {

    /**
     * Holds the sheet that applyStyles and colorStateList both read through resultingStyle.
     */
    override val styleInfo = StyleInfo()

    constructor(context: Context) : super(context) { init(context, null, 0) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs, defStyleAttr) }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // In the layout editor no styles are loaded and the inflated padding stays as it is.
        if (isInEditMode) return
        val attributes = loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableEditText, 2, 1)
        val verticalPadding = paddingTop
        // Index 0 of the returned attributes is read as a dimension in pixels; a null result or a
        // missing value gives 0.
        val rightPadding = attributes?.getDimension(0, 0f) ?: 0f
        // Recycled only after the dimension has been copied into rightPadding.
        attributes?.recycle()

        // Left padding is forced to 0, and top and bottom both take the top padding, so an XML
        // bottom padding is dropped; with paddingTop 8 and a dimension of 12.7 the result is (0,
        // 8, 12, 8), since toInt truncates.
        setPadding(0, verticalPadding, rightPadding.toInt(), verticalPadding)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Styles are applied only once inflation has finished; in this class nothing else calls
        // applyStyles.
        applyStyles()
    }

    override fun applyStyles() {
        // Transparent by default, so the field background disappears unless "background-color"
        // sets a tint further down.
        setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))

        val sheet = styleInfo.resultingStyle

        sheet.get("text-size")?.let {
            // The sheet value is parsed with toFloat, which throws on non-numeric text, then
            // adjusted before being set in sp.
            setTextSize(TypedValue.COMPLEX_UNIT_SP,
                IStyleable.adjustedFontSize(it.toFloat(), context)
            )
        }

        sheet.get("text-color")?.let {
            val textColour = Colour.fromHex(it)
            // The hint uses the text colour at 60% alpha.
            setHintTextColor(textColour.withAlpha(0.6).toColorStateList())
            setTextColor(textColour.toColorStateList())
        }

        // This overrides the text colour set just above. If "text-color:active" exists, the text
        // uses it when focused, while the hint keeps the base colour.
        colorStateList("text-color")?.let { setTextColor(it) }

        sheet.get("icon-color")?.let {
            val color = Colour.fromHex(it)
            // Null slots among the four compound drawables are skipped; each drawable is tinted
            // directly, and the view's compound tint list is also set.
            compoundDrawables.filterNotNull().forEach { drawable ->
                DrawableCompat.setTint(drawable, color.asInt)
            }
            setCompoundDrawableTintList(color.toColorStateList())
        }

        colorStateList("background-color")?.let {
            setBackgroundTintList(it)
        }

        sheet.get("font-variant")?.let {
            // Any variant name not listed falls back to the regular typeface.
            setTypeface(
                when (it) {
                    "regular" -> FontCreatorImpl.regular
                    "medium" -> FontCreatorImpl.medium
                    "bold" -> FontCreatorImpl.bold
                    "regular_condensed" -> FontCreatorImpl.regular_condensed
                    else -> FontCreatorImpl.regular
                }
            )
        }
    }

    /**
     * The default state gets the base colour. When "<key>:active" is present the focused state
     * uses it; otherwise the focused state also gets the base colour.
     */
    private fun colorStateList(parameter: String): ColorStateList? {
        // Returns null when the base key is missing, even if the ":active" key exists. Example:
        // "background-color" #FFFFFF with "background-color:active" #000000 gives black when
        // focused and white otherwise.
        return styleInfo.resultingStyle.get(parameter)?.let {
            var color = Colour.fromHex(it)
            styleInfo.resultingStyle.get("$parameter$ACTIVE_MODIFIER")?.let { colour ->
                color = Colour.fromHex(colour)
            }
            // The first matching state wins, so the focused entry must come before the empty
            // default set.
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf()
                ), intArrayOf(
                    color.asInt, Colour.fromHex(it).asInt
                )
            )
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // With DEBUG_DP on, the stored text itself carries the size prefix, so getText returns it
        // too.
        if (BuildConfig.DEBUG_DP) {
            val size = Formatter.getFormattedDecimal(ViewUtils.textSizeDp(this))
            super.setText("$size $text", type)
        } else {
            super.setText(text, type)
        }
    }

    private companion object {
        /**
         * Suffix appended to a colour key to find its focused-state value.
         */
        const val ACTIVE_MODIFIER = ":active"
    }
}
