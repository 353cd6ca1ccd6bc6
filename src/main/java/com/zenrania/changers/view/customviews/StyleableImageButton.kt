/*
 * Gives an image button its colours from the style sheet in styleInfo. Styles are loaded at
 * construction, outside the layout editor, and applied after inflation and again after each
 * setImageResource. applyStyles sets the button's background tint and tints the current drawable.
 * colorStateList builds each list from a base key and an optional ":pressed" key, falling back to
 * transparent for a missing background.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo

class StyleableImageButton : AppCompatImageButton, IStyleable {

    override val styleInfo = StyleInfo()

    constructor(context: Context) : super(context) { init(context, null, 0) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, 0) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs, defStyleAttr) }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (isInEditMode) return
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableImageButton, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyStyles()
    }

    override fun applyStyles() {
        /*
            Disable material button stepping effect
         */
        stateListAnimator = null

        val backgroundList = colorStateList("background-color")
        // Without "background-color" the background tint becomes transparent, so only the image
        // shows.
        if (backgroundList != null) {
            ViewCompat.setBackgroundTintList(this, backgroundList)
            Logger.logIfDebug("StyleableImageButton", "BACKGROUND -> $backgroundList")
        } else {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Color.TRANSPARENT))
        }

        val iconList = colorStateList("icon-color")
        // The tint goes onto the current drawable object, and nothing is tinted when there is no
        // drawable.
        if (iconList != null) {
            drawable?.let {
                DrawableCompat.setTintList(it, iconList)
            }
            Logger.logIfDebug("StyleableImageButton", "IMAGE TINT -> $iconList")
        }

        val tintList = colorStateList("tint-color")
        // Applied after "icon-color", so when both keys exist this tint is the one that remains.
        if (tintList != null) {
            drawable?.let {
                DrawableCompat.setTintList(it, tintList)
            }
            Logger.logIfDebug("StyleableImageButton", "IMAGE TINT -> $tintList")
        }
    }

    /**
     * A new image resource replaces the drawable that held the tint, so styles are applied again.
     */
    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        applyStyles()
    }

    private fun colorStateList(key: String): ColorStateList? {
        // Pressed and focused take the ":pressed" colour, falling back to the base colour;
        // disabled and all other states take the base colour. Example: "icon-color" #333333 and
        // "icon-color:pressed" #FF0000 give red while pressed or focused and #333333 otherwise.
        return styleInfo.resultingStyle.get(key)?.let {
            val color = Colour.fromHex(it)
            val pressedColor = styleInfo.resultingStyle.get("$key$PRESSED_MODIFIER")?.let {
                Colour.fromHex(it)
            } ?: color

            Logger.logIfDebug("StyleableImageButton", "$key -> $color")
            Logger.logIfDebug("StyleableImageButton", "$key$PRESSED_MODIFIER -> $pressedColor")

            // Order matters because the first matching state set wins, and the empty set must stay
            // last.
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf()
                ),
                intArrayOf(
                    pressedColor.asInt, pressedColor.asInt,
                    color.asInt, color.asInt
                )
            )
        }
    }

    private companion object {
        /**
         * Suffix appended to a colour key to find its pressed and focused value.
         */
        const val PRESSED_MODIFIER = ":pressed"
    }
}
