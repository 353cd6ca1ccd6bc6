/*
 * Themes an AppCompat radio button from a stylesheet. The constructors give the XML attributes,
 * with the check box styleable array, to loadStyles, and after inflation applyStyles sends the
 * resulting stylesheet to applyStylesTo. Text size, text colour, background colour, tint colour
 * and font variant are each applied only when their key is present, so missing keys leave the
 * button's current look.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.CompoundButtonCompat
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableRadioButton : AppCompatRadioButton, IStyleable {

    override val styleInfo: StyleInfo = StyleInfo()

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
        // Preview rendering in the layout editor skips style loading.
        if (isInEditMode) return

        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableCheckBox, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // The flag comes from BuildConfig. When it is set, a label "Pick" at 14dp shows as the
        // formatted dp size, a space, then "Pick".
        if (BuildConfig.DEBUG_DP) {
            // Debug builds prefix the label with its text size in dp
            super.setText("${Formatter.getFormattedDecimal(ViewUtils.textSizeDp(this))} $text", type)
        } else {
            super.setText(text, type)
        }
    }

    override fun applyStyles() {
        applyStylesTo(this, styleInfo.resultingStyle)
    }

    companion object {
        fun applyStylesTo(radioButton: RadioButton, stylesheet: Stylesheet) {
            val fontSize = stylesheet["text-size"]
            if (fontSize != null) {
                // The stylesheet size is passed through IStyleable.adjustedFontSize before being
                // set in sp. A non-numeric value makes toFloat throw.
                val adjustedFontSize = IStyleable.adjustedFontSize(fontSize.toFloat(), radioButton.context)

                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, adjustedFontSize)
            }

            val textColor = stylesheet["text-color"]
            if (textColor != null) {
                val color = Colour.fromHex(textColor).asInt
                radioButton.setTextColor(color)
            }

            val backgroundColor = stylesheet["background-color"]
            if (backgroundColor != null) {
                val color = Colour.fromHex(backgroundColor)

                radioButton.setBackgroundColor(color.asInt)
            }

            val tintColor = stylesheet["tint-color"]
            if (tintColor != null) {
                val color = Colour.fromHex(tintColor)

                // The same colour list tints both the button drawable, through the compat helper,
                // and any compound drawables.
                CompoundButtonCompat.setButtonTintList(radioButton, ViewUtils.toColorStateList(color))
                radioButton.compoundDrawableTintList = ViewUtils.toColorStateList(color)
            }

            val fontVariant = stylesheet["font-variant"]
            if (fontVariant != null) {
                // An unrecognised variant falls back to regular, but a missing key leaves the
                // current typeface, unlike the number picker, which always sets one.
                val typeface = when (fontVariant) {
                    "regular_condensed" -> FontCreatorImpl.regular_condensed
                    "medium" -> FontCreatorImpl.medium
                    "bold" -> FontCreatorImpl.bold
                    "regular" -> FontCreatorImpl.regular
                    else -> FontCreatorImpl.regular
                }

                radioButton.setTypeface(typeface)
            }
        }
    }
}
