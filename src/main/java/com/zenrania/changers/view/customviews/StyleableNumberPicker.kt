/*
 * Gives NumberPicker the app's stylesheet theming. The constructors hand the XML attributes to
 * loadStyles. After inflation, applyStyles handles the background and passes the resulting
 * stylesheet to the companion's applyStylesTo. That method turns the size, colour and font-variant
 * entries into values that changeText pushes into the wheel paint, the EditText children and any
 * text1 view.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.NumberPicker
import androidx.annotation.ColorInt
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableNumberPicker : NumberPicker, IStyleable {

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
        // In the layout editor preview no styles are loaded, so the picker draws unstyled.
        if (isInEditMode) return

        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableNumberPicker, 1, 0)
    }

    /**
     * onFinishInflate runs only after XML inflation, so a picker built in code is styled only if
     * applyStyles is called on it.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        handleBackground(this)
        applyStylesTo(this, styleInfo.resultingStyle)
    }

    companion object {
        fun applyStylesTo(picker: NumberPicker, stylesheet: Stylesheet) {
            val fontSize = stylesheet["text-size"]

            // A value such as "18" becomes 18f. A non-numeric string makes toFloat throw, and that
            // happens outside changeText's try.
            val textSize = fontSize?.run(String::toFloat)

            // The active colour wins over the plain one when both are set.
            val textColorStr = stylesheet["text-color:active"]
                ?: stylesheet["text-color"]

            val textColor = textColorStr
                ?.run(Colour.Companion::fromHex)
                ?.asInt

            val fontVariantStr = stylesheet["font-variant"]

            // Unknown variants and a missing entry both fall back to regular, so the typeface
            // passed on is never null.
            val fontVariant = fontVariantStr?.run {
                when (this) {
                    "regular_condensed" -> FontCreatorImpl.regular_condensed
                    "medium" -> FontCreatorImpl.medium
                    "bold" -> FontCreatorImpl.bold
                    "regular" -> FontCreatorImpl.regular
                    else -> FontCreatorImpl.regular
                }
            } ?: FontCreatorImpl.regular

            picker.changeText(
                textSize = textSize,
                typeface = fontVariant,
                color = textColor
            )
        }
    }
}

fun NumberPicker.changeText(textSize: Float?, typeface: Typeface?, @ColorInt color: Int?) {
    try {
        // The selector wheel paint is private in NumberPicker, so it is reached via reflection
        val selectorWheelPaintField = NumberPicker::class.java.getDeclaredField("mSelectorWheelPaint")
        selectorWheelPaintField.isAccessible = true

        // The field lookup and get throw the exceptions caught below when the field is missing or
        // cannot be read, which leaves the paint untouched.
        val wheelPaint = selectorWheelPaintField.get(this) as Paint

        with(wheelPaint) {
            textSize?.let {
                // The wheel paint needs pixels while the EditText takes sp. With 18, the paint
                // gets spToPx(context, 18) and each EditText child is set to 18sp.
                this.textSize = ViewUtils.spToPx(context, it).toFloat()
                (0 until childCount).forEach {
                    val child = getChildAt(it)
                    if (child is EditText) {
                        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                    }
                }

                // The optional text1 view receives the raw number through its single-argument
                // setTextSize.
                findViewById<StyleableTextView?>(R.id.text1)?.setTextSize(it)
            }

            color?.let {
                this.color = it
                findViewById<StyleableTextView?>(R.id.text1)?.setTextColor(it)
            }

            typeface?.let {
                this.typeface = it
                findViewById<StyleableTextView?>(R.id.text1)?.typeface = it
            }
        }
    } catch (e: NoSuchFieldException) {
    } catch (e: IllegalAccessException) {
    } catch (e: IllegalArgumentException) {
    }

    // Runs even when reflection failed, so the wheel redraws with whatever paint values are in
    // place.
    invalidate()
}
