/*
 * A Material button styled from a stylesheet, with two extras: a debug mode that prefixes the
 * label with its text size, and a listener fired when a disabled button is touched. Constructors
 * hand attributes to loadStyles, and onFinishInflate calls applyStyles. applyStyles delegates to
 * the companion applyStylesTo, so the same rules can be applied to any MaterialButton. For text
 * and background colour, a base key and optional ":pressed" and ":disabled" variants are merged
 * into one ColorStateList. A missing variant reuses the base colour.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo
import com.google.android.material.button.MaterialButton

internal class StyleableButton : MaterialButton, IStyleable {

   //region constructors

   constructor(context: Context) : super(context) { init(context, null, 0) }

   constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }

   constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs, defStyleAttr) }

   private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
      // In the layout editor preview style loading is skipped, so the button keeps its XML or
      // default look there.
      if (this.isInEditMode) return

      loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableButton, 1, 0)
   }

   //endregion

   //region graphics

   override fun onFinishInflate() {
      super.onFinishInflate()

      // onFinishInflate runs only for XML inflation; a button created in code needs applyStyles
      // called on it directly.
      applyStyles()
   }

   override fun applyStyles() {
      applyStylesTo(materialButton = this, stylesheet = styleInfo.resultingStyle)
   }

   override fun setText(text: CharSequence?, type: BufferType?) {
      // With the DEBUG_DP build flag on, the label becomes the formatted text size, a space, then
      // the real text. This makes sizes visible on screen.
      if (BuildConfig.DEBUG_DP) {
         val formattedDecimal = Formatter.getFormattedDecimal(ViewUtils.textSizeDp(this))

         super.setText("$formattedDecimal $text", type)
      }
      else {
         super.setText(text, type)
      }
   }

   //endregion

   //region helpers

   override val styleInfo = StyleInfo()

   override fun onTouchEvent(event: MotionEvent?): Boolean {
      // A disabled view still receives touch events. Only ACTION_DOWN fires the listener, so one
      // touch gesture gives one callback. The event is then still passed to super.
      if (!this.isEnabled) {
         if (event?.action == MotionEvent.ACTION_DOWN) {
            onDisableClickListener?.onClick(this)
         }
      }
      return super.onTouchEvent(event)
   }

   fun setOnDisableClickListener(onClicked: () -> Unit) {
      // Each call replaces the earlier listener; only the latest lambda runs.
      onDisableClickListener = OnClickListener {
         onClicked()
      }
   }

   private var onDisableClickListener: OnClickListener? = null

   companion object {
      private const val PRESSED_MODIFIER = ":pressed"
      private const val DISABLED_MODIFIER = ":disabled"

      fun applyStylesTo(materialButton: MaterialButton, stylesheet: Stylesheet) {
         materialButton.apply {
            // Clearing the state list animator stops state changes such as a press from animating
            // the button through it.
            stateListAnimator = null

            stylesheet
               .get("text-size")
               ?.toFloat()
               ?.let { textSize ->
                  setTextSize(TypedValue.COMPLEX_UNIT_SP, IStyleable.adjustedFontSize(textSize, context))
               }

            // This is null when text-color is unset, which leaves the current text colours
            // untouched.
            colorStateList(parameter = "text-color", stylesheet = stylesheet)
               ?.let { colourStateList ->
                  this.setTextColor(colourStateList)
                  Logger.logIfDebug("StyleableButton", "TEXT -> $colourStateList")
               }

            colorStateList(parameter = "background-color", stylesheet = stylesheet)
               ?.let { backgroundStateList ->
                  this.backgroundTintList = backgroundStateList
                  Logger.logIfDebug("StyleableButton", "BACKGROUND -> $backgroundStateList")
               }

            // Any font-variant outside the four known names falls back to the regular typeface.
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

                  this.typeface = typeface
               }
         }
      }

      private fun colorStateList(parameter: String, stylesheet: Stylesheet): ColorStateList? {
         stylesheet.get(parameter)?.let { mainColorHex ->
            val mainColour = Colour.fromHex(mainColorHex)
            // Example: text-color #000000 with text-color:pressed #FF0000 and no disabled key
            // gives red when pressed or focused, and black when disabled or idle.
            val pressedColour = stylesheet
               .get("$parameter$PRESSED_MODIFIER")
               ?.let {  pressedColorHex ->
                  Colour.fromHex(pressedColorHex)
               }
               ?: mainColour
            val disabledColour = stylesheet
               .get("$parameter$DISABLED_MODIFIER")
               ?.let {  disabledColorHex ->
                  Colour.fromHex(disabledColorHex)
               }
               ?: mainColour

            Logger.logIfDebug("StyleableButton", "$parameter -> $mainColour")
            Logger.logIfDebug("StyleableButton", "$parameter$PRESSED_MODIFIER -> $pressedColour")

            // The first matching spec wins. Focused shares the pressed colour, -state_enabled
            // covers disabled, and the empty spec is the idle default.
            val states = arrayOf(
               intArrayOf(android.R.attr.state_pressed),
               intArrayOf(android.R.attr.state_focused),
               intArrayOf(-android.R.attr.state_enabled),
               intArrayOf()
            )

            val colours = intArrayOf(
               pressedColour.asInt,
               pressedColour.asInt,
               disabledColour.asInt,
               mainColour.asInt
            )

            return ColorStateList(states, colours)
         }

         // Returns null when the base key is absent, even if its ":pressed" or ":disabled"
         // variants are set, so a variant alone has no effect.
         return null
      }
   }

   //endregion
}
