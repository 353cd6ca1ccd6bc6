/*
 * A checkbox whose text size, text colour, background, tint and font come from a stylesheet.
 * Constructors pass attributes to loadStyles, and onFinishInflate calls applyStyles. applyStyles
 * forwards to the companion applyStylesTo, which accepts any CheckBox so other checkboxes can
 * share these rules. Unlike the button, every colour here is a single value with no pressed or
 * disabled variants. A background can optionally be drawn as a rounded shape.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.CompoundButtonCompat
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.BackgroundDrawable
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

internal class StyleableCheckBox : AppCompatCheckBox, IStyleable {

   //region constructors

   constructor(context: Context) : super(context) { init(context, null, 0) }

   constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }

   constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs, defStyleAttr) }

   private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
      // The layout editor preview skips style loading, leaving the XML or default look.
      if (this.isInEditMode) return

      loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableCheckBox, 1, 0)
   }

   //endregion

   //region graphics

   override fun onFinishInflate() {
      super.onFinishInflate()

      // This is reached only on XML inflation; a checkbox built in code must have applyStyles
      // called on it.
      applyStyles()
   }

   override fun setText(text: CharSequence?, type: BufferType?) {
      // With DEBUG_DP on, the label is prefixed with the formatted text size and a space.
      if (BuildConfig.DEBUG_DP) {
         val formattedDecimal = Formatter.getFormattedDecimal(ViewUtils.textSizeDp(this))

         super.setText("$formattedDecimal $text", type)
      }
      else {
         super.setText(text, type)
      }
   }

   override fun applyStyles() {
      applyStylesTo(this, styleInfo.resultingStyle)
   }

   //endregion

   //region helpers

   override val styleInfo = StyleInfo()

   companion object {
      fun applyStylesTo(checkBox: CheckBox, stylesheet: Stylesheet) {
         // The size is treated as sp and passed through IStyleable.adjustedFontSize before it is
         // set.
         stylesheet
            .get("text-size")
            ?.toFloat()
            ?.let { textSize ->
               checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, IStyleable.adjustedFontSize(textSize, checkBox.context))
            }

         stylesheet
            .get("text-color")
            ?.let { textColorHex ->
               checkBox.setTextColor(Colour.fromHex(textColorHex).asInt)
            }

         stylesheet
            .get("background-color")
            ?.let { backgroundColorHex ->
               val backgroundColourInt = Colour.fromHex(backgroundColorHex).asInt

               // shape is read only when background-color is set, so shape on its own changes
               // nothing.
               if (stylesheet.get("shape") == "circular") {
                  val circularBackground = BackgroundDrawable()
                  // The 100dp radius is converted to pixels with the checkbox's context, so it
                  // scales with screen density.
                  circularBackground.setRectRadius(ViewUtils.dpToPx(checkBox.context, 100).toFloat())
                  circularBackground.setBackgroundColor(backgroundColourInt)

                  checkBox.background = circularBackground
               }
               else {
                  // For any other shape value a plain colour replaces whatever background the
                  // checkbox had.
                  checkBox.setBackgroundColor(backgroundColourInt)
               }
            }

         stylesheet
            .get("tint-color")
            ?.let { tintColorHex ->
               val tintColour = Colour.fromHex(tintColorHex)

               // The same colour tints both the checkbox button, through the compat helper, and
               // any compound drawables beside the text.
               CompoundButtonCompat.setButtonTintList(checkBox, ViewUtils.toColorStateList(tintColour))
               checkBox.compoundDrawableTintList = ViewUtils.toColorStateList(tintColour)
            }

         stylesheet
            .get("font-variant")
            ?.let { fontFamily ->
               val typeface = when(fontFamily) {
                  "regular" -> FontCreatorImpl.regular
                  "regular_condensed" -> FontCreatorImpl.regular_condensed
                  "medium" -> FontCreatorImpl.medium
                  "bold" -> FontCreatorImpl.bold

                  else -> FontCreatorImpl.regular
               }

               checkBox.typeface = typeface
            }
      }
   }

   //endregion
}
