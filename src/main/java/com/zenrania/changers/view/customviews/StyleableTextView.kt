/*
 * Text view that loads its style entries when it is constructed and, once inflated, applies its
 * background, text size, text and link colour, icon tint and typeface. The styling itself lives in
 * the companion's applyStylesTo, so any TextView can be styled from a Stylesheet, not only this
 * class. setText is overridden so it can prefix the text with its current size in dp.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

/**
 * Styleable TextView supporting font variants, colours
 * and adjusted text size.
 */
class StyleableTextView : AppCompatTextView, IStyleable {

    override val styleInfo = StyleInfo()

    override fun loadStyles(
        attrs: AttributeSet?,
        context: Context,
        defStyleAttr: Int,
        styleAbleRes: IntArray,
        idStyleable: Int,
        classStyleable: Int,
    ): TypedArray? =
        super<IStyleable>.loadStyles(attrs, context, defStyleAttr, styleAbleRes, idStyleable, classStyleable)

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
        // Layout editor previews skip style loading, although applyStyles still runs after
        // inflation.
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableTextView, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        // The background is handled first, then the shared text styling.
        handleBackground(this)
        applyStylesTo(this, styleInfo.resultingStyle)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // In debug builds the text is prefixed with its size in dp
        if (BuildConfig.DEBUG_DP) {
            // The prefix becomes part of the stored text, so getText returns it too.
            super.setText("${Formatter.getFormattedDecimal(ViewUtils.textSizeDp(this))} $text", type)
        } else {
            super.setText(text, type)
        }
    }

    companion object {
        fun applyStylesTo(textView: TextView, stylesheet: Stylesheet) {
            textView.apply {
                stylesheet["text-size"]?.let {
                    // The value is parsed with toFloat, so a non-numeric text-size throws
                    // NumberFormatException; the adjusted size is applied in sp units.
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, IStyleable.adjustedFontSize(it.toFloat(), context))
                }
                (stylesheet["text-color:active"] ?: stylesheet["text-color"])?.let {
                    setTextColor(Colour.fromHex(it).asInt)
                    setLinkTextColor(Colour.fromHex(it).asInt)
                }
                (stylesheet["icon-color"])?.let {
                    val colour = Colour.fromHex(it)
                    // Each existing compound drawable is tinted directly, and a compound-drawable
                    // tint list is also set on the view.
                    compoundDrawables.filterNotNull().forEach { drawable ->
                        DrawableCompat.setTint(drawable, colour.asInt)
                    }
                    TextViewCompat.setCompoundDrawableTintList(this, ViewUtils.toColorStateList(colour))
                }
                // A typeface is always set: a missing or unknown variant gives regular, which
                // overrides any typeface from XML.
                val typeface = when (stylesheet["font-variant"]) {
                    "regular" -> FontCreatorImpl.regular
                    "regular_condensed" -> FontCreatorImpl.regular_condensed
                    "medium" -> FontCreatorImpl.medium
                    "bold" -> FontCreatorImpl.bold
                    else -> FontCreatorImpl.regular
                }
                setTypeface(typeface)
            }
        }
    }
}
