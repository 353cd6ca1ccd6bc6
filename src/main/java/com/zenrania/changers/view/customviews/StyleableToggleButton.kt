/*
 * Toggle button that loads its style entries when it is constructed and, after inflation, applies
 * text size, typeface and state-dependent text and tint colours. colorStateList turns a property
 * and its ":active" counterpart into a ColorStateList. Checked or focused states use the active
 * colour, and disabled or default states use the passive one. applyStyles uses this list for the
 * text colour and for both the button and background tints, and debug logging records each
 * resolved colour.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatToggleButton
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableToggleButton : AppCompatToggleButton, IStyleable {
    override val styleInfo = StyleInfo()

    override fun loadStyles(
        attrs: AttributeSet?,
        context: Context,
        defStyleAttr: Int,
        styleAbleRes: IntArray,
        idStyleable: Int,
        classStyleable: Int,
    ): TypedArray? {
        return super<IStyleable>.loadStyles(attrs, context, defStyleAttr, styleAbleRes, idStyleable, classStyleable)
    }

    /**
     * The first two constructors pass 0 as the default style attribute, so only attrs and the
     * styleable array feed loadStyles.
     */
    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Layout editor previews skip style loading.
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableToggleButton, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        styleInfo.resultingStyle.let { style ->
            style["text-size"]?.let {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, IStyleable.adjustedFontSize(it.toFloat(), context))
            }
            // This is null when there is no text-color entry, which leaves the XML or default text
            // colour in place.
            val textList = colorStateList("text-color")
            if (textList != null) {
                setTextColor(textList)
                Logger.logIfDebug("StyleableToggleButton", "TEXT -> $textList")
            }
            val backgroundList = colorStateList("background-color")
            // The same list tints both the compound button drawable and the background, so both
            // switch to the active colour together when the button is checked.
            if (backgroundList != null) {
                buttonTintList = backgroundList
                backgroundTintList = backgroundList
                Logger.logIfDebug("StyleableToggleButton", "BACKGROUND -> $backgroundList")
            }
            // Unlike the text view, no typeface is set when font-variant is absent; mapping the
            // value is left to IStyleable.fontVariantFrom.
            style["font-variant"]?.let {
                setTypeface(IStyleable.fontVariantFrom(FontCreatorImpl, it))
            }
        }
    }

    private fun colorStateList(parameter: String): ColorStateList? = (styleInfo.resultingStyle[parameter])?.let {
        val passiveColour = Colour.fromHex(it)
        // If a style such as "text-color:active" is missing, the active colour equals the passive
        // one, giving a list whose colour never changes.
        val activeColour = (styleInfo.resultingStyle["$parameter:active"])?.let(Colour.Companion::fromHex) ?: passiveColour
        Logger.logIfDebug("StyleableToggleButton", "$parameter -> $passiveColour")
        Logger.logIfDebug("StyleableToggleButton", "$parameter:active -> $activeColour")
        // ColorStateList picks the first row whose states all match, so the order matters. A view
        // that is checked and disabled matches the checked row and shows the active colour. An
        // unchecked, unfocused, enabled view reaches the empty catch-all row and shows the passive
        // colour.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(),
        )
        val colors = intArrayOf(activeColour.asInt, activeColour.asInt, passiveColour.asInt, passiveColour.asInt)
        ColorStateList(states, colors)
    }

    private fun strokeColorStateList(parameter: String): ColorStateList? = (styleInfo.resultingStyle[parameter])?.let {
        val passiveColour = Colour.fromHex(it)
        val activeColour = (styleInfo.resultingStyle["$parameter:active"])?.let(Colour.Companion::fromHex) ?: passiveColour
        Logger.logIfDebug("StyleableToggleButton", "$parameter -> $passiveColour")
        Logger.logIfDebug("StyleableToggleButton", "$parameter:active -> $activeColour")
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(),
        )
        val colors = intArrayOf(passiveColour.asInt, passiveColour.asInt, activeColour.asInt, activeColour.asInt)
        ColorStateList(states, colors)
    }

    private fun fontVariantStateList(parameter: String): ColorStateList? = (styleInfo.resultingStyle[parameter])?.let {
        val passiveColour = Colour.fromHex(it)
        val activeColour = (styleInfo.resultingStyle["$parameter:active"])?.let(Colour.Companion::fromHex) ?: passiveColour
        Logger.logIfDebug("StyleableToggleButton", "$parameter -> $passiveColour")
        Logger.logIfDebug("StyleableToggleButton", "$parameter:active -> $activeColour")
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(),
        )
        val colors = intArrayOf(passiveColour.asInt, passiveColour.asInt, activeColour.asInt, activeColour.asInt)
        ColorStateList(states, colors)
    }

    private companion object {
        const val ACTIVE_MODIFIER = ":active"
    }
}
