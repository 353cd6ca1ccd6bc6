/*
 * Styles a bottom navigation bar from a stylesheet. Each constructor passes the XML attributes to
 * loadStyles. When inflation finishes, applyStyles reads styleInfo.resultingStyle and sets the
 * background, colour state lists for item text and icons, and a typeface. The typeface is pushed
 * down to every TextView in the bar's view tree. Keys the stylesheet leaves unset leave the
 * widget's own values in place. A map of Typeface's system fonts is read once by reflection, only
 * to name typefaces in the debug log.
 */
package com.zenrania.changers.view.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.sequences.Sequence
import kotlin.sequences.count
import kotlin.sequences.drop
import kotlin.sequences.first

class StyleableBottomNavigationView : BottomNavigationView, IStyleable {

   //region constructors

   constructor(context: Context) : super(context) { init(context, null, 0) }

   constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }

   constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs, defStyleAttr) }

   private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
      // In the layout editor preview no styles are loaded, so the bar keeps its XML or default
      // look there.
      if (this.isInEditMode) return

      loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableBottomNavigationView, 1, 0)
   }

   //endregion

   //region graphics

   override fun onFinishInflate() {
      super.onFinishInflate()

      // onFinishInflate runs only when the view is inflated from XML, so a bar built in code gets
      // no styles unless applyStyles is called on it.
      applyStyles()
   }

   override fun applyStyles() {
      handleBackground(this)

      val styleSheet = styleInfo.resultingStyle

      styleSheet.get("text-color")?.let {
         // If text-color:active is missing it falls back to the base colour, so with only
         // text-color set both states share one colour.
         val textColor = styleSheet.get("text-color:active") ?: it

         setItemTextColor(colorStateList(Colour.fromHex(it), Colour.fromHex(textColor)))
      }

      styleSheet.get("icon-color")?.let {
         val iconColor = styleSheet.get("icon-color:active") ?: it
         val colourStates = colorStateList(Colour.fromHex(it), Colour.fromHex(iconColor))

         setItemIconTintList(colourStates)
      }

      styleSheet.get("font-variant")?.let {
         // Any unknown variant name falls back to the regular typeface instead of failing.
         val typeface = when(it) {
            "regular" -> FontCreatorImpl.regular
            "regular_condensed" -> FontCreatorImpl.regular_condensed
            "medium" -> FontCreatorImpl.medium
            "bold" -> FontCreatorImpl.bold
            else -> FontCreatorImpl.regular
            }

         // Starts from the direct children, because item labels sit inside nested item views and
         // can only be reached by recursing.
         children.setTypefaceRecursivellyTo(typeface)
      }
   }

   // Walks the view tree depth-first and applies the typeface to every TextView found
   private fun Sequence<View>.setTypefaceRecursivellyTo(typeface: Typeface) {
      // An empty sequence ends this branch. Each call styles the head, descends into its children
      // if it is a ViewGroup, then recurses on the rest through drop(1), so call depth grows with
      // sibling count as well as nesting.
      if (this.count() < 1) return

      val child = this.first()

      if (child is TextView) {
         // The log message is built on every match, which calls nameOf and so triggers the lazy
         // font map on the first styled TextView.
         Logger.logIfDebug("StyleableBottomNavigationView", "$child is a TextView! Applying typeface $typeface (${nameOf(typeface).joinToString()}})")
         child.typeface = typeface
      }

      if (child is ViewGroup) {
         child.children.setTypefaceRecursivellyTo(typeface)
      }

      this
         .drop(1)
         .setTypefaceRecursivellyTo(typeface)
   }

   private fun nameOf(typeface: Typeface) : List<String> {
      // This is a reverse lookup by equality, so several family names can map to the same
      // Typeface, or none can, giving an empty list.
      val matches = systemFontMap.filter {
         it.value == typeface
      }

      return matches.keys.toList()
   }

   //endregion

   //region helpers

   override val styleInfo = StyleInfo()

   /**
    * The map is lazy, so the reflection runs at most once per view and only if nameOf is reached.
    */
   private val systemFontMap : Map<String, Typeface> by lazy {
      getSSystemFontMap()
   }

   @SuppressLint("DiscouragedPrivateApi")
   protected fun getSSystemFontMap(): Map<String, Typeface> {
      // The map starts empty, so if reflection fails the empty map is returned and nameOf yields
      // no names.
      var fontMap : Map<String, Typeface> = mutableMapOf()

      try {
         val defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)

         // The non-public field is looked up by name. If it is absent this throws and the catch
         // below takes over.
         val field = Typeface::class.java.getDeclaredField("sSystemFontMap")

         field.setAccessible(true)

         @Suppress("UNCHECKED_CAST")
         fontMap = field[defaultTypeface] as Map<String, Typeface>

         fontMap.forEach {
            Logger.logIfDebug("FontMap", "${it.key} ---> ${it.value}")
         }
      } catch (e: Exception) {
         e.printStackTrace()
      }

      return fontMap
   }

   /**
    * ColorStateList uses the first spec that matches the view's state, and the empty spec matches
    * anything. A checked item gets the active colour. An unchecked enabled item matches none of
    * the first three and falls to inactive. A disabled unchecked item also gets inactive.
    */
   private fun colorStateList(inactiveColour: Colour, activeColour: Colour): ColorStateList {
      val states = arrayOf(
         intArrayOf(android.R.attr.state_checked),
         intArrayOf(android.R.attr.state_focused),
         intArrayOf(-android.R.attr.state_enabled),
         intArrayOf()
      )

      val colors = intArrayOf(
         activeColour.asInt,
         activeColour.asInt,
         inactiveColour.asInt,
         inactiveColour.asInt
      )

      return ColorStateList(states, colors)
   }

   //endregion
}
