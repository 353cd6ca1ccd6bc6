/*
 * Material text input layout that reads its style entries when it is constructed and applies them
 * once it is inflated. The styles set the box stroke width and colour, the hint colour, the end
 * icon tint and the typeface. Every constructor calls init, which loads the entries into
 * styleInfo. onFinishInflate then calls applyStyles, which reads styleInfo.resultingStyle. Where
 * no stroke or icon colour is given, it falls back to the background colour of the global ".line"
 * rule. Styling happens only in onFinishInflate, so a layout built in code rather than inflated
 * gets no styles unless applyStyles is called directly.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.roundToInt

class StyleableTextInputLayout : TextInputLayout, IStyleable {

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
     * With no style attribute given, style loading resolves against the Material textInputStyle
     * theme attribute rather than 0.
     */
    constructor(context: Context) : super(context) {
        init(context, null, R.attr.textInputStyle)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, R.attr.textInputStyle)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Layout editor previews skip style loading.
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableTextInputLayout, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        // This is the fallback stroke width in whole pixels; for example, a 1.5px divider height
        // rounds to 2.
        val lineHeight = resources.getDimension(R.dimen.divider_height).roundToInt()
        val lineBgColor = Stylesheets.get(".line")["background-color"]
        styleInfo.resultingStyle.let { styles ->
            val lineWidth = styles["line-width"]?.toIntOrNull()
            boxStrokeWidth = lineWidth ?: lineHeight
            boxStrokeWidthFocused = lineWidth ?: lineHeight
            isHintAnimationEnabled = true

            // The hint keeps one colour whether or not the field is focused; see
            // hintColorStateList.
            hintColorStateList("text-color")?.let {
                setHintTextColor(it)
                defaultHintTextColor = it
            }

            // This tint comes from the text colour, but it is replaced further down whenever
            // icon-color or the ".line" background colour is present.
            styles["text-color"]?.let {
                val colour = Colour.fromHex(it)
                setEndIconTintList(ViewUtils.toColorStateList(colour))
            }

            // Unknown variants fall back to regular, and with no font-variant entry the typeface
            // is left unchanged.
            styles["font-variant"]?.let { variant ->
                val typeface = when (variant) {
                    "regular_condensed" -> FontCreatorImpl.regular_condensed
                    "regular" -> FontCreatorImpl.regular
                    "medium" -> FontCreatorImpl.medium
                    "bold" -> FontCreatorImpl.bold
                    else -> FontCreatorImpl.regular
                }
                typeface.apply {
                    setTypeface(this)
                }
            }

            (styles["line-color"] ?: lineBgColor)?.let {
                setBoxStrokeColorStateList(ViewUtils.toColorStateList(Colour.fromHex(it)))
            }

            (styles["icon-color"] ?: lineBgColor)?.let {
                setEndIconTintList(ViewUtils.toColorStateList(Colour.fromHex(it)))
            }
        }
    }

    private fun colorStateList(parameter: String): ColorStateList? = (styleInfo.resultingStyle[parameter])?.let {
        val passiveColour = Colour.fromHex(it)
        val activeColour = (styleInfo.resultingStyle["$parameter:active"])?.let(Colour.Companion::fromHex) ?: passiveColour

        val states = arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf())
        val colors = intArrayOf(activeColour.asInt, passiveColour.asInt)
        ColorStateList(states, colors)
    }

    private fun hintColorStateList(parameter: String): ColorStateList? = (styleInfo.resultingStyle[parameter])?.let {
        val passiveColour = Colour.fromHex(it)
        // A translucent colour is passed through withAlpha(0.6), while a fully opaque one (alpha
        // 0xFF) stays as it is. The focused and default states then both receive this same colour.
        val activeColour = if (passiveColour.a < 0xFF) passiveColour.withAlpha(0.6) else passiveColour

        val states = arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf())
        val colors = intArrayOf(activeColour.asInt, activeColour.asInt)
        ColorStateList(states, colors)
    }

    private companion object {
        const val ACTIVE_MODIFIER = ":active"
    }
}
