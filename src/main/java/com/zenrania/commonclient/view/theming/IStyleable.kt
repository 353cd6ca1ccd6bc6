/*
 * Lets a styled view turn style entries, looked up by keys such as background-color and
 * corner-radius in styleInfo.resultingStyle, into its background, elevation and fonts. loadStyles
 * reads the id and class attributes, checks them against ID_REGEX and CLASS_REGEX, and stores them
 * in styleInfo. handleBackground reads resultingStyle from that same styleInfo and applies it to a
 * view. The companion helpers scale font sizes by screen width and pick typefaces.
 */
package com.zenrania.commonclient.view.theming

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.applanga.android.Applanga
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.BackgroundDrawable
import com.zenrania.commonclient.view.shared.FontCreator

interface IStyleable {
    fun applyStyles()
    val styleInfo: StyleInfo
    /**
     * An existing background is kept and tinted by multiplying it with background-color. When
     * there is no background, or no colour is given, a BackgroundDrawable built from
     * corner-radius, shadow-size and the colour replaces it. In both cases elevation is then set
     * from shadow-size.
     */
    fun handleBackground(view: View) {
        styleInfo.resultingStyle.also { style ->
            val currentBackground = view.background

            val colorHexString = style[BACKGROUND_COLOR]
            val colorInt = colorHexString?.let { Colour.fromHex(it).asInt }
            if (currentBackground != null && colorInt != null) {
                currentBackground.colorFilter = PorterDuffColorFilter(colorInt, PorterDuff.Mode.MULTIPLY)
                Logger.logIfDebug(view.toString(), "$view BACKGROUND IS A DRAWABLE. Color with $colorHexString (from ${styleInfo.styleClasses}, ${styleInfo.styleId}). Color is ${Integer.toHexString(colorInt)}")
            } else {
                val cornerRadiusString = style[CORNER_RADIUS]
                // Radius and shadow are dp values stored as strings; a missing entry counts as 0,
                // and a non-numeric one makes toFloat throw NumberFormatException.
                val cornerRadiusFloat = cornerRadiusString?.toFloat() ?: 0f
                val shadowSizeString = style[SHADOW_SIZE]
                val shadowSizeFloat = shadowSizeString?.toFloat() ?: 0f

                // Nothing to draw: leave the view untouched, elevation included
                if (cornerRadiusFloat == 0f &&
                    shadowSizeFloat == 0f &&
                    colorInt == null
                ) {
                    return
                }

                val ctx = view.context

                val backgroundInstance =
                    BackgroundDrawable().apply {
                        setRectRadius(dpToPx(ctx, cornerRadiusFloat))
                        setShadowSize(dpToPx(ctx, shadowSizeFloat))
                        if (colorInt != null) {
                            setBackgroundColor(colorInt)
                            Logger.logIfDebug(
                                IStyleable::class.simpleName,
                                "$view BACKGROUND DRAWABLE IS NULL. Color with $colorHexString (from ${styleInfo.styleClasses}, ${styleInfo.styleId}).  Color is ${Integer.toHexString(colorInt)}"
                            )
                        }
                    }
                view.background = backgroundInstance
            }

            val shadowSizeString = style[SHADOW_SIZE]
            val shadowSizeFloat = shadowSizeString?.toFloat() ?: 0f
            // Elevation uses the same dp-to-px conversion, so a shadow-size of 4 at density 2.0
            // gives 8 px; a missing shadow-size sets elevation to 0.
            view.elevation = dpToPx(view.context, shadowSizeFloat)
        }
    }

    /**
     * Converts dp to px with the display density: 8 dp at density 2.625 is 21 px.
     */
    private fun dpToPx(c: Context, dp: Float) = dp * c.resources.displayMetrics.density

    /**
     * Reads the id and class attributes into styleInfo and returns the TypedArray without
     * recycling it. It returns null when attrs is null, and the id and classes are then set to
     * empty.
     */
    fun loadStyles(
        attrs: AttributeSet?,
        context: Context,
        defStyleAttr: Int,
        styleAbleRes: IntArray,
        idStyleable: Int,
        classStyleable: Int
    ): TypedArray? {
        var theId = ""
        var theClasses: List<String> = listOf()
        var ret: TypedArray? = null
        attrs?.also {
            val styles = context.obtainStyledAttributes(it, styleAbleRes, defStyleAttr, 0)
            ret = styles
            if (styles.hasValue(idStyleable)) {
                // A reference attribute is turned into its resource entry name; a literal string
                // is read as is.
                val idResId = styles.getResourceId(idStyleable, -1)
                var theIdString: String? = if (idResId == -1) {
                    styles.getString(idStyleable)
                } else {
                    styles.resources.getResourceEntryName(idResId)
                }

                theIdString = Applanga.getString(theIdString, "")
                theId = theIdString?.trim() ?: ""
            }
            theClasses = if (styles.hasValue(classStyleable)) {
                val classResId = styles.getResourceId(classStyleable, -1)
                var theClassesString: String? = if (classResId == -1) {
                    styles.getString(classStyleable)
                } else {
                    styles.resources.getResourceEntryName(classResId)
                }

                theClassesString = Applanga.getString(theClassesString, "")
                // Classes may be separated by commas, spaces or both: ".a, .b" splits into ".a",
                // "", ".b", and the blank piece is dropped.
                theClassesString?.split(",", " ")?.filter { theClass -> theClass.isNotBlank() } ?: emptyList()
            } else {
                emptyList()
            }

            // A non-empty id must wholly match '#' followed by word characters or hyphens, as in
            // "#header-main", while "header" throws. Both checks run before styleInfo is updated,
            // so a throw leaves its previous id and classes in place.
            if (theId.isNotEmpty() && !ID_REGEX.matches(theId)) {
                throw IllegalArgumentException("Invalid style id(s): $theId")
            }
            // Each class must likewise start with '.', as in ".title"; one bad class throws for
            // the whole list.
            if (theClasses.any { theClass ->
                    !CLASS_REGEX.matches(theClass)
                }) {
                throw IllegalArgumentException("Invalid style class(es): $theClasses")
            }
        }
        // Feeds only the debug log, e.g. "'.a', '.b' + '#x'".
        val printedClassesString = theClasses.joinToString(separator = "', '", prefix = "'", postfix = "'") + " + '" + theId + "'"
        val styleInfo = styleInfo.apply {
            styleId = theId
            styleClasses = theClasses
        }
        Logger.logIfDebug(
            IStyleable::class.simpleName,
            "RESULTING_STYLE[$printedClassesString] = ${styleInfo.resultingStyle}"
        )

        return ret
    }

    companion object {
        const val REGULAR_CONDENSED = "regular_condensed"
        const val MEDIUM = "medium"
        const val BOLD = "bold"
        const val REGULAR = "regular"
        const val TEXT_COLOR = "text-color"
        const val BACKGROUND_COLOR = "background-color"
        const val CORNER_RADIUS = "corner-radius"
        const val SHADOW_SIZE = "shadow-size"
        const val ICON_COLOR = "icon-color"
        const val TINT_COLOR = "tint-color"
        const val LINE_COLOR = "line-color"
        const val TEXT_SIZE = "text-size"
        const val LINE_WIDTH = "line-width"
        const val FONT_VARIANT = "font-variant"
        const val SHAPE = "shape"
        const val SHAPE_CIRCULAR = "circular"
        const val ACTIVE_MODIFIER = ":active"

        val ID_REGEX = Regex("#[\\w-]+")
        val CLASS_REGEX = Regex("\\.[\\w-]+")

        /**
         * Devices whose smallest width is over 360 dp get +25% and the rest get +10%: 14 becomes
         * 17.5 at 411 dp and 15.4 at exactly 360 dp.
         */
        fun adjustedFontSize(fontSize: Float, context: Context): Float = if (usableWidth(context) > 360) {
            fontSize * 1.25f // +25%
        } else {
            fontSize * 1.1f // +10%
        }

        /**
         * smallestScreenWidthDp is the shorter screen side in dp, so the result does not change
         * with rotation.
         */
        fun usableWidth(context: Context): Int {
            val config = context.resources.configuration
            return config.smallestScreenWidthDp
        }

        /**
         * Unknown names and null fall back to the regular face.
         */
        fun fontVariantFrom(fontCreator: FontCreator, variantName: String?): Typeface = when (variantName) {
            REGULAR_CONDENSED -> fontCreator.regular_condensed
            MEDIUM -> fontCreator.medium
            BOLD -> fontCreator.bold
            REGULAR -> fontCreator.regular
            else -> fontCreator.regular
        }
    }
}
